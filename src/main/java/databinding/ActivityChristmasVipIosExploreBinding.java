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
 * Holds the views of the Christmas VIP page for exploring iOS features: the scrolling banner with its indicator, the monthly and yearly plans and the buy and policy links.
 */
public final class ActivityChristmasVipIosExploreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivShine;

  @NonNull
  public final View scrollLineLeft;

  @NonNull
  public final View scrollLineRight;

  @NonNull
  public final TextView tvOffTag;

  @NonNull
  public final LinearLayout layoutMonth;

  @NonNull
  public final View bgMonth;

  @NonNull
  public final ImageView ivMonthCheck;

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
  public final TextView tvMonthStrike;

  @NonNull
  public final TextView tvMonthStrikeUnit;

  @NonNull
  public final LinearLayout layoutYear;

  @NonNull
  public final View bgYear;

  @NonNull
  public final ImageView ivYearCheck;

  @NonNull
  public final TextView tvYearTitle;

  @NonNull
  public final TextView tvYearPrice;

  @NonNull
  public final TextView tvYearUnit;

  @NonNull
  public final TextView tvYearMonthlyPrice;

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

  private ActivityChristmasVipIosExploreBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.ivClose = rootView.findViewById(R.id.christmas_ie_iv_close);
    this.scrollView = rootView.findViewById(R.id.christmas_ie_scroll_view);
    this.ivIcon = rootView.findViewById(R.id.christmas_ie_iv_icon);
    this.ivShine = rootView.findViewById(R.id.christmas_ie_iv_shine);
    this.scrollLineLeft = rootView.findViewById(R.id.christmas_ie_scroll_line_left);
    this.scrollLineRight = rootView.findViewById(R.id.christmas_ie_scroll_line_right);
    this.tvOffTag = rootView.findViewById(R.id.christmas_ie_tv_off_tag);
    this.layoutMonth = rootView.findViewById(R.id.christmas_ie_layout_month);
    this.bgMonth = rootView.findViewById(R.id.christmas_ie_bg_month);
    this.ivMonthCheck = rootView.findViewById(R.id.christmas_ie_iv_month_check);
    this.tvMonthTitle = rootView.findViewById(R.id.christmas_ie_tv_month_title);
    this.tvMonthPrice = rootView.findViewById(R.id.christmas_ie_tv_month_price);
    this.tvMonthUnit = rootView.findViewById(R.id.christmas_ie_tv_month_unit);
    this.tvMonthDesc = rootView.findViewById(R.id.christmas_ie_tv_month_desc);
    this.tvMonthOriginalPrice = rootView.findViewById(R.id.christmas_ie_tv_month_original_price);
    this.tvMonthStrike = rootView.findViewById(R.id.christmas_ie_tv_month_strike);
    this.tvMonthStrikeUnit = rootView.findViewById(R.id.christmas_ie_tv_month_strike_unit);
    this.layoutYear = rootView.findViewById(R.id.christmas_ie_layout_year);
    this.bgYear = rootView.findViewById(R.id.christmas_ie_bg_year);
    this.ivYearCheck = rootView.findViewById(R.id.christmas_ie_iv_year_check);
    this.tvYearTitle = rootView.findViewById(R.id.christmas_ie_tv_year_title);
    this.tvYearPrice = rootView.findViewById(R.id.christmas_ie_tv_year_price);
    this.tvYearUnit = rootView.findViewById(R.id.christmas_ie_tv_year_unit);
    this.tvYearMonthlyPrice = rootView.findViewById(R.id.christmas_ie_tv_year_monthly_price);
    this.tvYearOriginalPrice = rootView.findViewById(R.id.christmas_ie_tv_year_original_price);
    this.ivDiscountTag = rootView.findViewById(R.id.christmas_ie_iv_discount_tag);
    this.tvBuy = rootView.findViewById(R.id.christmas_ie_tv_buy);
    this.tvUserPolicy = rootView.findViewById(R.id.christmas_ie_tv_user_policy);
    this.tvPrivacyPolicy = rootView.findViewById(R.id.christmas_ie_tv_privacy_policy);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChristmasVipIosExploreBinding inflate(@NonNull LayoutInflater inflater) {
    return new ActivityChristmasVipIosExploreBinding((LinearLayout) inflater.inflate(R.layout.activity_christmas_vip_ios_explore, null, false));
  }
}
