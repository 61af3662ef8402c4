/*
 * Confirmation dialog built from one of two presets, a battery prompt or a delete prompt, chosen
 * by the constructor's type argument. The constructor fills a DialogBean with the icon, button
 * background and texts, then calls showDialog. bindViews finds the views in the dialog window,
 * initViews copies the bean into them, and initListeners sends both button clicks to onClick. The
 * sure button reports to the main callback and the cancel button to the optional cancel callback.
 */
package com.cydalin.cydalor.notify.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import app.core.common.base.dialog.BaseDialogBean;
import com.cydalin.common.callback.DialogCallback;

import com.cydalin.common.base.ui.dialog.CommonBaseDialog;
import com.cydalin.cydalor.R;

public class AppsBatteryDialog extends CommonBaseDialog {
    public enum DialogType {
        /**
         * 电池
         */
        BATTERY,
        /**
         * 删除
         */
        DELETE
    }

    private ImageView mIvTitle;
    private AppCompatTextView mTvInfo;
    private AppCompatTextView mBtnCancel;
    public DialogBean mBean;

    /**
     * Shorthand for a dialog without a cancel callback, so pressing cancel only dismisses.
     */
    public AppsBatteryDialog(DialogType type, Context context, DialogCallback listener) {
        this(type, context, listener, null);
    }

    public AppsBatteryDialog(DialogType type, Context context, DialogCallback listener, DialogCallback cancelListener) {
        super(context, listener, cancelListener);
        // The preset decides the icon, the sure button's background and all four texts; the bean
        // is set before showDialog is called.
        switch (type) {
            case BATTERY:
                mBean = new DialogBean(
                        R.drawable.ic_whatsapp_battery,
                        R.drawable.bg_dialog_btn_sure,
                        context.getString(R.string.dialog_battery_title),
                        context.getString(R.string.dialog_battery_info),
                        context.getString(R.string.whats_delete_allow),
                        context.getString(R.string.dialog_battery_deny)
                );
                break;
            case DELETE:
                // An icon of 0 makes initViews hide the title image, and the info text is an empty
                // string.
                mBean = new DialogBean(
                        0,
                        R.drawable.bg_dialog_btn_delete,
                        context.getString(R.string.dialog_delete_title), "",
                        context.getString(R.string.dialog_delete_allow),
                        context.getString(R.string.dialog_battery_cancel));
                break;
            default:
                break;
        }
        showDialog();
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_battery;
    }

    @Override
    public void bindViews() {
        mTvTitle = mDialog.getWindow().findViewById(R.id.dialog_tv_title);
        mIvTitle = mDialog.getWindow().findViewById(R.id.dialog_iv_title);
        mTvInfo = mDialog.getWindow().findViewById(R.id.dialog_tv_info);
        mBtnSure = mDialog.getWindow().findViewById(R.id.dialog_btn_ok);
        mBtnCancel = mDialog.getWindow().findViewById(R.id.dialog_btn_cancel);
    }

    @Override
    public void initViews() {
        // Zero means no icon, so the image view is removed from the layout instead of being left
        // blank.
        if (mBean.iconRes != 0) {
            mIvTitle.setImageResource(mBean.iconRes);
        } else {
            mIvTitle.setVisibility(View.GONE);
        }
        setTextNullGone(mTvTitle, mBean.title);
        setTextNullGone(mTvInfo, mBean.infoText);
        setTextNullGone(mBtnSure, mBean.sureText);
        setTextNullGone(mBtnCancel, mBean.cancelText);
        // Lets the delete preset give the sure button a different background from the battery
        // preset.
        mBtnSure.setBackgroundResource(mBean.buttonBackgroundRes);
    }


    @Override
    public void initListeners() {
        mBtnSure.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Sure dismisses only when the bean's dismissOnSure flag is set, so the dialog can stay
        // open while the callback runs; cancel always dismisses first. Either callback is skipped
        // when it is null.
        if (v == mBtnSure) {
            if (mBean.dismissOnSure) {
                mDialog.dismiss();
            }
            if (mBtnListener != null) {
                mBtnListener.onDialogReady(mDialog);
            }
        } else if (v == mBtnCancel) {
            mDialog.dismiss();
            if (mCancelListener != null) {
                mCancelListener.onDialogReady(mDialog);
            }
        }
    }

    /**
     * Title and sure text go to the base bean; the icon, button background, info and cancel text
     * are kept here.
     */
    public static class DialogBean extends BaseDialogBean {
        public int iconRes;
        public int buttonBackgroundRes;
        public String infoText;
        public String cancelText;

        public DialogBean(int iconRes, int buttonBackgroundRes, String title, String infoText, String ok, String cancel) {
            super(title, ok);
            this.iconRes = iconRes;
            this.buttonBackgroundRes = buttonBackgroundRes;
            this.infoText = infoText;
            this.cancelText = cancel;
        }
    }
}
