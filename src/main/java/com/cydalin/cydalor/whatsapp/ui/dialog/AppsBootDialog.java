package com.cydalin.cydalor.whatsapp.ui.dialog;

import android.content.Context;
import android.view.View;

import com.cydalin.common.base.ui.dialog.CommonBaseDialog;
import com.cydalin.drfoneapp.R;

import common.ui.base.data.bean.DialogBean;
import common.ui.base.listener.OnDialogButtonListener;

/**
 * Single-button dialog: only the confirm button is bound and handled.
 */
public class AppsBootDialog extends CommonBaseDialog {
    BootDialogBean bean;

    public AppsBootDialog(BootDialogMode mode, Context context, OnDialogButtonListener onBtnListener) {
        super(context, onBtnListener);
        // OS7_ builds a bean that dismisses on confirm. INSTALL_APP passes false, so the dialog
        // stays open after the tap unless the listener closes it.
        if (mode == BootDialogMode.OS7_) {
            bean = new BootDialogBean(context.getString(R.string.whatsapp_require_restart), context.getString(R.string.restart_phone_5_sec));
        } else {
            bean = new BootDialogBean(context.getString(R.string.permission_replaced), context.getString(R.string.allow_for_auto_install), false);
        }
        showDialog();
    }

    @Override
    protected void bindViews() {
        mTvTitle = mDialog.getWindow().findViewById(R.id.tvTips);
        mBtnSure = mDialog.getWindow().findViewById(R.id.btnSure);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_reboot;
    }

    @Override
    protected void initListeners() {
        mBtnSure.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(bean.title);
        mBtnSure.setText(bean.sureText);
    }

    @Override
    public void onClick(View view) {
        // Matched by view id rather than by reference, so any view with that id triggers it.
        if (view.getId() == R.id.btnSure) {
            if (bean.needDismiss) {
                mDialog.dismiss();
            }
            if (mBtnListener != null) {
                mBtnListener.onButtonClick(mDialog);
            }
        }
    }

    /**
     * The two-argument form defaults to dismissing on confirm.
     */
    private static class BootDialogBean extends DialogBean {
        public BootDialogBean(String title, String sureText) {
            this(title, sureText, true);
        }

        public BootDialogBean(String title, String sureText, boolean isNeekDismiss) {
            super(title, sureText, isNeekDismiss);
        }
    }

    public enum BootDialogMode {
        OS7_, INSTALL_APP
    }
}
