package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cydalin.billing.R;

/**
 * Holds the views of the issue list of the Christmas iOS repair page: per category a header, its arrow and the rows of issue tags.
 */
public final class ChristmasIosRepairIssuesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clIosUpdateHeader;

  @NonNull
  public final ImageView ivIosUpdateArrow;

  @NonNull
  public final LinearLayout llIosUpdateTags;

  @NonNull
  public final LinearLayout clDeviceBugHeader;

  @NonNull
  public final ImageView ivDeviceBugArrow;

  @NonNull
  public final LinearLayout llDeviceBugTags;

  @NonNull
  public final LinearLayout clScreenStuckHeader;

  @NonNull
  public final ImageView ivScreenStuckArrow;

  @NonNull
  public final LinearLayout llScreenStuckTags;

  @NonNull
  public final LinearLayout clIphoneErrorHeader;

  @NonNull
  public final ImageView ivIphoneErrorArrow;

  @NonNull
  public final LinearLayout llIphoneErrorTags;

  private ChristmasIosRepairIssuesBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.clIosUpdateHeader = rootView.findViewById(R.id.christmas_ir_cl_ios_update_header);
    this.ivIosUpdateArrow = rootView.findViewById(R.id.christmas_ir_iv_ios_update_arrow);
    this.llIosUpdateTags = rootView.findViewById(R.id.christmas_ir_ll_ios_update_tags);
    this.clDeviceBugHeader = rootView.findViewById(R.id.christmas_ir_cl_device_bug_header);
    this.ivDeviceBugArrow = rootView.findViewById(R.id.christmas_ir_iv_device_bug_arrow);
    this.llDeviceBugTags = rootView.findViewById(R.id.christmas_ir_ll_device_bug_tags);
    this.clScreenStuckHeader = rootView.findViewById(R.id.christmas_ir_cl_screen_stuck_header);
    this.ivScreenStuckArrow = rootView.findViewById(R.id.christmas_ir_iv_screen_stuck_arrow);
    this.llScreenStuckTags = rootView.findViewById(R.id.christmas_ir_ll_screen_stuck_tags);
    this.clIphoneErrorHeader = rootView.findViewById(R.id.christmas_ir_cl_iphone_error_header);
    this.ivIphoneErrorArrow = rootView.findViewById(R.id.christmas_ir_iv_iphone_error_arrow);
    this.llIphoneErrorTags = rootView.findViewById(R.id.christmas_ir_ll_iphone_error_tags);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChristmasIosRepairIssuesBinding bind(@NonNull View rootView) {
    return new ChristmasIosRepairIssuesBinding((LinearLayout) rootView);
  }
}
