/*
 * Abstract activity base that holds a view binding and a context and supplies helpers for
 * subclasses' creation flow: an optional secure-window flag, status-bar padding, soft-keyboard
 * handling, an immersive bar setup and a fixed initialization order. Subclasses create the binding
 * in initBinding, and it is cleared again in onDestroy. initComponents always runs initData, then
 * initListeners, then initViews.
 */
package com.cydalin.common.base.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.cydalin.common.R;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import androidx.viewbinding.ViewBinding;

public abstract class BaseViewBindActivity<VB extends ViewBinding>
        extends CommonBaseActivity {
    /**
     * Assigned during creation by the subclass flow; null until then.
     */
    public Context context;
    /**
     * Filled by initBinding and reset to null in onDestroy, so it must not be used after the
     * activity is destroyed.
     */
    public VB binding;

    /**
     * Adds FLAG_SECURE to the window only when isSecureWindow returns true; any failure is printed
     * and creation continues.
     */
    public void applySecureFlag() {
        if (isSecureWindow()) {
            try {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isSecureWindow() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the binding here releases the destroyed activity's view tree from this field.
        binding = null;
    }

    @Override
    public void finish() {
        super.finish();
        // hideSoftInput is inherited and runs after the activity has been asked to finish, so the
        // keyboard does not stay up over the next screen.
        hideSoftInput();
    }

    public void showSoftInput(View view) {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED asks for the keyboard even without an explicit user request; errors,
            // including a missing service, are printed instead of thrown.
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void applyStatusBarPadding(int statusBarId, int navigationBarId) {
        // A zero or negative id skips the lookup; a failure inside findViewById or the height
        // adaptation is printed rather than propagated.
        if (statusBarId > 0) {
            try {
                adapterStatusBarHeight(findViewById(statusBarId));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void initStatusBar2() {
        // Uses the ImmersionBar library to give dark status-bar text, a white navigation bar with
        // dark icons, and hidden bars.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true, 0.2f)
                .hideBar(BarHide.FLAG_HIDE_BAR).init();
    }

    protected abstract void initBinding();

    /**
     * 返回 true 时 onCreate 中不自动初始化
     */
    public boolean isManualInit() {
        // Default false means onCreate runs initComponents itself; returning true leaves that call
        // to the subclass.
        return false;
    }

    /**
     * Subclasses whose listeners or views read loaded data depend on initData having run before
     * the other two steps.
     */
    public void initComponents() {
        initData();
        initListeners();
        initViews();
    }

    protected abstract void initViews();

    protected abstract void initListeners();

    protected abstract void initData();
}
