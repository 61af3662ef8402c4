/*
 * Base for binding-backed popups shown below an anchor view: the constructor has the subclass fill
 * binding, sets its root as content, makes the window wrap its content, focusable and closable by
 * outside touches with a transparent background, and sets the animation. show places it
 * right-aligned under the anchor, then runs onPrepare, initListeners, initViews and initData, and
 * dismiss clears binding.
 */
package com.cydalin.common.base.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import c.l.a;

import com.cydalin.common.R;

/**
 * PopupWindow基类
 */
public abstract class BasePopupWindow<VB extends a> extends PopupWindow {

    protected final Activity activity;
    protected final View anchor;
    protected VB binding;

    public BasePopupWindow(Activity activity, View anchor) {
        super(activity);
        this.activity = activity;
        this.anchor = anchor;
        // This is called from the constructor, so subclass fields are not yet initialized when
        // initBinding runs.
        setup();
    }

    /**
     * 绑定 ViewBinding
     */
    protected abstract void initBinding();

    private void configureWindow() {
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // apply style configurations
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(getBackgroundDrawable());
    }

    @SuppressLint("InflateParams")
    private void setup() {
        initBinding();
        setContentView(binding.getRoot()); // set popwindow's layout
        configureWindow();
        setAnimationStyle(getAnimationStyleRes()); // animation style
    }

    protected int dpToPx(int dp) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // Adding 0.5 before truncating rounds to the nearest pixel, for example 4 dp at density
        // 2.75 gives 11.5, which is truncated to 11.
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    protected int getAnimationStyleRes() {
        return R.style.Animation_PopupWindow;
    }

    protected Drawable getBackgroundDrawable() {
        return new ColorDrawable(android.graphics.Color.TRANSPARENT);
    }

    protected int getColor2(int color) {
        return activity.getResources().getColor(color);
    }

    protected LayoutInflater getInflater() {
        return (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    protected abstract void initListeners();

    protected abstract void initData();

    protected abstract void initViews();

    protected void showAtAnchor() {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];

        int popupWidth = getWidth();
        // The width was set to WRAP_CONTENT, a negative constant, so the content is measured with
        // no limit to get its real width.
        if (popupWidth < 0) {
            View content = getContentView();
            content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            popupWidth = content.getMeasuredWidth();
        }
        // The right edges line up: an anchor at x 900 that is 100 wide, with a popup 300 wide,
        // gives x 700, so the popup ends at 1000 like the anchor; y sits 4 dp below the anchor's
        // bottom.
        showAtLocation(anchor, Gravity.NO_GRAVITY, x - popupWidth + anchor.getMeasuredWidth(), y + anchor.getMeasuredHeight() + dpToPx(4));
    }

    public void show() {
        // The popup is shown before the init hooks, so they run against a window that is already
        // visible.
        showAtAnchor();
        onPrepare();
        initListeners();
        initViews();
        initData();
    }

    protected void onPrepare() {

    }

    @Override
    public void dismiss() {
        // binding is cleared before the superclass dismiss runs, so any code reached from there
        // finds it null.
        binding = null;
        super.dismiss();
    }

}
