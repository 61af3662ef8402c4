package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cydalin.billing.R;

/**
 * Holds the views of the Christmas VIP page for Android repair: the scrolling banner with its indicator, the monthly and yearly plans and the buy and policy links.
 */
public final class ActivityChristmasVipAndroidRepairBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final HorizontalScrollView hsvBanner;

  @NonNull
  public final ImageView ivAnimBg;

  @NonNull
  public final ImageView ivAnimImg;

  @NonNull
  public final View vIndicatorLeft;

  @NonNull
  public final View vIndicatorRight;

  @NonNull
  public final TextView tvOffTag;

  @NonNull
  public final LinearLayout llMonthPlan;

  @NonNull
  public final View vMonthPlanBg;

  @NonNull
  public final ImageView ivMonthPlanCheck;

  @NonNull
  public final TextView tvMonthTitle;

  @NonNull
  public final TextView tvMonthPrice;

  @NonNull
  public final TextView tvMonthUnit;

  @NonNull
  public final TextView tvMonthDesc;

  @NonNull
  public final TextView tvMonthOldPrice;

  @NonNull
  public final TextView tvMonthOldLabel;

  @NonNull
  public final TextView tvMonthOldUnit;

  @NonNull
  public final LinearLayout llYearPlan;

  @NonNull
  public final View vYearPlanBg;

  @NonNull
  public final ImageView ivYearPlanCheck;

  @NonNull
  public final TextView tvYearTitle;

  @NonNull
  public final TextView tvYearPrice;

  @NonNull
  public final TextView tvYearUnit;

  @NonNull
  public final TextView tvYearPerMonth;

  @NonNull
  public final TextView tvYearOldPrice;

  @NonNull
  public final View vDiscountTag;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvUserPolicy;

  @NonNull
  public final TextView tvPrivacyPolicy;

  private ActivityChristmasVipAndroidRepairBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.ivBack = rootView.findViewById(R.id.christmas_ar_iv_back);
    this.hsvBanner = rootView.findViewById(R.id.christmas_ar_hsv_banner);
    this.ivAnimBg = rootView.findViewById(R.id.christmas_ar_iv_anim_bg);
    this.ivAnimImg = rootView.findViewById(R.id.christmas_ar_iv_anim_img);
    this.vIndicatorLeft = rootView.findViewById(R.id.christmas_ar_v_indicator_left);
    this.vIndicatorRight = rootView.findViewById(R.id.christmas_ar_v_indicator_right);
    this.tvOffTag = rootView.findViewById(R.id.christmas_ar_tv_off_tag);
    this.llMonthPlan = rootView.findViewById(R.id.christmas_ar_ll_month_plan);
    this.vMonthPlanBg = rootView.findViewById(R.id.christmas_ar_v_month_plan_bg);
    this.ivMonthPlanCheck = rootView.findViewById(R.id.christmas_ar_iv_month_plan_check);
    this.tvMonthTitle = rootView.findViewById(R.id.christmas_ar_tv_month_title);
    this.tvMonthPrice = rootView.findViewById(R.id.christmas_ar_tv_month_price);
    this.tvMonthUnit = rootView.findViewById(R.id.christmas_ar_tv_month_unit);
    this.tvMonthDesc = rootView.findViewById(R.id.christmas_ar_tv_month_desc);
    this.tvMonthOldPrice = rootView.findViewById(R.id.christmas_ar_tv_month_old_price);
    this.tvMonthOldLabel = rootView.findViewById(R.id.christmas_ar_tv_month_old_label);
    this.tvMonthOldUnit = rootView.findViewById(R.id.christmas_ar_tv_month_old_unit);
    this.llYearPlan = rootView.findViewById(R.id.christmas_ar_ll_year_plan);
    this.vYearPlanBg = rootView.findViewById(R.id.christmas_ar_v_year_plan_bg);
    this.ivYearPlanCheck = rootView.findViewById(R.id.christmas_ar_iv_year_plan_check);
    this.tvYearTitle = rootView.findViewById(R.id.christmas_ar_tv_year_title);
    this.tvYearPrice = rootView.findViewById(R.id.christmas_ar_tv_year_price);
    this.tvYearUnit = rootView.findViewById(R.id.christmas_ar_tv_year_unit);
    this.tvYearPerMonth = rootView.findViewById(R.id.christmas_ar_tv_year_per_month);
    this.tvYearOldPrice = rootView.findViewById(R.id.christmas_ar_tv_year_old_price);
    this.vDiscountTag = rootView.findViewById(R.id.christmas_ar_v_discount_tag);
    this.tvBuy = rootView.findViewById(R.id.christmas_ar_tv_buy);
    this.tvUserPolicy = rootView.findViewById(R.id.christmas_ar_tv_user_policy);
    this.tvPrivacyPolicy = rootView.findViewById(R.id.christmas_ar_tv_privacy_policy);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChristmasVipAndroidRepairBinding inflate(@NonNull LayoutInflater inflater) {
    return new ActivityChristmasVipAndroidRepairBinding((LinearLayout) inflater.inflate(R.layout.activity_christmas_vip_android_repair, null, false));
  }
}
