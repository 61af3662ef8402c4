/*
 * Binding-based confirmation dialog whose confirm and cancel buttons pass OK or CANCEL to the
 * callback given at construction and then dismiss it; a flag swaps in a message about leaving the
 * page and losing the scan results.
 */
package app.recovery.ui.dialog;

import android.content.Context;

import com.cydalin.drfoneapp.R;

import app.callback.ResultCallback;
import app.ui.DialogResult;
import app.base2.BaseDialog;
import app.core.feature.databinding.ScanConfirmBinding;

public class ScanConfirmDialog extends BaseDialog<ScanConfirmBinding> {

    public final boolean showHint;

    public ScanConfirmDialog(Context context, boolean show, ResultCallback<DialogResult> callback) {
        super(context, callback);
        // Assigned before initDialog() so the flag is already set for any init step that call
        // runs, initViews included.
        showHint = show;
        initDialog();
    }

    @Override
    public void initBinding() {
        binding = ScanConfirmBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onCancel() {
        // The callback is called without a null check, so the constructor must receive a non-null
        // one.
        callback.onResult(DialogResult.CANCEL);
        dismiss();
    }

    @Override
    public void onConfirm() {
        callback.onResult(DialogResult.OK);
        dismiss();
    }

    @Override
    public boolean shouldSkipInit() {
        return true;
    }

    @Override
    public void initListeners() {
        binding.btnConfirm.setOnClickListener(view -> onConfirm());
        binding.btnCancel.setOnClickListener(view -> onCancel());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // When the flag is false, the text from the layout is left as it is.
        if (showHint) {
            binding.tvContent.setText(context.getString(R.string.leave_this_page_the_scan_results_will_not_be_retained_whether_to_exit));
        }
    }
}
