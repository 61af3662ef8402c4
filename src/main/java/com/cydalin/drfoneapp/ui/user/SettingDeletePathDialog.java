/*
 * Confirmation dialog shown before a save path is removed. It loads the layout given by
 * getLayoutId and puts the path into the message text. It reports OK or cancel through the
 * callback given to the constructor. Both buttons dismiss the dialog before the callback runs, so
 * the caller reacts with the dialog already closed.
 */
package com.cydalin.drfoneapp.ui.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.cydalin.common.base.ui.dialog.CommonBaseDialog;
import com.cydalin.common.base.ui.dialog.CommonBaseDialog.DialogAction;
import com.cydalin.common.callback.ValueCallback;
import com.cydalin.drfoneapp.R;

public class SettingDeletePathDialog extends CommonBaseDialog {

    private final ValueCallback<DialogAction> callbackListener;
    private final String mPath;
    private AppCompatTextView mTvCancel;

    public SettingDeletePathDialog(Context context, String path, ValueCallback<DialogAction> callbackListener) {
        super(context, null);
        this.callbackListener = callbackListener;
        this.mPath = path;
    }

    @Override
    public void onClick(View view) {

    }

    private void onSureClicked(View view) {
        dismiss();
        callbackListener.onValue(DialogAction.OK);
    }

    private void onCancelClicked(View view) {
        dismiss();
        callbackListener.onValue(DialogAction.cancel);
    }

    @Override
    public void bindViews() {
        // Both buttons are looked up in mDialog's window, and initListeners dereferences them, so
        // bindViews has to run before initListeners. mBtnSure is an inherited field.
        mBtnSure = mDialog.getWindow().findViewById(R.id.btn_sure);
        mTvCancel = mDialog.getWindow().findViewById(R.id.cloud_cancel_btn);
    }

    @Override
    public void initListeners() {
        mBtnSure.setOnClickListener(v -> onSureClicked(v));
        mTvCancel.setOnClickListener(v -> onCancelClicked(v));
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void initViews() {
        try {

            // The path fills the placeholder in the string resource. A null path appears as the
            // text null.
            String message = String.format(mContext.getString(R.string.delete_path_confirm), "" + mPath);
            TextView textTv = mDialog.getWindow().findViewById(R.id.tv_dlg_desc);
            textTv.setText(message);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_delete_path;
    }
}
