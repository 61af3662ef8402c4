/*
 * Builds a two-button prompt dialog whose icon, texts and OK-button background are picked in the
 * constructor from a DialogType and held in a DialogBean. The constructor fills mBean and then
 * calls showDialog(). bindViews looks the views up in the dialog window, initViews copies the bean
 * onto them, and initListeners routes both buttons to onClick. A click on OK hands the dialog to
 * the button callback, while a click on cancel dismisses it and then hands it to the cancel
 * callback.
 */
package com.cydalin.cydalor.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import app.callback.DialogCallback;

import com.cydalin.common.base.ui.dialog.CommonBaseDialog;
import com.cydalin.cydalor.R;

import model.LabeledItem;

/**
 * Dialog shown for the battery and delete prompts.
 */
public final class AppsBatteryDialog extends CommonBaseDialog {

    private AppCompatTextView mBtnCancel;
    private ImageView mIvTitle;
    private AppCompatTextView mTvInfo;

    /**
     * Content for the chosen type; it stays null when the constructor gets a null type, because
     * only the BATTERY and DELETE cases assign it.
     */
    private DialogBean mBean;

    /**
     * Convenience constructor with no cancel callback, so the cancel button only dismisses the
     * dialog.
     */
    public AppsBatteryDialog(DialogType type, Context context,
            DialogCallback btnListener) {
        this(type, context,
                btnListener, null);
    }

    public AppsBatteryDialog(DialogType type,
            Context context,
            DialogCallback btnListener, DialogCallback cancelListener) {
        super(context, btnListener, cancelListener);
        if (type != null) {
            switch (type) {
                case BATTERY:
                    final int icon = R.drawable.ic_whatsapp_battery;
                    final int bgBtn = R.drawable.bg_dialog_btn_sure;
                    final String title = context.getString(R.string.dialog_battery_title);
                    final String info = context.getString(R.string.dialog_battery_info);
                    final String btnSure = context.getString(R.string.whats_delete_allow);
                    final String btnCancel = context.getString(R.string.dialog_battery_deny);
                    mBean = new DialogBean(icon, bgBtn, title, info, btnSure, btnCancel);
                    break;
                // DELETE passes icon 0, which makes initViews hide the title image, and an empty
                // info string instead of a battery description.
                case DELETE:
                    final int bgBtn1 = R.drawable.bg_dialog_btn_delete;
                    final String title1 = context.getString(R.string.dialog_delete_title);
                    final String btnSure1 = context.getString(R.string.dialog_delete_allow);
                    final String btnCancel1 = context.getString(R.string.dialog_battery_cancel);
                    mBean = new DialogBean(0, bgBtn1, title1, "", btnSure1, btnCancel1);
                    break;
            }
        }
        // For any non-null type, mBean is assigned above before showDialog() runs.
        showDialog();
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
    public int getLayoutId() {
        return R.layout.dialog_battery;
    }

    @Override
    public void initListeners() {
        mBtnSure.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        // An icon resource of 0 means no icon, so the image view is hidden rather than given
        // resource 0.
        if (mBean.getIconRes() != 0) {
            mIvTitle.setImageResource(mBean.getIconRes());
        } else {
            mIvTitle.setVisibility(View.GONE);
        }
        setTextNullGone(mTvTitle, mBean.title);
        setTextNullGone(mTvInfo, mBean.getInfo());
        setTextNullGone(mBtnSure, mBean.subtitle);
        setTextNullGone(mBtnCancel, mBean.getBtnCancel());
        mBtnSure.setBackgroundResource(mBean.getBackgroundRes());
    }

    @Override
    public void onClick(View v) {
        // OK dismisses only when the bean's enabled flag is set, but the callback runs either way;
        // when the flag is false the dialog stays open while the callback still receives it.
        if (v == mBtnSure) {
            if (mBean.enabled) {
                mDialog.dismiss();
            }
            if (mBtnListener != null) {
                mBtnListener.onDialog(mDialog);
            }
        } else if (v == mBtnCancel) {
            // Cancel dismisses first and notifies second, so the cancel callback gets a dialog
            // that is already dismissed.
            mDialog.dismiss();
            if (mCancelListener != null) {
                mCancelListener.onDialog(mDialog);
            }
        }
    }

    public enum DialogType {
        BATTERY,
        DELETE;

        /**
         * Returns a new array on every call, so a caller may change its copy without affecting
         * other callers.
         */
        public static final DialogType[] all() {
            return new DialogType[]{BATTERY, DELETE};
        }
    }

    /**
     * Holds the resources and strings for one dialog type: title and OK label go to the
     * LabeledItem constructor, and the icon, button background, info text and cancel label are
     * kept here.
     */
    public static final class DialogBean extends LabeledItem {

        public int iconRes;
        public int backgroundRes;
        public String info;
        public String btnCancel;

        public DialogBean(int iconRes, int backgroundRes, String title, String info, String btnOk, String btnCancel) {
            super(title, btnOk);
            this.iconRes = iconRes;
            this.backgroundRes = backgroundRes;
            this.info = info;
            this.btnCancel = btnCancel;
        }

        public final int getBackgroundRes() {
            return backgroundRes;
        }

        public final int getIconRes() {
            return iconRes;
        }

        public final String getBtnCancel() {
            return btnCancel;
        }

        public final String getInfo() {
            return info;
        }
    }
}
