package com.cydalin.cydalor.notify.dialog;

import android.content.Context;
import android.view.View;

import com.cydalin.common.base.model.TextItem;
import com.cydalin.common.base.ui.dialog.CommonBaseDialog;
import com.cydalin.common.listener.OnDialogClickListener;
import com.cydalin.cydalor.R;

/**
 * Single-button notice showing a fixed tip with an OK button.
 */
public class CommonDialog extends CommonBaseDialog {
    CommonDialogBean bean;

    public CommonDialog(Context context, OnDialogClickListener listener) {
        super(context, listener);
        // The two-argument bean sets dismissOnClick to true, so OK closes the dialog before the
        // listener runs.
        bean = new CommonDialogBean(context.getString(R.string.tips_line_file_show), context.getString(R.string.btn_ok));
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


    private static class CommonDialogBean extends TextItem {

        public CommonDialogBean(String title, String btnTitle) {
            this(title, btnTitle,true);
        }

        public CommonDialogBean(String title, String btnTitle, boolean isDismiss) {
            super(title, btnTitle, isDismiss);
        }
    }
}
