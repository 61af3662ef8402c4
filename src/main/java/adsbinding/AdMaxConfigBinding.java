package adsbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cydalin.adui.R;

/**
 * Holds the views of the ad test switch page: back, the test-config switch, the client id with
 * its copy button and the mediation debugger button.
 */
public final class AdMaxConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView switchTestConfig;

  @NonNull
  public final TextView tvClientId;

  @NonNull
  public final TextView btnCopy;

  @NonNull
  public final TextView btnDebugger;

  private AdMaxConfigBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView switchTestConfig, @NonNull TextView tvClientId, @NonNull TextView btnCopy,
      @NonNull TextView btnDebugger) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.switchTestConfig = switchTestConfig;
    this.tvClientId = tvClientId;
    this.btnCopy = btnCopy;
    this.btnDebugger = btnDebugger;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdMaxConfigBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.ad_max_config, null, false);
    return new AdMaxConfigBinding((LinearLayout) root, root.findViewById(R.id.iv_back),
        root.findViewById(R.id.switch_test_config), root.findViewById(R.id.tv_client_id),
        root.findViewById(R.id.btn_copy), root.findViewById(R.id.btn_debugger));
  }
}
