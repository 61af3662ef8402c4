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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.cydalin.filerepair.R;

/**
 * Holds the views of the repair records page: tab bar, edit bars, pager and save notices.
 */
public final class ActivityRepairRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final LinearLayout clBackStatusBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvRecordTitle;

  @NonNull
  public final TextView ivEdit;

  @NonNull
  public final LinearLayout clEditStatusBar;

  @NonNull
  public final TextView ivExitEdit;

  @NonNull
  public final TextView tvEditInfo;

  @NonNull
  public final TextView ivSelectAll;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final FrameLayout flTb1;

  @NonNull
  public final TextView tvTb1;

  @NonNull
  public final ImageView ivTb1;

  @NonNull
  public final FrameLayout flTb2;

  @NonNull
  public final TextView tvTb2;

  @NonNull
  public final ImageView ivTb2;

  @NonNull
  public final FrameLayout flTb3;

  @NonNull
  public final TextView tvTb3;

  @NonNull
  public final ImageView ivTb3;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final LinearLayout clDownloading;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final RelativeLayout rllSaveDone;

  @NonNull
  public final TextView tvSaveDone;

  @NonNull
  public final View navigationBar;

  private ActivityRepairRecordBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.statusBar = rootView.findViewById(R.id.status_bar);
    this.clBackStatusBar = rootView.findViewById(R.id.cl_back_status_bar);
    this.ivBack = rootView.findViewById(R.id.iv_back);
    this.tvRecordTitle = rootView.findViewById(R.id.tv_record_title);
    this.ivEdit = rootView.findViewById(R.id.iv_edit);
    this.clEditStatusBar = rootView.findViewById(R.id.cl_edit_status_bar);
    this.ivExitEdit = rootView.findViewById(R.id.iv_exit_edit);
    this.tvEditInfo = rootView.findViewById(R.id.tv_edit_info);
    this.ivSelectAll = rootView.findViewById(R.id.iv_select_all);
    this.ivBg = rootView.findViewById(R.id.iv_bg);
    this.flTb1 = rootView.findViewById(R.id.fl_tb1);
    this.tvTb1 = rootView.findViewById(R.id.tv_tb1);
    this.ivTb1 = rootView.findViewById(R.id.iv_tb1);
    this.flTb2 = rootView.findViewById(R.id.fl_tb2);
    this.tvTb2 = rootView.findViewById(R.id.tv_tb2);
    this.ivTb2 = rootView.findViewById(R.id.iv_tb2);
    this.flTb3 = rootView.findViewById(R.id.fl_tb3);
    this.tvTb3 = rootView.findViewById(R.id.tv_tb3);
    this.ivTb3 = rootView.findViewById(R.id.iv_tb3);
    this.viewPager = rootView.findViewById(R.id.view_pager);
    this.clDownloading = rootView.findViewById(R.id.cl_downloading);
    this.tvLoading = rootView.findViewById(R.id.tv_loading);
    this.rllSaveDone = rootView.findViewById(R.id.rll_save_done);
    this.tvSaveDone = rootView.findViewById(R.id.tv_save_done);
    this.navigationBar = rootView.findViewById(R.id.navigation_bar);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRepairRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRepairRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_repair_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ActivityRepairRecordBinding((LinearLayout) root);
  }
}
