/*
 * Two-button dialog whose title and confirm-button text come from string resource ids passed to
 * the constructor. The constructor stores the ids, then calls initDialog itself. initViews writes
 * the ids into the inflated binding, and the OK and cancel buttons call onConfirm and onCancel.
 */
package app.ui.dialog.wsid;

import android.content.Context;

import com.cydalin.common.R;

import app.ui.DialogResult;
import app.base2.BaseDialog;
import app.callback.ResultCallback;
import ui.binding.AppCommonDialogBinding;
import app.util.ErrorLogger;

public class ContentDialog extends BaseDialog<AppCommonDialogBinding> {

    /**
     * These are string resource ids. An id that setText cannot resolve throws, and initViews logs
     * that instead of failing.
     */
    public final int titleRes;
    public final int buttonRes;

    public ContentDialog(Context context, ResultCallback<DialogResult> cb,  int titleRes,int buttonRes) {
        super(context, cb);
        this.titleRes=titleRes;
        this.buttonRes=buttonRes;
        // Fields are assigned before initDialog() so any initialisation it runs sees the resource
        // ids.
        initDialog();
    }

    @Override
    public void initViews() {
        // Each setText has its own try, so a bad title id still lets the button label be set, and
        // the reverse.
        try {
            binding.tvTitle.setText(titleRes);
        }catch (Exception e){
            ErrorLogger.log(e);
        }
        try {
            binding.btnOk.setText(buttonRes);
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }
    @Override
    public void initBinding() {
        // The binding must exist before initViews and initListeners run, because both dereference
        // it.
        binding = AppCommonDialogBinding.inflate(getLayoutInflater());
    }

    @Override
    public int getWindowBgDrawableId() {
        return R.drawable.bg_dialog_style_margin_transparent_24dp;
    }

    @Override
    public void initListeners() {
        binding.btnOk.setOnClickListener(v -> onConfirm());
        binding.btnCancel.setOnClickListener(v -> onCancel());
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean shouldSkipInit() {
        return true;
    }
}
