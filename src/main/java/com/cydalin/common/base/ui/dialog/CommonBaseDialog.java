/*
 * Deprecated dialog base whose own show never displays this dialog; it builds a separate inner
 * AlertDialog from getLayoutId's layout and shows that instead. showDialog runs createDialog, then
 * setDialogLocation, which shows the inner dialog and stretches its window to screen width, then
 * bindViews, initViews and initListeners. bindView searches the inner dialog's window, so
 * subclasses must call it only from bindViews or later. Any exception in that chain is reported
 * through CrashUtils and swallowed. dismiss closes both the outer and the inner dialog, ignoring
 * failures from either.
 */
package com.cydalin.common.base.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cydalin.common.callback.DialogCallback;
import app.util3.CrashUtils;

import com.cydalin.common.R;

/**
 * 说明：对话框
 *
 */
@Deprecated
public abstract class CommonBaseDialog extends AlertDialog implements View.OnClickListener {
    /**
     * Used to inflate the layout, build the inner dialog and read the screen width.
     */
    public Context mContext;
    /**
     * The dialog actually shown; null until createDialog runs, and every later step in showDialog
     * dereferences it.
     */
    public AlertDialog mDialog;

    public DialogCallback mBtnListener;
    public DialogCallback mCancelListener;
    public TextView mTvTitle;
    public TextView mBtnSure;

    /**
     * 对话框是否要显示
     * 默认要显示
     */
    public boolean isShow = true;

    /**
     * Two-value action tag; nothing in this class reads it.
     */
    public enum DialogAction {
        OK,
        cancel
    }

    public CommonBaseDialog(Context context, DialogCallback btnListener) {
        // Delegates with a null cancel listener.
        this(context, btnListener, null);
    }

    public CommonBaseDialog(Context context, DialogCallback btnListener, DialogCallback cancelListener) {
        super(context);
        this.mContext = context;
        this.mBtnListener = btnListener;
        this.mCancelListener = cancelListener;
    }

    /**
     * 创建对话框
     *
     * @param resId 布局id
     */
    public void createDialog(int resId) {
        // Inflating with a null parent means layout_* attributes on the layout's root element are
        // not applied by the inflater.
        View dialogView = LayoutInflater.from(mContext).inflate(resId, null);
        // Each call builds a fresh inner dialog with the AppsHome_Dialog style, and cancelability
        // comes from getCancelable.
        mDialog = new AlertDialog.Builder(mContext, R.style.AppsHome_Dialog)
                .setView(dialogView)
                .setCancelable(getCancelable()).create();
    }

    /**
     * 获取cancel属性
     * {@link android.app.Dialog#setCancelable(boolean)}
     *
     * @return 是否可以cancel
     */
    public boolean getCancelable() {
        // Default false means back presses and outside touches do not cancel the inner dialog;
        // override to change.
        return false;
    }

    /**
     * 实例化View
     *
     * @param id 控件id
     * @return 控件
     */
    public View bindView(int id) {
        // Searches the inner dialog's window, so mDialog must already exist; a missing id throws
        // with the id in the message instead of returning null.
        View view = mDialog.getWindow().findViewById(id);
        if (view == null) {
            throw new NullPointerException("Can not find view by id: " + id);
        }
        return view;
    }

    /**
     * 绑定控件
     */
    public abstract void bindViews();

    /**
     * 初始化控件
     */
    public abstract void initViews();

    /**
     * 对话框布局文件
     *
     * @return
     */
    public abstract int getLayoutId();

    /**
     * 设置侦听
     */
    public abstract void initListeners();

    @Override
    public void show() {
        // With isShow false, show does nothing and no inner dialog is built.
        if (isShow) {
            showDialog();
        }
    }

    /**
     * {@link android.app.Dialog#dismiss()}
     * <p>
     * 不管Activity是否存在
     */
    @Override
    public void dismiss() {
        // The outer and inner dismissals are each guarded, so a failure in one, such as the host
        // window being gone, still lets the other run.
        try {
            super.dismiss();
        } catch (Exception e) {
            // 提示不影响正常使用
        }
        if (mDialog != null) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {
                // 提示不影响正常使用
            }
        }
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    @Override
    public void onClick(View v) {
        // nothing
    }

    /**
     * 显示对话框
     */
    public void showDialog() {
        try {
            // Order matters: the inner dialog must exist and be shown before bindViews can find
            // views in its window, and views are bound before initViews and initListeners use
            // them.
            createDialog(getLayoutId());
            setDialogLocation();
            bindViews();
            initViews();
            initListeners();
        } catch (Exception e) {
            // The dialog may be left partly set up, for example shown but without listeners, when
            // one of the steps throws.
            CrashUtils.reportCrash(e);
        }

    }

    /**
     * 设置对话框位置
     */
    public void setDialogLocation() {
        // The inner dialog is shown first, and its window is then padded, recoloured and resized.
        mDialog.show();
        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow == null) {
            return;
        }
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.getDecorView().setBackgroundColor(Color.WHITE);

        setDialogBackground(dialogWindow);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is the full display width in pixels, e.g. 1080 on a 1080-pixel-wide screen, while
        // the height wraps the content.
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    private void setDialogBackground(Window dialogWindow) {
        // With the default isWindowBg true, the drawable goes on the window; otherwise it goes on
        // getRoot's view, or on the window again when getRoot returns null.
        int backgroundId = getWindowBgDrawableId();
        if (isWindowBg()) {
            dialogWindow.setBackgroundDrawableResource(backgroundId);
        } else {
            View rootView = getRoot();
            if (rootView == null) {
                dialogWindow.setBackgroundDrawableResource(backgroundId);
            } else {
                rootView.setBackgroundResource(backgroundId);
            }
        }
    }

    public boolean isWindowBg() {
        // Default true puts the background on the window rather than on a root view.
        return true;
    }

    public View getRoot() {
        // Default null, which makes setDialogBackground fall back to the window even when
        // isWindowBg is false.
        return null;
    }

    /**
     * 获取对话框的BackgroundResource
     *
     * @return 背景id
     */
    public int getWindowBgDrawableId() {
        // Default window background drawable; override to use another resource.
        return R.drawable.bg_dialog_style_margin_white;
    }

    /**
     * 设置控件为空时隐藏
     *
     * @param view 控件
     * @param text 显示
     */
    public void setTextNullGone(TextView view, String text) {
        // A null view is ignored. Empty or null text hides the view. Other text is set without
        // changing visibility, so a view hidden by an earlier call stays hidden.
        if (view == null) return;
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
        }
    }

}
