/*
 * Shows a confirm/cancel dialog whose two buttons each pass a DialogAction (OK or CANCEL) to the
 * caller's callback and then close it. The constructor stores showMessage and calls initDialog
 * itself, and when showMessage is true the message text is replaced with a string resource.
 */
package com.cydalin.drfoneapp.ui.recovery.dialog;

import android.content.Context;
import android.view.View;

import com.cydalin.common.base.DialogAction;
import com.cydalin.common.base.ui.BaseDialog;
import com.cydalin.common.callback.ValueCallback;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.binding.ConfirmDialogBinding;

public class ConfirmDialog extends BaseDialog<ConfirmDialogBinding> {

    private final boolean showMessage;

    public ConfirmDialog(Context context, boolean showMessage, ValueCallback<DialogAction> listener) {
        super(context, listener);
        this.showMessage = showMessage;
        initDialog();
    }

    @Override
    protected boolean shouldSkipInit() {
        return true;
    }

    private void onConfirmClicked(View view) {
        onConfirmClicked();
    }

    private void onCancelClicked(View view) {
        onCancelClicked();
    }

    @Override
    protected void createBinding() {
        binding = ConfirmDialogBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCancelClicked() {
        listener.onValue(DialogAction.CANCEL);
        dismiss();
    }

    @Override
    protected void onConfirmClicked() {
        listener.onValue(DialogAction.OK);
        dismiss();
    }

    @Override
    public void initListeners() {
        binding.btnConfirm.setOnClickListener(this::onConfirmClicked);
        binding.btnCancel.setOnClickListener(this::onCancelClicked);
    }

    @Override
    public void initViews() {
        // When showMessage is false, tvMessage keeps whatever text the layout gives it.
        if (showMessage) {
            binding.tvMessage.setText(context.getString(R.string.xperia_restore_confirm_clear_message));
        }
    }

    @Override
    public void initData() {

    }
}
