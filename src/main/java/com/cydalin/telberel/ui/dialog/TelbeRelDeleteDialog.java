/*
 * Shows a two-button delete confirmation dialog and reports the choice as a DialogAction through
 * the callback given at construction. The overridden hooks supply the layout and background, bind
 * the two buttons and make this object their click listener. Either click dismisses the dialog
 * before the callback runs.
 */
package com.cydalin.telberel.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.cydalin.common.base.ui.dialog.CommonBaseDialog;
import com.cydalin.telberel.R;

import app.callback.ResultCallback;

public class TelbeRelDeleteDialog extends CommonBaseDialog {
    private AppCompatTextView mBtnCancel;
    private ResultCallback<DialogAction> callbackListener;

    /**
     * When mContext is left null by the base constructor, the caller gets cancel at once and the
     * listener is not stored, so no later click can reach it.
     */
    public TelbeRelDeleteDialog(Context context, ResultCallback<DialogAction> callbackListener) {
        super(context, null);
        if (mContext == null) {
            callbackListener.onResult(DialogAction.cancel);
        } else {
            this.callbackListener = callbackListener;
        }
    }

    @Override
    public void bindViews() {
        mBtnSure = mDialog.getWindow().findViewById(R.id.dialog_btn_ok);
        mBtnCancel = mDialog.getWindow().findViewById(R.id.dialog_btn_cancel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_secret_space_delete;
    }

    @Override
    public int getWindowBgDrawableId() {
        return R.drawable.bg_dialog_style_margin_white;
    }

    @Override
    public void initListeners() {
        mBtnSure.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnSure) {
            btnListener();
        } else if (v == mBtnCancel) {
            dismiss();
            this.callbackListener.onResult(DialogAction.cancel);
        }
    }

    private void btnListener() {
        dismiss();
        this.callbackListener.onResult(DialogAction.OK);
    }
}
