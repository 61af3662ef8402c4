/*
 * Base for ViewBinding dialogs that build and show themselves from the constructor: initDialog has
 * the subclass create binding, sets it as content, makes the dialog non-cancelable, full-width and
 * centered with its background, runs initData, initListeners and initViews, then shows it. Confirm
 * and cancel handlers dismiss and then report OK or CANCEL to the callback. Setting showAllowed to
 * false turns show into a release of the binding, and shouldSkipInit defers all of this to a later
 * initDialog call.
 */
package com.cydalin.common.base.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;
import androidx.viewbinding.ViewBinding;

import com.cydalin.common.R;
import com.cydalin.common.base.BaseView;
import com.cydalin.common.base.BaseViewHelper;
import com.cydalin.common.base.DialogAction;
import com.cydalin.common.callback.ValueCallback;
import com.cydalin.common.service.ContextHolder;

public abstract class BaseDialog<VB extends ViewBinding> extends AppCompatDialog implements BaseView, ContextHolder {
    /**
     * Never null: a no-op callback stands in for a null argument, so onValue can be called without
     * checks.
     */
    protected final ValueCallback<DialogAction> listener;

    protected final Context context;

    /**
     * Assigned by createBinding; null before initDialog runs and again after the dialog detaches
     * from its window.
     */
    protected VB binding;

    protected boolean showAllowed = true;

    public BaseDialog(@NonNull Context context, ValueCallback<DialogAction> listener) {
        this(context, 0, listener);
    }

    public BaseDialog(@NonNull Context context, int themeResId, ValueCallback<DialogAction> listener) {
        super(context, themeResId);

        this.context = context;

        if (null != listener) {
            this.listener = listener;
        } else {
            this.listener = new ValueCallback<DialogAction>() {

                @Override
                public void onValue(DialogAction dialogAction) {
                    //do nothing
                }

            };
        }

        // Runs inside the superclass constructor, so createBinding and the init hooks execute
        // before any subclass field initializers or constructor body.
        initIfNeeded();
    }

    private void setupDialog() {
        setCancelable(false);
        setDialogLocation();
    }

    private void initIfNeeded() {
        if (shouldSkipInit()) {
            return;
        }

        initDialog();
    }

    @Override
    public boolean shouldInterceptBack() {
        return BaseViewHelper.shouldInterceptBack(this);
    }

    private void setDialogBackground(Window w) {

        int res_id = getWindowBgDrawableId();

        // binding must already exist here; with isWindowBg false the drawable goes on the root
        // view and the window keeps the white decor color.
        if (!isWindowBg()) {
            binding.getRoot().setBackgroundResource(res_id);
            return;
        }

        w.setBackgroundDrawableResource(res_id);

    }

    private void setDialogLocation() {
        Window w = getWindow();
        if (w == null) {
            return;
        }
        w.getDecorView().setPadding(0, 0, 0, 0);
        w.getDecorView().setBackgroundColor(Color.WHITE);
        setDialogBackground(w);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Full display width in pixels; height wraps the content.
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        w.setAttributes(lp);
    }

    protected void onCancelClicked() {
        dismiss();
        listener.onValue(DialogAction.CANCEL);
    }

    protected void onConfirmClicked() {
        dismiss();
        listener.onValue(DialogAction.OK);
    }

    /**
     * 无法通过泛型拿到ViewBinding，子类需覆盖该方法进行创建
     */
    protected abstract void createBinding();

    /**
     * 是否使用WindowBg，默认使用
     */
    protected boolean isWindowBg() {
        return true;
    }

    /**
     * 是否跳过Init方法
     */
    protected boolean shouldSkipInit() {
        return false;
    }

    /**
     * Public so subclasses that skip init in the constructor can run it later; each call replaces
     * binding and runs every hook and show again.
     */
    public void initDialog() {
        createBinding();
        setContentView(binding.getRoot());
        setupDialog();
        init();
        show();
    }

    protected int getWindowBgDrawableId() {
        return R.drawable.bg_dialog_style_margin_white;
    }

    protected String getText(@StringRes int id) {

        try {
            return context.getString(id);
        } finally {

        }
    }

    @Override
    public void init() {
        BaseViewHelper.initAll((BaseView) this);
    }

    @Override
    public void onAttachedToWindow() {
        // Re-checks showAllowed on attach; when it is false, binding is cleared before the
        // superclass handles the attachment.
        show();
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        binding = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void show() {
        if (showAllowed) {
            super.show();
        } else {
            onDetachedFromWindow();
        }
    }
}
