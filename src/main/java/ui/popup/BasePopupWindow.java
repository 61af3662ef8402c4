/*
 * Base for bottom-anchored popups built from a view binding. The constructor creates the binding,
 * sets it as content, applies size, focus, background and animation, and then shows at once unless
 * interceptBack returns true. Showing runs onPreShow and initAll, then posts showAtLocation onto
 * the anchor's message queue and dims the activity window to half alpha. Dismissing nulls the
 * binding, and the dismiss listener restores full alpha and drops the activity and anchor
 * references.
 */
package ui.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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

import app.ui.DialogHelper;
import app.ui.ViewLifecycle;

public abstract class BasePopupWindow<VB extends ViewBinding> extends PopupWindow implements ViewLifecycle {

    public Activity activity;
    public View anchorView;
    public VB binding;

    public BasePopupWindow(Activity activity, View anchorView) {
        super(activity);
        this.activity = activity;
        this.anchorView = anchorView;

        // initBinding must assign binding, because the next line reads binding.getRoot(); it runs
        // from the super constructor chain, before subclass field initializers, so it cannot rely
        // on subclass fields.
        initBinding();
        setContentView(binding.getRoot());

        setupPopup();
        setAnimationStyle(getAnimationStyleRes());

        if (!interceptBack()) {
            show();
        }
    }


    public abstract void initBinding();


    //预显示准备
    public void onPreShow() {
    }

    @Override
    public void initAll() {
        DialogHelper.initView(this);
    }

    private void showPopup() {
        showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        setWindowAlpha(activity.getWindow(), 0.5f);
        // The dismiss listener undoes the 0.5 dim set just above and clears activity and
        // anchorView.
        setOnDismissListener(BasePopupWindow.this::release);
    }

    /**
     * 显示
     */
    public void show() {
        onPreShow();
        initAll();
        if (anchorView != null) {
            // With a null anchor, onPreShow and initAll still run, but the popup is never shown.
            anchorView.post(this::showPopup);
        }
    }

    public int dp2px(int value) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, truncated to 28 px.
        return (int) (value * scale + 0.5f);
    }

    @Override
    public void dismiss() {
        binding = null;
        super.dismiss();
    }


    public final void release() {
        setWindowAlpha(activity.getWindow(), 1f);
        activity = null;
        anchorView = null;
    }

    public int getAnimationStyleRes() {
        return R.style.AnimBottom;
    }

    /**
     * 选择布局的宽度
     *
     * @return 布局宽度
     */
    public int getContentWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * 选择布局的高度
     *
     * @return 布局高度
     */
    public abstract int getContentHeight();

    public Drawable getBackgroundDrawable() {
        return new ColorDrawable(Color.TRANSPARENT);
    }

    public LayoutInflater getLayoutInflater() {
        return (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final void setupPopup() {
        setWidth(getContentWidth());
        setHeight(getContentHeight());
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(getBackgroundDrawable());
    }

    public void setWindowAlpha(Window window, float bgAlpha) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        window.setAttributes(lp);
    }
}
