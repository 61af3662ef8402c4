/*
 * Base for binding-backed dialogs that build and show themselves from the constructor: unless
 * shouldSkipInit returns true, it has the subclass fill binding, sets the root as content, applies
 * a centred, full-width, non-cancelable layout, runs init and shows. The visible flag gates every
 * show call, and the result listener receives OK or CANCEL after the dialog has been dismissed.
 */
package com.cydalin.common.base.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import c.l.a;

import com.cydalin.common.R;
import com.cydalin.common.base.BaseView;
import com.cydalin.common.base.DialogAction;
import com.cydalin.common.base.ViewInitializer;
import com.cydalin.common.service.ContextOwner;
import app.callback.ResultCallback;

/**
 * 公共弹框
 */
public abstract class BaseDialog<VB extends a> extends AppCompatDialog implements BaseView,ContextOwner {

    /**
     * When false, show never displays the dialog and instead clears binding through
     * onDetachedFromWindow.
     */
    protected boolean visible =true;
    protected VB binding;
    protected final Context context;
    protected final ResultCallback<DialogAction> listener;

    public BaseDialog(Context context, ResultCallback<DialogAction> listener) {
        this(context,0,listener);
    }

    public BaseDialog(Context context, int themeResId, ResultCallback<DialogAction> listener) {
        super(context, themeResId);
        this.context = context;
        if (listener != null) {
            this.listener = listener;
        } else {
            // A null listener is replaced by a no-op, so onCancel and onSave can report without a
            // null check.
            this.listener = result -> {

            };
        }
        // This runs during construction, so subclass field initializers have not yet run when
        // shouldSkipInit and initBinding are called, and those methods must not rely on them.
        initIfNeeded();
    }


    /**
     * 子类可以通过重写此方法，在特定条件下跳过后续初始化
     * 如不需要跳过，则不重写此方法
     * @return true 表示跳过初始化
     */
    protected boolean shouldSkipInit() {
        return false; // 默认行为：不跳过
    }

    /**
     * 初始化
     * 如果 shouldSkipInit() 返回 true，则直接返回，不初始化也不显示弹框
     */
    private void initIfNeeded() {
        // 通过重写 shouldSkipInit 来决定是否跳过后续初始化
        if (shouldSkipInit()) {
            return; // 直接返回，不执行后续逻辑
        }
        initAndShow();
    }


    /**
     * 初始化 DialogViewBinding
     */
    protected abstract void initBinding();

    public void initAndShow(){
        initBinding(); // 绑定DialogView
        // initBinding must have assigned binding, otherwise getRoot fails here.
        setContentView(binding.getRoot());
        applyDialogLayout();
        init();
        show();
    }

    /**
     * 应用Dialog 布局
     */
    private void applyDialogLayout() {
        setCancelable(false);  // 点击弹框以外的地方弹框不消失
        setDialogLocation();   // 设置 Dialog 位置
    }

    @Override
    public void init() {
        // 使用统一的初始化器
        ViewInitializer.initialize(this);
    }

    /**
     * 不使用默认白色背景
     * 使用返回 false
     */
    protected boolean isWindowBg() {
        return true;
    }

    protected int getWindowBgDrawableId() {
        return R.drawable.bg_dialog_style_margin_white;
    }

    private void setDialogBackground(Window window) {
        int drawableId = getWindowBgDrawableId();
        //不使用默认 window 背景，使用自定义view根布局背景
        if (!isWindowBg()) {
            //设置rootView背景
            binding.getRoot().setBackgroundResource(drawableId);
        } else {
            //设置window背景
            window.setBackgroundDrawableResource(drawableId);
        }
    }

    private void setDialogLocation() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // 去除 padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 设置白色背景
        window.getDecorView().setBackgroundColor(Color.WHITE);
        //设置背景
        setDialogBackground(window);
        //设置大小位置
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        // The width is the full display width in pixels, for example 1080 on a screen 1080 pixels
        // wide, while the height follows the content.
        attributes.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels );
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }


    @Override
    public void onAttachedToWindow() {
        // show is called before the superclass handling, so attaching to a window applies the
        // visible check again.
        show();
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        //置空binding
        binding = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void show() {
        if(visible){
            super.show();
        }else{
            onDetachedFromWindow();
        }
    }

    protected void onCancel() {
        // The dialog is dismissed before the listener hears the result, so both onCancel and
        // onSave report after it is gone.
        dismiss();
        listener.onResult(DialogAction.CANCEL);
    }

    protected void onSave() {
        dismiss();
        listener.onResult(DialogAction.OK);
    }
}
