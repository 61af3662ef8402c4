/*
 * A network-error prompt on BaseDialog over the generic MainModuleDialogBinding layout. initViews
 * fills its icon, title, message and button slots with network-error content and a Retry label.
 * initListeners routes the two buttons to the inherited onConfirm and onCancel.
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

public class NetworkErrorView extends BaseDialog<MainModuleDialogBinding> {

  public NetworkErrorView(@NonNull Context context,
      @Nullable ResultCallback<DialogResult> callback) {
    super(context, callback);
  }

  @Override
  public void initBinding() {
    binding = MainModuleDialogBinding.inflate(getLayoutInflater());
  }

  @Override
  public void initViews() {
    binding.ivTitle.setImageResource(R.drawable.ic_img_enhance_network_error);
    binding.tvTitle.setText(R.string.Network_Error);
    binding.tvInfo.setText(R.string.we_are_unable_to_detect_an_internet_connection);
    binding.btnOk.setText(R.string.Retry);
    binding.btnCancel.setText(R.string.cancel);
  }

  @Override
  public void initData() {

  }

  @Override
  public void initListeners() {
    // Retry and Cancel hold no logic of their own here; they defer to the inherited onConfirm and
    // onCancel.
    binding.btnOk.setOnClickListener(v -> onConfirm());
    binding.btnCancel.setOnClickListener(v -> onCancel());
  }
}
