package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.cydalin.filerepair.R;

/**
 * Holds the views of the upload and repair progress page with its state picture and actions.
 */
public final class RepairUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView tvProcessTitle;

  @NonNull
  public final TextView tvProcessTips;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout llViewLater;

  @NonNull
  public final LinearLayout llCancel;

  @NonNull
  public final LinearLayout llRepairFailed;

  @NonNull
  public final LinearLayout llOssFailed;

  @NonNull
  public final View navigationBar;

  private RepairUploadBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.statusBar = rootView.findViewById(R.id.status_bar);
    this.ivBack = rootView.findViewById(R.id.iv_back);
    this.tvTitle = rootView.findViewById(R.id.tv_title);
    this.ivStatus = rootView.findViewById(R.id.iv_status);
    this.tvProcessTitle = rootView.findViewById(R.id.tv_process_title);
    this.tvProcessTips = rootView.findViewById(R.id.tv_process_tips);
    this.progressBar = rootView.findViewById(R.id.progress_bar);
    this.llViewLater = rootView.findViewById(R.id.ll_view_later);
    this.llCancel = rootView.findViewById(R.id.ll_cancel);
    this.llRepairFailed = rootView.findViewById(R.id.ll_repair_failed);
    this.llOssFailed = rootView.findViewById(R.id.ll_oss_failed);
    this.navigationBar = rootView.findViewById(R.id.navigation_bar);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RepairUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RepairUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.repair_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new RepairUploadBinding((LinearLayout) root);
  }
}
