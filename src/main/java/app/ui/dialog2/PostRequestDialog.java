/*
 * Binds the post-request layout into the shared base dialog and keeps a preference flag that stops
 * show2 from constructing the dialog once its data has been initialised.
 */
package app.ui.dialog2;

import android.content.Context;

import app.databinding.DialogPostBinding;
import app.ui.DialogResult;
import app.base2.BaseDialog;
import app.callback.ResultCallback;
import app.util.SpHelper;

public class PostRequestDialog extends BaseDialog<DialogPostBinding> {
    /**
     * Preference key whose stored boolean is read with true as the default.
     */
    public static String PREF_KEY = "REQ_POST_DIALOG";

    public PostRequestDialog(Context context, ResultCallback<DialogResult> resultCallback) {
        super(context, resultCallback);
    }

    @Override
    public void initBinding() {
        binding = DialogPostBinding.inflate(getLayoutInflater());
    }

    // Shows the dialog only until it has been shown once
    public static void show2(Context context, ResultCallback<DialogResult> resultCallback) {
        // A true value, which is also the result when the key was never written, lets a new dialog
        // be constructed; false skips it.
        boolean enabled = SpHelper.getInstance(context).getBoolean(PREF_KEY, true);
        if (enabled) {
            new PostRequestDialog(context, resultCallback);
        }
    }

    @Override
    public void initData() {
        // Writing false here is what makes later show2 calls do nothing.
        SpHelper.getInstance(getContext()).putBoolean(PREF_KEY, false);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
        // Both buttons hand off to onConfirm and onCancel from the base class.
        binding.confirmButton.setOnClickListener((v -> onConfirm()));
        binding.cancelButton.setOnClickListener(v -> onCancel());
    }
}
