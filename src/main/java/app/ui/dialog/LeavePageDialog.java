/*
 * Confirmation dialog shown before leaving a page. It inflates the shared dialog layout, fills the
 * icon, title, message and both button labels from resources, and sends the OK and cancel buttons
 * to the inherited onConfirm and onCancel handlers.
 */
package app.ui.dialog;

import android.content.Context;

import com.cydalin.common.R;

import app.ui.DialogResult;
import app.base2.BaseDialog;
import app.callback.ResultCallback;
import ui.binding.MainModuleDialogBinding;

public class LeavePageDialog extends BaseDialog<MainModuleDialogBinding> {

    public LeavePageDialog(Context context, ResultCallback<DialogResult> cb) {
        super(context, cb);
    }

    @Override
    public void initViews() {
        binding.ivTitle.setImageResource(R.drawable.ic_leave_page_dialog);
        binding.tvTitle.setText(R.string.leave_page);
        binding.tvInfo.setText(R.string.the_progress_will_be_interrupted);
        binding.btnOk.setText(R.string.Leave);
        binding.btnCancel.setText(R.string.cancel);
    }

    @Override
    public void initBinding() {
        // initViews and initListeners both dereference the binding assigned here, so they would
        // fail with a null binding if they ran before it.
        binding = MainModuleDialogBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initListeners() {
        binding.btnOk.setOnClickListener(v -> onConfirm());
        binding.btnCancel.setOnClickListener(v -> onCancel());
    }

    /**
     * Nothing to load, because every text is a fixed resource set in initViews.
     */
    @Override
    public void initData() {
    }

}
