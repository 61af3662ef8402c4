/*
 * Dialog that asks for a custom path, validates it, stores it and reports a
 * CommonBaseDialog.DialogResult through a callback. bindViews finds the views in the dialog window
 * and initListeners wires them, so those fields must be bound before listeners attach. Save writes
 * to RecoverPathDatabase only when PathValidator accepts the text; otherwise it does nothing.
 * Cancel dismisses and reports cancel, and show opens the keyboard on the field.
 */
package com.cydalin.drfoneapp.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import core.module.app.callback.Callback;
import core.module.app.util.KeyboardUtils;

import com.cydalin.common.base.ui.dialog.CommonBaseDialog;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.room.PathValidator;
import com.cydalin.drfoneapp.room.RecoverPathDatabase;

public class SettingNewPathDialog extends CommonBaseDialog {

    /**
     * Gets DialogResult.save or DialogResult.cancel, always after dismiss has been called.
     */
    private final Callback<CommonBaseDialog.DialogResult> callbackListener;
    private ConstraintLayout mConsLayout;
    private AppCompatEditText mEtDiyPath;
    private AppCompatTextView mTvCancel;

    public SettingNewPathDialog(Context context, Callback<CommonBaseDialog.DialogResult> callbackListener) {
        super(context, null);
        this.callbackListener = callbackListener;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void bindViews() {
        mConsLayout = mDialog.getWindow().findViewById(R.id.cons_layout);
        mEtDiyPath = mDialog.getWindow().findViewById(R.id.et_diy_path);
        mBtnSure = mDialog.getWindow().findViewById(R.id.tv_save);
        mTvCancel = mDialog.getWindow().findViewById(R.id.tv_cancel);
    }

    @Override
    protected void initListeners() {
        mBtnSure.setOnClickListener(v -> {
            // Appending an empty string turns the Editable into a String.
            String path = mEtDiyPath.getText() + "";
            if (PathValidator.getInstance().isInvalidPath(mContext, path)) {
                // On rejected input the dialog stays open and the callback is not called.
                return;
            }
            RecoverPathDatabase.getInstance(mContext).addPath(path);
            this.dismiss();
            callbackListener.onResult(CommonBaseDialog.DialogResult.save);
        });
        mTvCancel.setOnClickListener(v -> {
            this.dismiss();
            callbackListener.onResult(CommonBaseDialog.DialogResult.cancel);
        });
        // A tap on the outer layout hides the soft keyboard that the path field opened.
        mConsLayout.setOnClickListener(v -> {
            KeyboardUtils.hideKeyboard(mContext, mEtDiyPath);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_setting_new_path;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void show() {
        super.show();
        // Skipped when the base show did not display the dialog; posting delays the keyboard until
        // the field has taken focus.
        if (this.isShow) {
            mEtDiyPath.requestFocus();
            mEtDiyPath.post(() -> {
                KeyboardUtils.showKeyboard(mContext);
            });
        }
    }
}
