/*
 * A retry prompt for a failed image enhancement, built on BaseDialog over the shared
 * MainModuleDialogBinding layout. initViews fills that generic layout with a sorry icon, a title,
 * a message and Retry/Cancel labels. initListeners sends the two buttons to the inherited
 * onConfirm and onCancel.
 */
package jaltalor.dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydalin.jaltalor.R;

import ui.binding.MainModuleDialogBinding;
import app.callback.ResultCallback;
import app.ui.DialogResult;
import app.base2.BaseDialog;

public class EnhanceFailedView extends BaseDialog<MainModuleDialogBinding> {
  public EnhanceFailedView(
      @NonNull Context context, @Nullable ResultCallback<DialogResult> callback) {
    super(context, callback);
  }

  @Override
  public void initBinding() {
    binding = MainModuleDialogBinding.inflate(getLayoutInflater());
  }

  @Override
  public void initViews() {
    binding.ivTitle.setImageResource(R.drawable.ic_img_enhance_sorry);
    binding.tvTitle.setText(R.string.Sorry);
    binding.tvInfo.setText(R.string.ai_image_enhancement_failed_please_try_it_again);
    binding.btnOk.setText(R.string.Retry);
    binding.btnCancel.setText(R.string.cancel);
  }

  @Override
  public void initData() {

  }

  @Override
  public void initListeners() {
    // Retry goes through onConfirm, so any retrying is left to whoever handles the confirm result.
    binding.btnOk.setOnClickListener(v -> onConfirm());
    binding.btnCancel.setOnClickListener(v -> onCancel());
  }
}
