package app.base2;

import android.content.Context;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.viewbinding.ViewBinding;

import app.callback.ResultCallback;
import app.ui.DialogResult;

/**
 * Dialog whose content is a ViewBinding's root. It builds and shows itself from the constructor
 * unless shouldSkipInit says otherwise; the choice reaches the caller through callback.
 */
public abstract class BaseDialog<VB extends ViewBinding> extends AppCompatDialog {

    public final Context context;

    public final ResultCallback<DialogResult> callback;

    public VB binding;

    public BaseDialog(@NonNull Context context, @Nullable ResultCallback<DialogResult> callback) {
        super(context);
        this.context = context;
        // A null callback is replaced by one that ignores the result, so callback is never null.
        this.callback = callback != null ? callback : result -> {
        };
        if (!shouldSkipInit()) {
            initDialog();
        }
    }

    public abstract void initBinding();

    public abstract void initViews();

    public abstract void initListeners();

    public abstract void initData();

    public boolean shouldSkipInit() {
        return false;
    }

    public int getWindowBgDrawableId() {
        return android.R.color.white;
    }

    public void initDialog() {
        initBinding();
        setContentView(binding.getRoot());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(getWindowBgDrawableId());
        }
        initViews();
        initListeners();
        initData();
        show();
    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }

    /** The confirm button: closes the dialog and reports OK. */
    public void onConfirm() {
        dismiss();
        callback.onResult(DialogResult.OK);
    }

    /** The cancel button: closes the dialog and reports CANCEL. */
    public void onCancel() {
        dismiss();
        callback.onResult(DialogResult.CANCEL);
    }
}
