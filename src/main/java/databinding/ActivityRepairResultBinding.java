package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.cydalin.filerepair.CenterCropVideoView;
import com.cydalin.filerepair.R;

/**
 * Holds the views of the repair result page: video, photo or file result and the save actions.
 */
public final class ActivityRepairResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout clVideoSuccessful;

  @NonNull
  public final CenterCropVideoView videoView;

  @NonNull
  public final ImageView videoCover;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView previewTips;

  @NonNull
  public final LinearLayout clPhotoSuccessful;

  @NonNull
  public final ImageView photoCover;

  @NonNull
  public final RecyclerView photoList;

  @NonNull
  public final LinearLayout llFileSuccessful;

  @NonNull
  public final TextView tvFileDone;

  @NonNull
  public final LinearLayout llOk;

  @NonNull
  public final TextView tvAdvanced;

  @NonNull
  public final RelativeLayout rllSaveDone;

  @NonNull
  public final TextView tvResultSaveTip;

  @NonNull
  public final LinearLayout clDownloading;

  @NonNull
  public final TextView tvResultLoading;

  @NonNull
  public final View navigationBar;

  private ActivityRepairResultBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.statusBar = rootView.findViewById(R.id.status_bar);
    this.ivBack = rootView.findViewById(R.id.iv_back);
    this.tvTitle = rootView.findViewById(R.id.tv_title);
    this.clVideoSuccessful = rootView.findViewById(R.id.cl_video_successful);
    this.videoView = rootView.findViewById(R.id.video_view);
    this.videoCover = rootView.findViewById(R.id.video_cover);
    this.ivPlay = rootView.findViewById(R.id.iv_play);
    this.previewTips = rootView.findViewById(R.id.preview_tips);
    this.clPhotoSuccessful = rootView.findViewById(R.id.cl_photo_successful);
    this.photoCover = rootView.findViewById(R.id.photo_cover);
    this.photoList = rootView.findViewById(R.id.photo_list);
    this.llFileSuccessful = rootView.findViewById(R.id.ll_file_successful);
    this.tvFileDone = rootView.findViewById(R.id.tv_file_done);
    this.llOk = rootView.findViewById(R.id.ll_ok);
    this.tvAdvanced = rootView.findViewById(R.id.tv_advanced);
    this.rllSaveDone = rootView.findViewById(R.id.rll_save_done);
    this.tvResultSaveTip = rootView.findViewById(R.id.tv_result_save_tip);
    this.clDownloading = rootView.findViewById(R.id.cl_downloading);
    this.tvResultLoading = rootView.findViewById(R.id.tv_result_loading);
    this.navigationBar = rootView.findViewById(R.id.navigation_bar);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRepairResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRepairResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_repair_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ActivityRepairResultBinding((LinearLayout) root);
  }
}
