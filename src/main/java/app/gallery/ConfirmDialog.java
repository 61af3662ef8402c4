/*
 * A dialog built on BaseDialog that shows the PermissionSettingDialogBinding layout; its OK button
 * only dismisses it, and it sets up no views or data of its own.
 */
package app.gallery;

import android.content.Context;

import androidx.annotation.NonNull;

import app.base2.BaseDialog;
import app.camera.binding.PermissionSettingDialogBinding;

public class ConfirmDialog extends BaseDialog<PermissionSettingDialogBinding> {
    public ConfirmDialog(@NonNull Context context) {
        super(context, null);
    }

    @Override
    public void initBinding() {
        binding = PermissionSettingDialogBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
        binding.dialogBtnOk.setOnClickListener(v -> dismiss());
    }

    @Override
    public void initData() {

    }
}
