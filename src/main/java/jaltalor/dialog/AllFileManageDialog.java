/*
 * A two-button prompt whose content is set up in the constructor; OK runs an optional listener and
 * then closes, while Cancel only closes.
 */
package jaltalor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cydalin.jaltalor.R;

public class AllFileManageDialog extends Dialog {

  /**
   * Read at click time, so it can be set through the field or setConfirmListener any time before
   * the user taps OK; if it is null, OK just closes.
   */
  public View.OnClickListener onConfirmClickListener;

  public AllFileManageDialog(@NonNull Context context) {
    super(context);
    setupViews();
  }

  private void onConfirmClicked(View view) {
    if (onConfirmClickListener != null) {
      onConfirmClickListener.onClick(view);
    }
    dismiss();
  }

  private void onCancelClicked(View view) {
    dismiss();
  }

  public final void setupViews() {
    setContentView(R.layout.dialog_all_file_manage);
    // A transparent window background lets the layout's own background show instead of the default
    // dialog frame.
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    TextView title = findViewById(R.id.dialog_content);
    title.setText(R.string.img_enhance_allow_dialog);
    findViewById(R.id.dialog_ok).setOnClickListener(this::onConfirmClicked);
    findViewById(R.id.dialog_cancel).setOnClickListener(this::onCancelClicked);
  }

  public void setConfirmListener(View.OnClickListener listener) {
    onConfirmClickListener = listener;
  }
}
