package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cydalin.transfer.R;

/**
 * Holds the views of the file-transfer guide layout: the back button and the guide text.
 */
public final class FileTransferGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView guideText;

  private FileTransferGuideBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView guideText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.guideText = guideText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileTransferGuideBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.file_transfer_guide, null, false);
    return new FileTransferGuideBinding((LinearLayout) root, root.findViewById(R.id.back_button),
        root.findViewById(R.id.guide_text));
  }
}
