package com.cydalin.cydalor.notify.dialog;

import android.content.Context;
import android.view.View;

import com.cydalin.common.base.model.TextItem;
import com.cydalin.common.base.ui.dialog.CommonBaseDialog;
import com.cydalin.common.listener.OnDialogClickListener;
import com.cydalin.cydalor.R;

/**
 * Single-button dialog for two cases: Android older than 7, or WhatsApp not installed.
 */
public class AppsBootDialog extends CommonBaseDialog {

    public enum BootDialogType {
        OS7_,
        INSTALL_APP
    }


    BootDialogBean bean;

    public AppsBootDialog(BootDialogType type, Context context, OnDialogClickListener listener) {
        super(context, listener);
        if(type == BootDialogType.OS7_) {
            bean = new BootDialogBean(context.getString(R.string.sorry_this_function_is_only_supported_on_android_7_and_above),
                    context.getString(R.string.btn_ok));
        } else {
            // Passes false so the dialog stays open after the install button is tapped. The OS7_
            // case uses the two-argument bean, which passes true.
            bean = new BootDialogBean(context.getString(R.string.no_whatsapp_tip),
                    context.getString(R.string.install_in_google_play),false);
        }

        showDialog();
    }

    @Override
    protected void bindViews() {
        mTvTitle = mDialog.getWindow().findViewById(R.id.dialog_tv_title);
        mBtnSure = mDialog.getWindow().findViewById(R.id.dialog_btn_ok);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common;
    }

    @Override
    protected void initListeners() {
        mBtnSure.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(bean.title);
        mBtnSure.setText(bean.btnText);
    }

    @Override
    public void onClick(View v) {
        // Matches the button by view id rather than by reference.
        if (v.getId() == R.id.dialog_btn_ok) {
            if (bean.dismissOnClick) {
                mDialog.dismiss();
            }
            if (mBtnListener != null) {
                mBtnListener.onDialogClick(mDialog);
            }
        }
    }

    private static class BootDialogBean extends TextItem {

        /**
         * Defaults isDismiss to true.
         */
        public BootDialogBean(String title, String btnTitle) {
            this(title, btnTitle,true);
        }

        public BootDialogBean(String title, String btnTitle, boolean isDismiss) {
            super(title, btnTitle, isDismiss);
        }
    }
}
