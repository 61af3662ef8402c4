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
 * Holds the views of the photo repair home: add button and the repairing, successful and failed counters.
 */
public final class PhotoRepairBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvHomeTitle;

  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final TextView tvHistoryTitle;

  @NonNull
  public final LinearLayout llRepairing;

  @NonNull
  public final FrameLayout flRepairing;

  @NonNull
  public final TextView tvRepairing;

  @NonNull
  public final LinearLayout llSuccessful;

  @NonNull
  public final FrameLayout flSuccessful;

  @NonNull
  public final TextView tvSuccessful;

  @NonNull
  public final LinearLayout llFailed;

  @NonNull
  public final FrameLayout flFailed;

  @NonNull
  public final TextView tvFailed;

  @NonNull
  public final View navigationBar;

  private PhotoRepairBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.statusBar = rootView.findViewById(R.id.status_bar);
    this.ivBack = rootView.findViewById(R.id.iv_back);
    this.tvHomeTitle = rootView.findViewById(R.id.tv_home_title);
    this.llSelect = rootView.findViewById(R.id.ll_select);
    this.llHistory = rootView.findViewById(R.id.ll_history);
    this.tvHistoryTitle = rootView.findViewById(R.id.tv_history_title);
    this.llRepairing = rootView.findViewById(R.id.ll_repairing);
    this.flRepairing = rootView.findViewById(R.id.fl_repairing);
    this.tvRepairing = rootView.findViewById(R.id.tv_repairing);
    this.llSuccessful = rootView.findViewById(R.id.ll_successful);
    this.flSuccessful = rootView.findViewById(R.id.fl_successful);
    this.tvSuccessful = rootView.findViewById(R.id.tv_successful);
    this.llFailed = rootView.findViewById(R.id.ll_failed);
    this.flFailed = rootView.findViewById(R.id.fl_failed);
    this.tvFailed = rootView.findViewById(R.id.tv_failed);
    this.navigationBar = rootView.findViewById(R.id.navigation_bar);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoRepairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoRepairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_repair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new PhotoRepairBinding((LinearLayout) root);
  }
}
