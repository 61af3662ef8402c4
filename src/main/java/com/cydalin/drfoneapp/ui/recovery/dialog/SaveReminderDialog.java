/*
 * Asks whether to save, with an optional tip message. Each button reports its DialogAction to the
 * callback and then dismisses.
 */
package com.cydalin.drfoneapp.ui.recovery.dialog;

import android.content.Context;

import com.cydalin.common.base.DialogAction;
import com.cydalin.common.base.view.BaseDialog;
import com.cydalin.common.callback.ResultCallback;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.binding.DialogSaveReminderBinding;

public class SaveReminderDialog extends BaseDialog<DialogSaveReminderBinding> {

    private final boolean showTip;

    public SaveReminderDialog(Context context, boolean showTip, ResultCallback<DialogAction> listener) {
        super(context, listener);
        // showTip is assigned before initAndShow(), so any init step that call triggers sees the
        // caller's value.
        this.showTip = showTip;
        initAndShow();
    }

    @Override
    protected void initBinding() {
        binding = DialogSaveReminderBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCancel() {
        // The callback runs before dismiss() in both handlers.
        listener.onResult(DialogAction.cancel);
        dismiss();
    }

    @Override
    protected void onSave() {
        listener.onResult(DialogAction.save);
        dismiss();
    }

    @Override
    protected boolean shouldSkipInit() {
        return true;
    }

    @Override
    public void initListeners() {
        binding.btnSave.setOnClickListener(v -> onSave());
        binding.btnCancel.setOnClickListener(v -> onCancel());
    }

    @Override
    public void initViews() {
        if (showTip) {
            // With showTip set, the layout's message is replaced by the use_etp string; otherwise
            // the layout text stays.
            binding.tvMessage.setText(context.getString(R.string.use_etp));
        }
    }
}
