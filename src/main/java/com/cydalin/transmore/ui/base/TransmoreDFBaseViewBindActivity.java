/*
 * Base activity that shows a view binding built by the subclass, draws content under transparent
 * system bars, and sizes placeholder status and navigation bar views to the real bar heights. In
 * onCreate, the order is fixed: restore state, exit early if only brought to front, set up
 * immersion, bindViews, setContentView, size the bars, then initCommon. The SD card state held
 * statically in AppSingletonHolder is saved and restored across recreation.
 */
package com.cydalin.transmore.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gyf.immersionbar.ImmersionBar;
import com.cydalin.common.language.LangBaseActivity;
import app.util.NavigationBarUtils;
import com.cydalin.transmore.R;
import com.cydalin.transmore.data.SdInfo;

import com.cydalin.common.base.Initializable;
import com.cydalin.common.base.ViewInitializer;
import com.cydalin.transmore.AppSingletonHolder;
import org.reactivestreams.Subscription;

public abstract class TransmoreDFBaseViewBindActivity<VB extends ViewBinding> extends LangBaseActivity implements Initializable {

    public Subscription subscription = null;
    /**
     * Assigned in onCreate after setContentView; dp2px reads it, so dp2px only works once onCreate
     * has reached that point.
     */
    public Context activity;

    public VB binding;

    /**
     * Rounds to the nearest pixel, e.g. 16dp at density 2.75 gives 44 + 0.5 = 44.5, cast to 44.
     */
    public int dp2px(float dpValue) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    public void initCommon() {
        ViewInitializer.init(this);
    }

    /**
     * An id of 0 or less skips that bar. The navigation placeholder is resized and coloured only
     * when the device reports a navigation bar, and any exception is printed and swallowed.
     */
    public final void adapterBarHeight(int statusBarId, int naviBarId) {
        try {
            if (statusBarId > 0) {
                View statusBar = findViewById(statusBarId);
                adapterStatusBarHeight(statusBar);
            }
            if (naviBarId > 0) {
                if (NavigationBarUtils.INSTANCE.hasNavigationBar(this)) {
                    View naviBar = findViewById(naviBarId);
                    adapterNavigationBarHeight(naviBar);
                    naviBar.setBackgroundResource(getNavigationBarColorRes());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("Range")
    public void adapterNavigationBarHeight(View naviBar) {
        if (naviBar == null) {
            return;
        }
        naviBar.getLayoutParams().height = ImmersionBar.getNavigationBarHeight(this);
        int navigationBarIsMin = Settings.Global.getInt(getContentResolver(), "force_fsg_nav_bar", 0);//获取系统底部虚拟按键是否开启，１为隐藏
        // When the global setting is nonzero but the reported bar height is 0, 16dp is reserved at
        // the bottom instead.
        if (navigationBarIsMin != 0 && naviBar.getLayoutParams().height == 0) {
            naviBar.getLayoutParams().height = dp2px(16);
        }
    }

    public  void adapterStatusBarHeight(View statusBar) {
        if (statusBar == null) {
            return;
        }
        // Edits the existing LayoutParams in place, so the view must already have them from its
        // parent.
        statusBar.getLayoutParams().height = ImmersionBar.getStatusBarHeight(this);
        statusBar.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Must assign binding, because onCreate passes binding.getRoot() to setContentView right after
     * this call.
     */
    public abstract void bindViews();

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back key release finishes the activity, yet the event still goes to super like every
        // other key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            finish();
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DEL){
            return super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
        // Closes with no enter animation and a fade out of the leaving screen.
        overridePendingTransition(0, R.anim.fade_out);
    }

    /**
     * Overridable background for the navigation bar placeholder.
     */
    public int getNavigationBarColorRes() {
        return R.color.transmore_text_white;
    }

    public final void initImmersionBar() {
        ImmersionBar with = ImmersionBar.with(this);
        // API 29 and up gets a coloured navigation bar; older versions make it transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            with.navigationBarColor(R.color.transmore_white_df);
        } else {
            with.transparentNavigationBar();
        }

        with.transparentStatusBar()
                .statusBarDarkFont(true, 0.2f)
                .navigationBarDarkIcon(true, 0.2f)
                .fullScreen(true)
                .init();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the static SD card list and selection written in onSaveInstanceState.
            AppSingletonHolder.mSdinfos = savedInstanceState.getParcelableArrayList("key_sdcard_info");
            AppSingletonHolder.mScanSdinfo = (SdInfo) savedInstanceState.getParcelable("key_sdcard_select");
        }
        // An activity that was only brought to front closes right away
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        initImmersionBar();
        bindViews();
        setContentView(binding.getRoot());
        activity = this;
        // Runs after setContentView because it looks up the placeholder views by id.
        adapterBarHeight(R.id.status_bar, R.id.navigation_bar);
        initCommon();
        overridePendingTransition(0, R.anim.fade_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the binding so the destroyed view tree is no longer referenced.
        binding = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putParcelableArrayList("key_sdcard_info", AppSingletonHolder.mSdinfos);
        outState.putParcelable("key_sdcard_select", AppSingletonHolder.mScanSdinfo);
    }
}
