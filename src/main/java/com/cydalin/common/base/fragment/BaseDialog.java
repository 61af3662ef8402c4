/*
 * Base for dialogs that build and show themselves while being constructed, unless a subclass makes
 * shouldSkipShow return true. showDialog runs in a fixed order: the subclass inflates binding, its
 * root becomes the content view, and the window is made non-cancelable, centered, full display
 * width and white. The Initializable hooks then run through ViewInitializer, and the dialog is
 * shown. Because this all happens inside the super constructor, subclass fields are not yet
 * assigned when inflateBinding and the init hooks run. The cancel and save handlers dismiss first,
 * then report CANCEL or OK to the result callback.
 */
package com.cydalin.common.base.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import c.l.a;

import com.cydalin.common.R;
import com.cydalin.common.base.DialogAction;
import com.cydalin.common.base.Initializable;
import com.cydalin.common.base.ViewInitializer;
import app.callback.ResultCallback;
import com.cydalin.common.host.ContextHost;

/**
 * desc   : Base class for dialogs backed by a view binding.
 */
public abstract class BaseDialog<VB extends a> extends androidx.appcompat.app.e_2 implements Initializable, ContextHost {

    /**
     * The context
     */
    protected final Context context;
    /**
     * Result listener
     */
    protected final ResultCallback<DialogAction> resultListener;
    /**
     * When false, show does not display the dialog and instead takes the detach path, which clears
     * binding.
     */
    protected boolean visible = true;
    /**
     * Assigned by inflateBinding and cleared on detach, so it is null once the dialog has
     * detached.
     */
    protected VB binding;

    public BaseDialog(Context context, ResultCallback<DialogAction> resultListener) {
        this(context, 0, resultListener);
    }

    public BaseDialog(
            Context context, int themeResId, ResultCallback<DialogAction> resultListener) {
        super(context, themeResId);
        this.context = context;
        if (resultListener != null) {
            this.resultListener = resultListener;
        } else {
            // A no-op listener replaces null so the click handlers can call it without checks.
            this.resultListener = result -> {
            };
        }

        showIfNotSkipped();
    }

    /**
     * Show this dialog unless {@link #shouldSkipShow()} returns true.
     */
    private void showIfNotSkipped() {
        if (shouldSkipShow()) {
            return;
        }

        showDialog();
    }

    /**
     * Determine whether showing this dialog on construction is skipped.
     *
     * @return true to skip {@link #showDialog}
     */
    protected boolean shouldSkipShow() {
        return false;
    }

    private void configureWindow() {
        setCancelable(false);
        setDialogLocation();
    }

    protected String getText(int id) {
        try {
            // Any failure, such as an unknown resource id, is rethrown unchecked with the original
            // as its cause.
            return context.getString(id);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Create {@link #binding}; called from {@link #showDialog()} before it is set as the content view.
     */
    protected abstract void inflateBinding();

    /**
     * Perform initializing additional content.
     */
    @Override
    public void initialize() {
        ViewInitializer.init(this);
    }

    protected void onCancelClick() {
        dismiss();
        resultListener.onResult(DialogAction.CANCEL);
    }

    protected void onSaveClick() {
        dismiss();
        resultListener.onResult(DialogAction.OK);
    }

    /**
     * Show this dialog with the root of {@link #binding} as its content view.
     */
    public void showDialog() {
        inflateBinding();
        // inflateBinding must have assigned binding by now, or this dereference fails.
        setContentView(binding.getRoot());
        // Runs after the content view is set because setDialogBackground may paint the binding
        // root.
        configureWindow();
        initialize();
        show();
    }

    @Override
    public void onAttachedToWindow() {
        // Routing through show re-applies the visible check whenever the window attaches.
        show();
        super.onAttachedToWindow();
    }

    @Override
    public void show() {
        if (visible) {
            super.show();
        } else {
            onDetachedFromWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        binding = null;
        super.onDetachedFromWindow();
    }

    private void setDialogLocation() {
        Window win = getWindow();
        if (win == null) {
            return;
        }

        win.getDecorView().setPadding(0, 0, 0, 0);
        win.getDecorView().setBackgroundColor(Color.WHITE);

        setDialogBackground(win);

        // set the dialog location
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The width is the full display width in pixels, for example 1080 on a 1080-pixel-wide
        // screen, while the height wraps the content.
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

    private void setDialogBackground(Window window) {
        int styleRes = getWindowBgDrawableId();
        // 是否是window的背景，还是内容视图的背景
        if (!isWindowBg()) {
            binding.getRoot().setBackgroundResource(styleRes);
            return;
        }

        // This is the default path, since isWindowBg returns true unless it is overridden.
        window.setBackgroundDrawableResource(styleRes);
    }

    protected int getWindowBgDrawableId() {
        return R.drawable.bg_dialog_style_margin_white;
    }

    /***
     * 是window背景，还是内容视图背景。
     * 默认是window背景
     * @return true window背景
     */
    protected boolean isWindowBg() {
        return true;
    }
}
