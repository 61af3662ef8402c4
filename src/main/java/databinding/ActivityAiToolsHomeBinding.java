package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.cydalin.aitools.R;

/**
 * Holds the views of the AI tools menu: its top block, the tool buttons and the close button.
 */
public final class ActivityAiToolsHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final ConstraintLayout clAiTools;

  @NonNull
  public final TextView tvAiToolsTitle;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final TextView imageEnhanceButton;

  @NonNull
  public final TextView oldPhotoRestorerButton;

  @NonNull
  public final TextView changeLocationButton;

  @NonNull
  public final TextView screenCastingButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final View navigationBar;

  private ActivityAiToolsHomeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.statusBarView = rootView.findViewById(R.id.status_bar_view);
    this.clAiTools = rootView.findViewById(R.id.cl_ai_tools);
    this.tvAiToolsTitle = rootView.findViewById(R.id.tv_ai_tools_title);
    this.bottomPanel = rootView.findViewById(R.id.bottom_panel);
    this.imageEnhanceButton = rootView.findViewById(R.id.image_enhance_button);
    this.oldPhotoRestorerButton = rootView.findViewById(R.id.old_photo_restorer_button);
    this.changeLocationButton = rootView.findViewById(R.id.change_location_button);
    this.screenCastingButton = rootView.findViewById(R.id.screen_casting_button);
    this.closeButton = rootView.findViewById(R.id.close_button);
    this.navigationBar = rootView.findViewById(R.id.navigation_bar);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiToolsHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiToolsHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ai_tools_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ActivityAiToolsHomeBinding((LinearLayout) root);
  }
}
