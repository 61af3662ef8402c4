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
 * Holds the views of the Christmas VIP page: the banner, the countdown, the monthly and yearly cards and the buy and policy links.
 */
public final class ActivityChristmasVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View vStatusBar;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final FrameLayout clBanner;

  @NonNull
  public final ImageView ivAnimImg;

  @NonNull
  public final TextView tvOffTag;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final LinearLayout clMonth;

  @NonNull
  public final ImageView ivMonthSelect;

  @NonNull
  public final View vMonthBorder;

  @NonNull
  public final TextView tvMonthTitle;

  @NonNull
  public final TextView tvMonthPrice;

  @NonNull
  public final TextView tvMonthLabel;

  @NonNull
  public final TextView tvMonthDesc;

  @NonNull
  public final TextView tvMonthOriginalPrice;

  @NonNull
  public final TextView tvOriginalLabel;

  @NonNull
  public final TextView tvOriginalDesc;

  @NonNull
  public final LinearLayout clYear;

  @NonNull
  public final ImageView ivYearSelect;

  @NonNull
  public final View vYearBorder;

  @NonNull
  public final TextView tvYearTitle;

  @NonNull
  public final TextView tvYearPrice;

  @NonNull
  public final TextView tvYearLabel;

  @NonNull
  public final TextView tvYearPerMonth;

  @NonNull
  public final TextView tvYearOriginalPrice;

  @NonNull
  public final ImageView ivDiscountTag;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvUserPolicy;

  @NonNull
  public final TextView tvPrivacyPolicy;

  private ActivityChristmasVipBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.vStatusBar = rootView.findViewById(R.id.christmas_v_status_bar);
    this.ivClose = rootView.findViewById(R.id.christmas_iv_close);
    this.clBanner = rootView.findViewById(R.id.christmas_cl_banner);
    this.ivAnimImg = rootView.findViewById(R.id.christmas_iv_anim_img);
    this.tvOffTag = rootView.findViewById(R.id.christmas_tv_off_tag);
    this.tvHour = rootView.findViewById(R.id.christmas_tv_hour);
    this.tvMinute = rootView.findViewById(R.id.christmas_tv_minute);
    this.tvSecond = rootView.findViewById(R.id.christmas_tv_second);
    this.clMonth = rootView.findViewById(R.id.christmas_cl_month);
    this.ivMonthSelect = rootView.findViewById(R.id.christmas_iv_month_select);
    this.vMonthBorder = rootView.findViewById(R.id.christmas_v_month_border);
    this.tvMonthTitle = rootView.findViewById(R.id.christmas_tv_month_title);
    this.tvMonthPrice = rootView.findViewById(R.id.christmas_tv_month_price);
    this.tvMonthLabel = rootView.findViewById(R.id.christmas_tv_month_label);
    this.tvMonthDesc = rootView.findViewById(R.id.christmas_tv_month_desc);
    this.tvMonthOriginalPrice = rootView.findViewById(R.id.christmas_tv_month_original_price);
    this.tvOriginalLabel = rootView.findViewById(R.id.christmas_tv_original_label);
    this.tvOriginalDesc = rootView.findViewById(R.id.christmas_tv_original_desc);
    this.clYear = rootView.findViewById(R.id.christmas_cl_year);
    this.ivYearSelect = rootView.findViewById(R.id.christmas_iv_year_select);
    this.vYearBorder = rootView.findViewById(R.id.christmas_v_year_border);
    this.tvYearTitle = rootView.findViewById(R.id.christmas_tv_year_title);
    this.tvYearPrice = rootView.findViewById(R.id.christmas_tv_year_price);
    this.tvYearLabel = rootView.findViewById(R.id.christmas_tv_year_label);
    this.tvYearPerMonth = rootView.findViewById(R.id.christmas_tv_year_per_month);
    this.tvYearOriginalPrice = rootView.findViewById(R.id.christmas_tv_year_original_price);
    this.ivDiscountTag = rootView.findViewById(R.id.christmas_iv_discount_tag);
    this.tvBuy = rootView.findViewById(R.id.christmas_tv_buy);
    this.tvUserPolicy = rootView.findViewById(R.id.christmas_tv_user_policy);
    this.tvPrivacyPolicy = rootView.findViewById(R.id.christmas_tv_privacy_policy);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChristmasVipBinding inflate(@NonNull LayoutInflater inflater) {
    return new ActivityChristmasVipBinding((LinearLayout) inflater.inflate(R.layout.activity_christmas_vip, null, false));
  }
}
