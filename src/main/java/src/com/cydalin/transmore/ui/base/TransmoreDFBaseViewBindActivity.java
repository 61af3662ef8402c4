/*
 * Base for ViewBinding activities. onCreate restores the SD card list and selection into
 * AppContext statics and finishes at once when brought to front. It then applies the status bar
 * styling, lets the subclass create binding, sets its root as content, sizes the status_bar and
 * navigation_bar spacer views and runs initialize. Subclasses must assign binding in
 * initViewBinding, since setContentView reads it right after. The class also shares a lazily
 * created loading dialog, dp conversion and extras-based navigation, and releases binding and the
 * dialog in onDestroy.
 */
package com.cydalin.transmore.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gyf.immersionbar.ImmersionBar;
import com.cydalin.common.base.Initializable;
import com.cydalin.common.base.ViewInitializer;
import com.cydalin.common.language.LangBaseActivity;
import com.cydalin.common.util.DeviceUtils;
import com.cydalin.transmore.AppContext;
import com.cydalin.transmore.R;
import com.cydalin.transmore.data.SdInfo;
import com.cydalin.transmore.ui.CommonWebViewActivity;
import com.cydalin.transmore.widget.LoadingDialog;

import java.io.Serializable;

/**
 * @description: ViewBinding activity base class
 */
public abstract class TransmoreDFBaseViewBindActivity<VB extends ViewBinding> extends LangBaseActivity implements Initializable {
    /**
     * Assigned by initViewBinding; null after onDestroy.
     */
    protected VB binding;

    protected Context context;

    private LoadingDialog loadingDialog = null;


    /**
     * Initialize the view binder
     */
    protected abstract void initViewBinding();

    /**
     * Same ImmersionBar chain as BaseActivity, with a different first call from Android Q on;
     * onCreate runs it before the binding is inflated.
     */
    private void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.c(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            immersionBar.b(R.color.white_df);
        }else {
            immersionBar.s();
        }
        immersionBar.t();
        immersionBar.c(true, 0.2f);
        immersionBar.b(true,  0.2f);
        immersionBar.c(true);
        immersionBar.l();
    }

    /**
     * objects alternates String keys and Serializable values; an odd count makes the last
     * objects[i + 1] read out of bounds.
     */
    protected void startActivityWithExtras(Class<? extends Activity> clazz, Object... objects) {
        Intent intent = new Intent(this, clazz);
        if (objects != null) {
            for (int i = 0; i < objects.length; i += 2) {
                intent.putExtra((String) objects[i], (Serializable) objects[i + 1]);
            }
        }

        startActivity(intent);
    }

    /**
     * Sets the view's height to ImmersionBar.a for this activity. When the force_fsg_nav_bar
     * global setting is nonzero and that height is 0, 16dp is used instead. The view must already
     * have layout params.
     */
    protected void adapterNavigationBarHeight(View view){
        if (view == null){
            return;
        }

        int height = ImmersionBar.a(this);
        view.getLayoutParams().height = height;

        int int1 = Settings.Global.getInt(getContentResolver(), "force_fsg_nav_bar", 0);
//        0表示虚拟导航键，1表示手势操作
        if (int1 != 0 && view.getLayoutParams().height == 0 ){
            view.getLayoutParams().height = dp2px(16);
        }
    }

    /**
     * Sizes the spacer view to ImmersionBar.b for this activity and makes its background fully
     * transparent (color 0).
     */
    protected void adapterStatusBarHeight(View view){
        if (view == null){
            return;
        }

        int height = ImmersionBar.b(this);
        view.getLayoutParams().height = height;
        view.setBackgroundColor(0);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key finishes on release, and every event still reaches super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            finish();
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            return super.dispatchKeyEvent(event);
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Every close ends with no enter animation and a fade-out exit.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.fade_out);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null){
            AppContext.sdInfoList = savedInstanceState.getParcelableArrayList("key_sdcard_info");
            AppContext.selectedSdInfo = (SdInfo) savedInstanceState.getParcelable("key_sdcard_select");
        }

        // Finishes before styling or binding, so no subclass hook runs on this path.
        if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        initImmersionBar();

        initViewBinding();
        // binding must be non-null here, which is why initViewBinding runs first.
        setContentView(binding.getRoot());
        // context is set before adaptSystemBars because dp2px, reached from the navigation bar
        // sizing, reads it.
        context = this;
        // The spacer views are found by id in the layout, so they can only be sized after
        // setContentView.
        adaptSystemBars(R.id.status_bar, R.id.navigation_bar);
        initialize();

        overridePendingTransition(0, R.anim.fade_out);
    }

    /**
     * The dialog is dismissed before super.onDestroy, and binding is cleared afterward so the view
     * tree is not held past destruction.
     */
    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
        binding = null;
    }

    /**
     * Saves the SD card list and the selected SD card so they survive recreation.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("key_sdcard_info", AppContext.sdInfoList);
        outState.putParcelable("key_sdcard_select", AppContext.selectedSdInfo);

    }

    /**
     * hide the loading dialog
     *
     */
    public void dismissLoadingDialog() {
        // The reference is cleared only if the dialog was showing; otherwise it is kept for reuse.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Color resource applied as the navigation bar spacer's background; subclasses may override
     * it.
     */
    protected int getNavBarColor(){
        return R.color.text_white;
    }

    /**
     * Creates one dialog lazily and shows it only if it is not already showing.
     */
    protected void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.style.picture_alert_dialog);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void openWebView(String url, String title) {
        startActivityWithExtras(CommonWebViewActivity.class, "xwalkview_url", url,
                "xwalkview_title", title);
    }

    /**
     * Rounds to the nearest pixel. For example, 16dp at density 2.75 gives 44.0 + 0.5 = 44.5,
     * which truncates to 44.
     */
    protected int dp2px(float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * An id of 0 or below skips that bar, and the navigation spacer is adjusted only when
     * DeviceUtils reports a navigation bar. Any failure, such as a missing view, is printed and
     * ignored so onCreate continues.
     */
    private void adaptSystemBars(int statusBarId, int navigationBarId){
        try {
            if (statusBarId > 0){
                adapterStatusBarHeight(findViewById(statusBarId));
            }
            if (navigationBarId > 0){
                if (DeviceUtils.INSTANCE.hasNavigationBar(this)){
                    View bg = findViewById(navigationBarId);
                    adapterNavigationBarHeight(bg);
                    bg.setBackgroundResource(getNavBarColor());
                }

            }
        } catch (Throwable th){
            th.printStackTrace();
        }
    }

    /**
     * Initializable hook called at the end of onCreate; it hands this activity to ViewInitializer.
     */
    @Override
    public void initialize() {
        ViewInitializer.init(this);
    }
}
