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
 * Holds the views of the saved page: cover, done and preview actions and the photo tool links.
 */
public final class ActivityRepairSaveDoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout clCoverInfo;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout llDone;

  @NonNull
  public final LinearLayout clFile;

  @NonNull
  public final LinearLayout llFilePreview;

  @NonNull
  public final LinearLayout llFileDone;

  @NonNull
  public final FrameLayout rfAiPhoto;

  @NonNull
  public final FrameLayout rfAiOldPhoto;

  @NonNull
  public final View navigationBar;

  private ActivityRepairSaveDoneBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.statusBar = rootView.findViewById(R.id.status_bar);
    this.ivBack = rootView.findViewById(R.id.iv_back);
    this.tvTitle = rootView.findViewById(R.id.tv_title);
    this.clCoverInfo = rootView.findViewById(R.id.cl_cover_info);
    this.ivCover = rootView.findViewById(R.id.iv_cover);
    this.ivPlay = rootView.findViewById(R.id.iv_play);
    this.llDone = rootView.findViewById(R.id.ll_done);
    this.clFile = rootView.findViewById(R.id.cl_file);
    this.llFilePreview = rootView.findViewById(R.id.ll_file_preview);
    this.llFileDone = rootView.findViewById(R.id.ll_file_done);
    this.rfAiPhoto = rootView.findViewById(R.id.rf_ai_photo);
    this.rfAiOldPhoto = rootView.findViewById(R.id.rf_ai_old_photo);
    this.navigationBar = rootView.findViewById(R.id.navigation_bar);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRepairSaveDoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRepairSaveDoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_repair_save_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ActivityRepairSaveDoneBinding((LinearLayout) root);
  }
}
