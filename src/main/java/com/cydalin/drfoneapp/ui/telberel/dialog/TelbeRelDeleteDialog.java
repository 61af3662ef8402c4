/*
 * Shows a confirmation dialog whose confirm and cancel buttons are both handled in onClick.
 * Confirm dismisses the dialog and reports Result.save, and cancel dismisses it and reports
 * Result.cancel. The superclass gets a null listener, so results go only through callbackListener.
 * If mContext is null after construction, the caller gets Result.cancel at once and no listener is
 * kept.
 */
package com.cydalin.drfoneapp.ui.telberel.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.cydalin.common.base.ui.dialog.CommonBaseDialog;
import com.cydalin.common.callback.ResultCallback;
import com.cydalin.drfoneapp.R;

public class TelbeRelDeleteDialog extends CommonBaseDialog {

    /**
     * This is set only when the constructor finds mContext non-null.
     */
    private ResultCallback<CommonBaseDialog.Result> callbackListener;

    private AppCompatTextView mBtnCancel;

    public TelbeRelDeleteDialog(Context context, ResultCallback<CommonBaseDialog.Result> listener) {
        super(context, null);
        if (mContext == null) {
            // With no context, the caller is told cancel right away and the listener is not
            // stored.
            listener.onResult(Result.cancel);
            return;
        }
        callbackListener = listener;
    }

    private void btnListener() {
        dismiss();
        callbackListener.onResult(Result.save);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_dialog_delete;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void bindViews() {
        // mBtnSure is an inherited field, and both views are looked up in mDialog's window, so
        // this needs that window's content to be set.
        mBtnSure = mDialog.getWindow().findViewById(R.id.button5);
        mBtnCancel = mDialog.getWindow().findViewById(R.id.btn_camera_by_gallery);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initListeners() {
        // Both buttons share one listener, and onClick tells them apart by comparing references.
        mBtnSure.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click from any other view falls through both branches and does nothing.
        if (v == mBtnSure) {
            btnListener();
        } else if (v == mBtnCancel) {
            dismiss();
            callbackListener.onResult(Result.cancel);
        }
    }

    @Override
    public int getWindowBgDrawableId() {
        return R.drawable.layer_verify_dailog_bg;
    }
}
