/*
 * Holds typed references to the views of the send panel layout. `bind` looks up each required view
 * by id in a fixed order and stops at the first one missing. It then throws, naming the resource
 * that was not found.
 */
package app.telberel.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cydalin.telberel.R;

public final class SendPanelBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final Button btnCancelSend;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final TextView sendFileInfo;

  @NonNull
  public final TextView sendFileSize;

  @NonNull
  public final RelativeLayout sendMenuLayout;

  @NonNull
  public final RelativeLayout sendPanel;

  /**
   * Only stores the views; all lookup and checking happens in `bind`.
   */
  public SendPanelBinding(@NonNull View rootView1, @NonNull Button btnCancelSend,
      @NonNull Button btnSend, @NonNull TextView sendFileInfo, @NonNull TextView sendFileSize,
      @NonNull RelativeLayout sendMenuLayout, @NonNull RelativeLayout sendPanel) {
    this.rootView = rootView1;
    this.btnCancelSend = btnCancelSend;
    this.btnSend = btnSend;
    this.sendFileInfo = sendFileInfo;
    this.sendFileSize = sendFileSize;
    this.sendMenuLayout = sendMenuLayout;
    this.sendPanel = sendPanel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SendPanelBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with `id` still set to the id that
    // failed.
    missingId: {
      id = R.id.btn_cancel_send;
      Button btnCancelSend = rootView.findViewById(id);
      if (btnCancelSend == null) {
        break missingId;
      }

      id = R.id.btn_send;
      Button btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.send_file_info;
      TextView sendFileInfo = rootView.findViewById(id);
      if (sendFileInfo == null) {
        break missingId;
      }

      id = R.id.send_file_size;
      TextView sendFileSize = rootView.findViewById(id);
      if (sendFileSize == null) {
        break missingId;
      }

      id = R.id.send_menu_layout;
      RelativeLayout sendMenuLayout = rootView.findViewById(id);
      if (sendMenuLayout == null) {
        break missingId;
      }

      id = R.id.send_panel;
      RelativeLayout sendPanel = rootView.findViewById(id);
      if (sendPanel == null) {
        break missingId;
      }

      // Reached only when all six views were found.
      return new SendPanelBinding(rootView, btnCancelSend, btnSend, sendFileInfo,
          sendFileSize, sendMenuLayout, sendPanel);
    }
    // Turns the failing id into its full resource name, so the message shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
