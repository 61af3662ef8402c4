package com.cydalin.cydalor.whatsapp.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.cydalin.common.base.ui.dialog.CommonBaseDialog;
import com.cydalin.drfoneapp.R;

import common.ui.base.data.bean.DialogBean;
import common.ui.base.listener.OnDialogButtonListener;

/**
 * Two-button dialog whose icon, texts and confirm background come from a bean chosen by type. It
 * shows itself from the constructor, so callers don't call show.
 */
public class AppsBatteryDialog extends CommonBaseDialog {
    BatteryDialogBean mBean;
    private ImageView mIvTitle;
    private AppCompatTextView mTvInfo;
    private AppCompatTextView mBtnCancel;

    @SuppressLint("UseCompatLoadingForDrawables")
    public AppsBatteryDialog(BatteryDialogType type, Context context, OnDialogButtonListener onBtnListener) {
        this(type, context, onBtnListener, null);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public AppsBatteryDialog(BatteryDialogType type, Context context, OnDialogButtonListener onBtnListener, OnDialogButtonListener onCancelListener) {
        super(context, onBtnListener, onCancelListener);
        // initViews reads mBean without a null check, so every BatteryDialogType needs a case here
        // that sets it.
        switch (type) {
            case DELETE:
                // Icon resource 0 makes initViews hide the title image instead of setting it.
                mBean = new BatteryDialogBean(0, 2131230991, context.getString(R.string.delete_limit), "", context.getString(R.string.view_detail), context.getString(R.string.later));
                break;
            case BATTERY:
                mBean = new BatteryDialogBean(R.drawable.dialog_top_battery, 2131230992, context.getString(R.string.foreground_edit), context.getString(R.string.android_edit), context.getString(R.string.setup_now), context.getString(R.string.not_now));
                break;
            default:
        }
        showDialog();
    }

    @Override
    protected void bindViews() {
        mTvTitle = mDialog.getWindow().findViewById(R.id.tvTips);
        mIvTitle = mDialog.getWindow().findViewById(R.id.headIv);
        mTvInfo = mDialog.getWindow().findViewById(R.id.tvInfo1);
        mBtnSure = mDialog.getWindow().findViewById(R.id.btnSure);
        mBtnCancel = mDialog.getWindow().findViewById(R.id.btnCancel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_battery;
    }

    @Override
    protected void initListeners() {
        mBtnSure.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        if (mBean.iconRes != 0) {
            mIvTitle.setImageResource(mBean.iconRes);
        } else {
            mIvTitle.setVisibility(View.GONE);
        }

        setTextNullGone(mTvTitle, mBean.title);
        setTextNullGone(mTvInfo, mBean.infoText);
        setTextNullGone(mBtnSure, mBean.sureText);
        setTextNullGone(mBtnCancel, mBean.cancelText);
        mBtnSure.setBackgroundResource(mBean.buttonBgRes);
    }

    @Override
    public void onClick(View view) {
        // Confirm dismisses only when the bean asks for it, then calls the listener. Cancel always
        // dismisses first, so its listener sees an already dismissed dialog.
        if (view == mBtnSure) {
            if (mBean.needDismiss) {
                mDialog.dismiss();
            }
            if (mBtnListener != null) {
                mBtnListener.onButtonClick(mDialog);
            }
        } else if (view == mBtnCancel) {
            mDialog.dismiss();
            if (mCancelListener != null) {
                mCancelListener.onButtonClick(mDialog);
            }
        }
    }

    public enum BatteryDialogType {
        BATTERY,
        DELETE,
    }

    /**
     * Adds icon, button background, info text and cancel text to DialogBean's title and confirm
     * text.
     */
    private static class BatteryDialogBean extends DialogBean {
        int iconRes;
        int buttonBgRes;
        String infoText;
        String cancelText;

        public BatteryDialogBean(int iconRes, int buttonBgRes, String title, String infoText, String sureText, String cancelText) {
            super(title, sureText);
            this.iconRes = iconRes;
            this.buttonBgRes = buttonBgRes;
            this.infoText = infoText;
            this.cancelText = cancelText;
        }
    }
}
