/*
 * Base for ViewBinding popups shown below an anchor view with their right edges aligned. The
 * constructor has the subclass inflate binding, sets it as content, makes the popup wrap its
 * content, focusable and dismissable by outside touch over a transparent background, and applies
 * the animation style. showPopup re-inflates if a dismiss cleared binding, places the popup, then
 * runs onCreated, initViews, initData and initListeners on every show.
 */
package com.cydalin.common.base.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.viewbinding.ViewBinding;

import com.cydalin.common.R;

public abstract class BasePopupWindow<VB extends ViewBinding> extends PopupWindow {
    protected final Activity activity;
    protected final View anchorView;

    protected VB binding;

    public BasePopupWindow(Activity activity, View anchorView) {
        super(activity);
        this.activity = activity;
        this.anchorView = anchorView;
        // Called during the superclass constructor, so initLayout runs before subclass field
        // initializers and constructor body.
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        initLayout();
        setContentView(binding.getRoot());
        setupWindow();
        setAnimationStyle(getPopupAnimationStyle());
    }

    protected abstract void initLayout();

    private void setupWindow() {
        int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        // WRAP_CONTENT is -2, so getWidth stays negative and showAtAnchor measures the content to
        // find the real width.
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        //更新popupWindow的状态
        update();
        //设置PopupWindow背景
        setBackgroundDrawable(getBackgroundDrawable());
    }

    public void showPopup() {
        // dismiss clears binding, so a popup shown again gets a freshly inflated layout.
        if (binding == null) {
            initLayout();
            setContentView(binding.getRoot());
        }
        showAtAnchor();
        onCreated();
        initViews();
        initData();
        initListeners();
    }

    protected void onCreated() {

    }

    protected int getColor2(int id) {
        return activity.getResources().getColor(id);
    }

    //dp to px
    protected int dpToPx(int dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, and adding 0.5 before
        // truncating gives 28.
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    protected abstract void initViews();

    protected abstract void initListeners();

    protected abstract void initData();

    protected LayoutInflater getInflater() {
        return (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    protected int getPopupAnimationStyle() {
        return R.style.Animation_PopupWindow;
    }

    protected Drawable getBackgroundDrawable() {
        return new ColorDrawable(Color.TRANSPARENT);
    }


    protected void showAtAnchor() {
        // 得到 anchorView 的坐标，包括：左，上
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        // x puts the popup's right edge on the anchor's right edge and y is 4 dp below the anchor:
        // an anchor at left 900 and 100 wide with a 300-wide popup gives x = 700.
        int popupWidth = getWidth();
        if (popupWidth < 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            getContentView().measure(spec, spec);
            popupWidth = getContentView().getMeasuredWidth();
        }

        // 显示 PopupWindow 在 anchorView 之下
        showAtLocation(anchorView, Gravity.NO_GRAVITY, left - popupWidth + anchorView.getMeasuredWidth(), top + anchorView.getMeasuredHeight() + dpToPx(4));

    }

    @Override
    public void dismiss() {
        binding = null;
        super.dismiss();
    }

}
