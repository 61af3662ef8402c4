package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cydalin.billing.R;

/**
 * Holds the views of the Christmas VIP page for iOS repair: the banner, the issue list, the monthly and yearly plans and the buy and policy links.
 */
public final class ActivityChristmasVipIosRepairBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout vAnimArea;

  @NonNull
  public final ImageView ivAnimImg;

  @NonNull
  public final TextView tvOffTag;

  @NonNull
  public final LinearLayout clMonthPlan;

  @NonNull
  public final View vMonthBorder;

  @NonNull
  public final ImageView ivMonthSelect;

  @NonNull
  public final TextView tvMonthTitle;

  @NonNull
  public final TextView tvMonthPrice;

  @NonNull
  public final TextView tvMonthUnit;

  @NonNull
  public final TextView tvMonthDesc;

  @NonNull
  public final TextView tvMonthOriginalPrice;

  @NonNull
  public final TextView tvMonthOriginalLabel;

  @NonNull
  public final TextView tvMonthOriginalNote;

  @NonNull
  public final LinearLayout clYearPlan;

  @NonNull
  public final View vYearBorder;

  @NonNull
  public final ImageView ivYearSelect;

  @NonNull
  public final TextView tvYearTitle;

  @NonNull
  public final TextView tvYearPrice;

  @NonNull
  public final TextView tvYearDesc;

  @NonNull
  public final TextView tvYearPerMonth;

  @NonNull
  public final TextView tvYearOriginalPrice;

  @NonNull
  public final ImageView ivDiscountTag;

  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final TextView tvUserPolicy;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final ChristmasIosRepairIssuesBinding layoutIssues;

  private ActivityChristmasVipIosRepairBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.layoutIssues = ChristmasIosRepairIssuesBinding.bind(rootView.findViewById(R.id.christmas_ir_layout_issues));
    this.ivBack = rootView.findViewById(R.id.christmas_ir_iv_back);
    this.vAnimArea = rootView.findViewById(R.id.christmas_ir_v_anim_area);
    this.ivAnimImg = rootView.findViewById(R.id.christmas_ir_iv_anim_img);
    this.tvOffTag = rootView.findViewById(R.id.christmas_ir_tv_off_tag);
    this.clMonthPlan = rootView.findViewById(R.id.christmas_ir_cl_month_plan);
    this.vMonthBorder = rootView.findViewById(R.id.christmas_ir_v_month_border);
    this.ivMonthSelect = rootView.findViewById(R.id.christmas_ir_iv_month_select);
    this.tvMonthTitle = rootView.findViewById(R.id.christmas_ir_tv_month_title);
    this.tvMonthPrice = rootView.findViewById(R.id.christmas_ir_tv_month_price);
    this.tvMonthUnit = rootView.findViewById(R.id.christmas_ir_tv_month_unit);
    this.tvMonthDesc = rootView.findViewById(R.id.christmas_ir_tv_month_desc);
    this.tvMonthOriginalPrice = rootView.findViewById(R.id.christmas_ir_tv_month_original_price);
    this.tvMonthOriginalLabel = rootView.findViewById(R.id.christmas_ir_tv_month_original_label);
    this.tvMonthOriginalNote = rootView.findViewById(R.id.christmas_ir_tv_month_original_note);
    this.clYearPlan = rootView.findViewById(R.id.christmas_ir_cl_year_plan);
    this.vYearBorder = rootView.findViewById(R.id.christmas_ir_v_year_border);
    this.ivYearSelect = rootView.findViewById(R.id.christmas_ir_iv_year_select);
    this.tvYearTitle = rootView.findViewById(R.id.christmas_ir_tv_year_title);
    this.tvYearPrice = rootView.findViewById(R.id.christmas_ir_tv_year_price);
    this.tvYearDesc = rootView.findViewById(R.id.christmas_ir_tv_year_desc);
    this.tvYearPerMonth = rootView.findViewById(R.id.christmas_ir_tv_year_per_month);
    this.tvYearOriginalPrice = rootView.findViewById(R.id.christmas_ir_tv_year_original_price);
    this.ivDiscountTag = rootView.findViewById(R.id.christmas_ir_iv_discount_tag);
    this.btnBuy = rootView.findViewById(R.id.christmas_ir_btn_buy);
    this.tvUserPolicy = rootView.findViewById(R.id.christmas_ir_tv_user_policy);
    this.tvPrivacyPolicy = rootView.findViewById(R.id.christmas_ir_tv_privacy_policy);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChristmasVipIosRepairBinding inflate(@NonNull LayoutInflater inflater) {
    return new ActivityChristmasVipIosRepairBinding((LinearLayout) inflater.inflate(R.layout.activity_christmas_vip_ios_repair, null, false));
  }
}
