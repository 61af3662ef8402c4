/*
 * Base for popups whose content comes from a view binding that the subclass inflates. The
 * constructor inflates it, sets it as the content and configures a wrap-content, focusable,
 * outside-touchable window with a transparent background and the popup animation. Because this
 * runs inside the super constructor, subclass fields are unset when inflateBinding first runs.
 * showPopup re-inflates the binding if a dismiss cleared it. It then places the popup just below
 * the anchor with the right edges aligned, and runs onPostShow followed by initViews, initData and
 * initListeners in that order.
 */
package com.cydalin.common.base.fragment;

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

import c.l.a;

import com.cydalin.common.R;

public abstract class BasePopupWindow<VB extends a> extends PopupWindow {

    protected final Activity activity;
    protected final View anchorView;
    protected VB binding;

    public BasePopupWindow(Activity activity, View anchorView) {
        super(activity);
        this.activity = activity;
        this.anchorView = anchorView;
        this.initPopup();
    }

    private void setupWindow() {
        //noinspection unused,deprecation
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        //noinspection unused,deprecation
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();

        this.setBackgroundDrawable(createBackground());
    }

    @SuppressLint("InflateParams")
    private void initPopup() {
        inflateBinding();
        setContentView(binding.getRoot());
        setupWindow();
        setAnimationStyle(getPopupAnimationStyle());
    }

    protected int dpToPx(int dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncation; for example, 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dp * (activity.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Show the popup below the anchor and initialize its content.
     */
    public void showPopup() {
        // The binding made in the constructor is reused on the first show; after a dismiss it is
        // null and is rebuilt here.
        if (binding == null) {
            inflateBinding();
            setContentView(binding.getRoot());
        }
        showAtAnchor();
        onPostShow();
        // These hooks run after the popup is shown, so their views are already attached to the
        // popup window.
        initViews();
        initData();
        initListeners();
    }

    protected void onPostShow() {
        // show后修改界面
    }

    protected int getPopupAnimationStyle() {
        return R.style.Animation_PopupWindow;
    }

    /**
     * Initialize the ViewBinding.
     */
    protected abstract void inflateBinding();

    /**
     * Initialize the data.
     */
    protected abstract void initData();

    /**
     * Initialize listeners.
     */
    protected abstract void initListeners();

    /**
     * Initialize the views.
     */
    protected abstract void initViews();

    @Override
    public void dismiss() {
        // After dismiss the binding is null; it is inflated again on the next showPopup.
        binding = null;
        super.dismiss();
    }

    protected Drawable createBackground() {
        return new ColorDrawable(Color.TRANSPARENT);
    }

    protected LayoutInflater getInflater() {
        return (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    protected void showAtAnchor() {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];

        View content = getContentView();
        // Measuring with unspecified specs gives the content's natural size before it is shown.
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // For example, an anchor at x 900 that is 100 wide with content 300 wide gives x 700, so
        // both right edges meet at 1000; y is the anchor's bottom plus 4 dp.
        showAtLocation(anchorView,
                Gravity.NO_GRAVITY, x - content.getMeasuredWidth() + anchorView.getMeasuredWidth(),
                y + anchorView.getMeasuredHeight() + dpToPx(4));
    }

    protected int getColor2(int id) {
        return activity.getResources().getColor(id);
    }
}
