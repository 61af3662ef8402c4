/*
 * Base activity that inflates a subclass's view binding, shows it, and runs page setup from
 * onCreate. The order in onCreate matters: the secure flag is set first, then initBinding must
 * assign binding before its root becomes the content view, then the status and navigation
 * placeholder views are sized, and finally initPage runs unless isLazyLoad returns true.
 * Subclasses supply initBinding and the three init hooks.
 */
package com.cydalin.drfoneapp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.viewbinding.ViewBinding;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import app.util.NavigationBarUtils;

/**
 * the base activity for ui
 */
public abstract class DFBaseViewBindActivity<VB extends ViewBinding> extends DFBaseActivity {

    /**
     * Set by the subclass in initBinding and cleared in onDestroy, so it is null before onCreate
     * and after destruction.
     */
    protected VB binding;

    protected Context activity;

    private void setSecureWindowFlag() {
        if (isSecureWindow()) {
            try {
                // Failures are only logged, so the activity still opens without the flag.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void adaptSystemBars(int statusBarResId, int navBarResId) {
        try {
            // Passing 0 skips a placeholder.
            if (statusBarResId > 0) {
                adapterStatusBarHeight(findViewById(statusBarResId));
            }
            if (navBarResId > 0) {
                if (NavigationBarUtils.INSTANCE.hasNavigationBar(this)) {
                    View navigationBarView = findViewById(navBarResId);
                    // Returns early if the layout has no navigation placeholder; the status
                    // placeholder was already adjusted above.
                    if (navigationBarView == null) {
                        return ;
                    }
                    adapterNavigationBarHeight(navigationBarView);
                    navigationBarView.setBackgroundResource(getNavigationBarBackground());
                }
            }
        } catch(Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        hideKeyboard();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSecureWindowFlag();
        // Must assign binding, because the next line calls getRoot() on it.
        initBinding();
        setContentView(binding.getRoot());
        activity = this;
        adaptSystemBars(R.id.v_status_bar_placeholder, R.id.v_navigation_bar_placeholder);
        // When lazy loading, the subclass must call initPage itself.
        if (!isLazyLoad()) {
            initPage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    /**
     *
     * @return True if turning on the SECURE flag, False otherwise.
     */
    protected boolean isSecureWindow() {
        return false;
    }

    protected void showSoftInput(View v) {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    protected void initImmersionBar() {
        // Configures dark status-bar text, navigation bar colour, dark navigation icons with 0.2
        // alpha, and hidden bars, then applies them with init().
        ImmersionBar barHandler = ImmersionBar.with(this);
        barHandler.statusBarDarkFont(true);
        barHandler.navigationBarColor(R.color.colorPrimary);
        barHandler.navigationBarDarkIcon(true, 0.2f);
        barHandler.hideBar(BarHide.FLAG_HIDE_BAR);
        barHandler.init();
    }

    protected void initPage() {
        // Data is loaded before listeners and views are set up.
        initData();
        initListeners();
        initViews();
    }

    /**
     * return if lazy loading; if it returns true, the init actions of {@link #initData()},
     * {@link #initListeners()}, and {@link #initViews()} are not invoked inside
     * {@link #onCreate(Bundle)}
     * @return if lazy loading
     */
    protected boolean isLazyLoad() {
        return false;
    }

    protected abstract void initData();

    protected abstract void initListeners();

    protected abstract void initViews();

    protected abstract void initBinding();

    /**
     * Applied only when the device reports a navigation bar.
     */
    protected int getNavigationBarBackground() {
        return R.color.colorPrimary;
    }

}
