/*
 * Base popup shown at the bottom of the screen, with content from a view binding. The constructor
 * has the subclass create the binding, sizes the window, and shows it unless shouldInterceptBack
 * returns true. Showing dims the activity window to half opacity, and a dismiss listener sets it
 * back to opaque. createBinding must assign binding, since setContentView reads it right after.
 */
package com.cydalin.common.base.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.viewbinding.ViewBinding;

import com.cydalin.common.R;
import com.cydalin.common.base.BaseView;
import com.cydalin.common.base.BaseViewHelper;

/**
 * 基础PopupWindow
 */
public abstract class BasePopupWindow<VB extends ViewBinding> extends PopupWindow implements BaseView {
    protected final Activity activity;
    /**
     * viewBinding
     */
    protected VB binding;
    private final View anchorView;

    /**
     * createBinding and getContentHeight run inside this constructor, before the subclass's own
     * field initializers, so they cannot rely on those fields.
     */
    public BasePopupWindow(Activity activity, View anchorView) {
        super(activity);
        this.activity = activity;
        this.anchorView = anchorView;
        createBinding();
        setContentView(binding.getRoot());
        setupWindow();
        setAnimationStyle(getAnimationStyle());
        if (!shouldInterceptBack()) {
            show();
        }
    }

    private void resetWindowAlpha() {
        setWindowAlpha(activity.getWindow(), 1f);
    }

    private void setupWindow() {
        // Width defaults to match parent; height always comes from the subclass.
        setWidth(getContentWidth());
        setHeight(getContentHeight());
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A fully transparent background by default.
        setBackgroundDrawable(createBackground());
    }

    /**
     * dp transfer to px
     */
    protected int dpToPx(int dp) {
        // Adds 0.5 to round: 10 dp at density 2.625 gives 26.25 + 0.5, cast to 26 px.
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void dismiss() {
        // binding is null from here on, so subclass code must not use it after dismissal.
        binding = null;
        super.dismiss();
    }

    @Override
    public void init() {
        BaseViewHelper.initAll(this);
    }

    public int getAnimationStyle() {
        return R.style.AnimBottom;
    }

    protected Drawable createBackground() {
        return new ColorDrawable(0);
    }

    protected LayoutInflater getInflater() {
        return (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 显示在底部并将窗口背景变暗，关闭时恢复
     */
    public void show() {
        // Order is the onBeforeShow hook, then init through BaseViewHelper, then the popup is
        // shown and the window dimmed.
        onBeforeShow();
        init();
        showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        setWindowAlpha(activity.getWindow(), 0.5f);
        setOnDismissListener(this::resetWindowAlpha);
    }

    protected void onBeforeShow() {

    }

    protected int getContentWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    protected abstract int getContentHeight();

    /**
     * Changes the alpha of the whole activity window: 1f is opaque, 0.5f half transparent.
     */
    protected void setWindowAlpha(Window window, float alpha) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    protected abstract void createBinding();

}
