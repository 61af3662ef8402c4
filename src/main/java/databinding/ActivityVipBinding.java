package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cydalin.billing.R;
import com.cydalin.common.view.loopview.LoopViewPagerLayout;

/**
 * Binding for R.layout.activity_vip, the VIP page of VipActivity. Every listed view is required.
 */
public final class ActivityVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flSavePriceMonth;

  @NonNull
  public final FrameLayout flSubmitLayout;

  @NonNull
  public final AppCompatImageView ivAminImg;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivIndicator;

  @NonNull
  public final LoopViewPagerLayout loopViewPager;

  @NonNull
  public final RelativeLayout rlMonth;

  @NonNull
  public final RelativeLayout rlMonthContent;

  @NonNull
  public final RelativeLayout rlMonthSelect;

  @NonNull
  public final RelativeLayout rlYearly;

  @NonNull
  public final RelativeLayout rlYearlyContent;

  @NonNull
  public final RelativeLayout rlYearlySelect;

  @NonNull
  public final View statusBar;

  @NonNull
  public final AppCompatTextView tvLicense1;

  @NonNull
  public final AppCompatTextView tvLicense2;

  @NonNull
  public final AppCompatTextView tvMonthAvg;

  @NonNull
  public final AppCompatTextView tvMonthDiv;

  @NonNull
  public final AppCompatTextView tvMonthDivTotal;

  @NonNull
  public final AppCompatTextView tvMonthMonth;

  @NonNull
  public final AppCompatTextView tvMonthMonthTotal;

  @NonNull
  public final AppCompatTextView tvMonthTitle;

  @NonNull
  public final AppCompatTextView tvMonthTotal;

  @NonNull
  public final AppCompatTextView tvPurchase;

  @NonNull
  public final AppCompatTextView tvSavePriceMonth;

  @NonNull
  public final AppCompatTextView tvYearlyAvg;

  @NonNull
  public final AppCompatTextView tvYearlyDiv;

  @NonNull
  public final AppCompatTextView tvYearlyMonth;

  @NonNull
  public final AppCompatTextView tvYearlyTitle;

  @NonNull
  public final AppCompatTextView tvYearlyTotal;

  private ActivityVipBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.flSavePriceMonth = rootView.findViewById(R.id.fl_save_price_month);
    this.flSubmitLayout = rootView.findViewById(R.id.fl_submit_layout);
    this.ivAminImg = rootView.findViewById(R.id.iv_amin_img);
    this.ivClose = rootView.findViewById(R.id.iv_close);
    this.ivIndicator = rootView.findViewById(R.id.iv_indicator);
    this.loopViewPager = rootView.findViewById(R.id.loop_view_pager);
    this.rlMonth = rootView.findViewById(R.id.rl_month);
    this.rlMonthContent = rootView.findViewById(R.id.rl_month_content);
    this.rlMonthSelect = rootView.findViewById(R.id.rl_month_select);
    this.rlYearly = rootView.findViewById(R.id.rl_yearly);
    this.rlYearlyContent = rootView.findViewById(R.id.rl_yearly_content);
    this.rlYearlySelect = rootView.findViewById(R.id.rl_yearly_select);
    this.statusBar = rootView.findViewById(R.id.status_bar);
    this.tvLicense1 = rootView.findViewById(R.id.tv_license1);
    this.tvLicense2 = rootView.findViewById(R.id.tv_license2);
    this.tvMonthAvg = rootView.findViewById(R.id.tv_month_avg);
    this.tvMonthDiv = rootView.findViewById(R.id.tv_month_div);
    this.tvMonthDivTotal = rootView.findViewById(R.id.tv_month_div_total);
    this.tvMonthMonth = rootView.findViewById(R.id.tv_month_month);
    this.tvMonthMonthTotal = rootView.findViewById(R.id.tv_month_month_total);
    this.tvMonthTitle = rootView.findViewById(R.id.tv_month_title);
    this.tvMonthTotal = rootView.findViewById(R.id.tv_month_total);
    this.tvPurchase = rootView.findViewById(R.id.tv_purchase);
    this.tvSavePriceMonth = rootView.findViewById(R.id.tv_save_price_month);
    this.tvYearlyAvg = rootView.findViewById(R.id.tv_yearly_avg);
    this.tvYearlyDiv = rootView.findViewById(R.id.tv_yearly_div);
    this.tvYearlyMonth = rootView.findViewById(R.id.tv_yearly_month);
    this.tvYearlyTitle = rootView.findViewById(R.id.tv_yearly_title);
    this.tvYearlyTotal = rootView.findViewById(R.id.tv_yearly_total);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipBinding bind(@NonNull View rootView) {
    int[] ids = {
        R.id.fl_save_price_month, R.id.fl_submit_layout, R.id.iv_amin_img, R.id.iv_close,
        R.id.iv_indicator, R.id.loop_view_pager, R.id.rl_month, R.id.rl_month_content,
        R.id.rl_month_select, R.id.rl_yearly, R.id.rl_yearly_content, R.id.rl_yearly_select,
        R.id.status_bar, R.id.tv_license1, R.id.tv_license2, R.id.tv_month_avg,
        R.id.tv_month_div, R.id.tv_month_div_total, R.id.tv_month_month, R.id.tv_month_month_total,
        R.id.tv_month_title, R.id.tv_month_total, R.id.tv_purchase, R.id.tv_save_price_month,
        R.id.tv_yearly_avg, R.id.tv_yearly_div, R.id.tv_yearly_month, R.id.tv_yearly_title,
        R.id.tv_yearly_total,
    };
    for (int id : ids) {
      if (rootView.findViewById(id) == null) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new ActivityVipBinding((ConstraintLayout) rootView);
  }
}
