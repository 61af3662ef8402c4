package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.cydalin.filerepair.R;

/**
 * Holds the views of the advanced repair page: damaged file, sample picker and start button.
 */
public final class AdvancedRepairBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTopTitle;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvViewLater;

  @NonNull
  public final TextView tvCorruptedVideo;

  @NonNull
  public final TextView tvSampleTitle;

  @NonNull
  public final TextView tvSampleTips;

  @NonNull
  public final FrameLayout ivAddSampleVideo;

  @NonNull
  public final LinearLayout llSelectedVideo;

  @NonNull
  public final ImageView ivSampleIcon;

  @NonNull
  public final TextView tvSampleVideo;

  @NonNull
  public final LinearLayout llReselectedVideo;

  @NonNull
  public final TextView tvSampleChange;

  @NonNull
  public final TextView tvHowToGet;

  @NonNull
  public final LinearLayout llCheck;

  @NonNull
  public final View navigationBar;

  private AdvancedRepairBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.statusBar = rootView.findViewById(R.id.status_bar);
    this.ivBack = rootView.findViewById(R.id.iv_back);
    this.tvTopTitle = rootView.findViewById(R.id.tv_top_title);
    this.ivIcon = rootView.findViewById(R.id.iv_icon);
    this.tvViewLater = rootView.findViewById(R.id.tv_view_later);
    this.tvCorruptedVideo = rootView.findViewById(R.id.tv_corrupted_video);
    this.tvSampleTitle = rootView.findViewById(R.id.tv_sample_title);
    this.tvSampleTips = rootView.findViewById(R.id.tv_sample_tips);
    this.ivAddSampleVideo = rootView.findViewById(R.id.iv_add_sample_video);
    this.llSelectedVideo = rootView.findViewById(R.id.ll_selected_video);
    this.ivSampleIcon = rootView.findViewById(R.id.iv_sample_icon);
    this.tvSampleVideo = rootView.findViewById(R.id.tv_sample_video);
    this.llReselectedVideo = rootView.findViewById(R.id.ll_reselected_video);
    this.tvSampleChange = rootView.findViewById(R.id.tv_sample_change);
    this.tvHowToGet = rootView.findViewById(R.id.tv_how_to_get);
    this.llCheck = rootView.findViewById(R.id.ll_check);
    this.navigationBar = rootView.findViewById(R.id.navigation_bar);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdvancedRepairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdvancedRepairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.advanced_repair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new AdvancedRepairBinding((LinearLayout) root);
  }
}
