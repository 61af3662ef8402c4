/*
 * Runs a subscription screen with two plan cards, the first-item product and PREMIUM_YEAR, priced
 * from the base class's skuDetailsMap, plus an auto-scrolling image banner and a looping shimmer
 * image. selectPlan keeps selectedProductId and the selected state of both cards in step. The
 * close button, the back key and billing errors all go through showPurchaseDialog, whose callback
 * either opens the order screen under request code 165 or leaves. Leaving goes through
 * finishOrNavigate, which opens the intent's toClass instead of only finishing when ChannelConfig
 * reports VIP and a target class was passed. A Parcelable bean for buy-card pages is nested at the
 * end.
 */
package com.cydalin.billing.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.BillingClient;
import com.gyf.immersionbar.ImmersionBar;
import com.cydalin.billing.R;
import com.cydalin.billing.product.ProductInstance;
import com.cydalin.common.base.DialogEvent;
import com.cydalin.common.util.DensityUtil;
import com.cydalin.common.util.LogUtil;
import com.cydalin.common.view.loopview.LoopViewPagerLayout;
import com.cydalin.common.view.loopview.entity.LoopStyle;

import app.core.billing.product.SaleCountdown;
import app.language.AppUrls;
import billing.core.BillingManager;
import billing.core.ChannelConfig;
import callback.DialogCallback;
import databinding.ActivityVipBinding;
import dialogs.DialogUtils;
import router.VipRouter;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

@Deprecated
public class VipActivity extends BaseVipActivity<ActivityVipBinding> {
    /**
     * Set from ChannelConfig.isVip() in initViews; together with toClass it decides whether
     * leaving opens another activity.
     */
    private boolean isStartApp = false;
    /**
     * Read from the "toClass" intent extra in initViews; stays null when the extra is missing or
     * is not a Class.
     */
    private Class<?> toClass = null;

    /**
     * Kept in a field so onDestroy can cancel it, because it repeats forever once started.
     */
    public ObjectAnimator shimmerAnimator = null;

    public void onClick(View v) {
        if (binding == null) return;
        // Every click clears restorePending before it is dispatched, including clicks on views
        // that match no branch.
        restorePending = false;
        // The close button does not finish directly; it takes the same dialog path as the back
        // key.
        if (v == binding.ivClose) {
            showPurchaseDialog();
        } else if (v == binding.tvPurchase) {
            startPurchase();
        } else if (v == binding.rlMonth) {
            // The card named rlMonth maps to true, which selects
            // ProductInstance.getFirstItemProduct(); rlYearly maps to false and selects
            // PREMIUM_YEAR.
            selectPlan(true);
        } else if (v == binding.rlYearly) {
            selectPlan(false);

        } else if (v == binding.tvLicense1) {
            String title = getString(com.cydalin.drfone.common.R.string.buy_color_UserPolicy_175);
            String url = AppUrls.getTermsUrl();
            startActivityByName(url, title);
        } else if (v == binding.tvLicense2) {
            String title = getString(com.cydalin.drfone.common.R.string.buy_color_PrivacyPolicy_176);
            String url = AppUrls.getPrivacyUrl();
            startActivityByName(url, title);
        }
    }

    public final DialogCallback createDialogCallback() {
        // The callback casts whatever it receives to DialogEvent, so any other object type would
        // throw ClassCastException here.
        return object -> onDialogEvent((DialogEvent) object);
    }

    private void onDialogEvent(DialogEvent i) {
        // Only OK opens the order screen; the result comes back to onActivityResult under request
        // code 165, which then leaves whatever the result code was.
        if (i == DialogEvent.OK) {
            try {
                startActivityForResult(VipRouter.createOrderIntent(this), 165);
            } catch (ClassNotFoundException cnfe) {
                cnfe.printStackTrace();
                // If the order activity class cannot be resolved, the screen leaves the same way
                // as when the dialog is declined.
                finishOrNavigate();
            }
        } else {
            finishOrNavigate();
        }
    }

    /**
     * Set price text with strikethrough on the original price
     */
    public void setPriceText(TextView priceAverageText, TextView priceTotalText, String originalPrice, String discountPrice) {
        priceAverageText.setText(Html.fromHtml(discountPrice));
        priceTotalText.setText(originalPrice);

        // The strikethrough marks the original price in priceTotalText, while the discount price
        // goes to priceAverageText as parsed HTML.
        strikeThrough(priceTotalText);
    }

    public final void strikeThrough(TextView view) {
        // OR-ing keeps any paint flags already set, such as the underline on the license links.
        view.setPaintFlags(view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public final void finishOrNavigate() {
        // Example: with isStartApp true and toClass set to some activity, leaving starts that
        // activity and then finishes; if either is missing, it only finishes.
        if (hasTargetClass()) {
            navigateToTarget();
        } else {
            finish();
        }
    }

    public final boolean hasTargetClass() {
        return isStartApp && toClass != null;
    }

    public final void navigateToTarget() {
        startActivity(new Intent(this, toClass));
        // Finishing after startActivity removes this screen from the back stack, so Back on the
        // target does not return here.
        finish();
    }

    public Handler getHandler() {
        return handler.HandlerProvider.create(this);
    }

    @Override
    public void initData() {
        // Turns off the forced sale state before product details are queried for this screen.
        SaleCountdown.setForceSale(false);
        sourceTag = ChannelConfig.getChannel();
        billingHelper = new BillingManager(getApplication(), this);
        // Purchases are queried only when the billing connection reports OK, but product details
        // are requested in every case.
        if (billingHelper.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            billingHelper.queryPurchases();
        }
        queryProductDetails();
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.ivClose.getLayoutParams();
        // Places the close button below the status bar. Example: with a 72 px status bar and 10 dp
        // equal to 30 px, the top margin is 102 px.
        layoutParams.topMargin = statusBarHeight + DensityUtil.INSTANCE.dpToPx(this, 10f);
        binding.ivClose.setLayoutParams(layoutParams);
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        isStartApp = ChannelConfig.isVip();
        if (intent != null) {
            try {
                // The cast is inside the try, so a non-Class extra is caught and toClass stays
                // null.
                toClass = (Class<?>) intent.getSerializableExtra("toClass");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        logSubscriptionStart("PurchaseDisplay", sourceTag, "Basic");
        updatePriceDisplay();
        updatePrices(skuDetailsMap);
        // This runs after updatePriceDisplay has already selected a plan, so the yearly plan is
        // always the initial selection.
        selectPlan(false);
        binding.tvLicense1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.tvLicense1.getPaint().setAntiAlias(true);
        binding.tvLicense2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.tvLicense2.getPaint().setAntiAlias(true);
        postShimmerAnimation();
        setupBanner(binding.loopViewPager, this);
    }

    @Override
    public void updatePriceDisplay() {
        try {
            updatePrices(skuDetailsMap);
            // The plan whose id matches the current selectedProductId stays highlighted after
            // prices reload.
            boolean isVisibleFirstItem = Objects.equals(selectedProductId, ProductInstance.getFirstItemProduct().getProductId());
            // true selects the first-item card and false the yearly one, so any other
            // selectedProductId, including null, highlights the yearly card.
            selectPlan(isVisibleFirstItem);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void initListeners() {
        adapterStatusBarHeight(binding.statusBar);
        // All six views share this activity as their listener, and onClick tells them apart by
        // identity against the binding fields.
        binding.ivClose.setOnClickListener(this);
        binding.tvPurchase.setOnClickListener(this);
        binding.rlMonth.setOnClickListener(this);
        binding.rlYearly.setOnClickListener(this);
        binding.tvLicense1.setOnClickListener(this);
        binding.tvLicense2.setOnClickListener(this);
    }

    @Override
    public void initBinding() {
        binding = ActivityVipBinding.inflate(this.getLayoutInflater());
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; showPurchaseDialog decides whether a dialog
        // appears or the screen leaves.
        showPurchaseDialog();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            // The banner loop and the shimmer are stopped and the image drawables released before
            // super.onDestroy, so they do not keep running or hold the views after the activity is
            // gone.
            binding.loopViewPager.stopLoop();
            binding.ivAminImg.clearAnimation();
            binding.ivAminImg.setBackgroundDrawable(null);
            binding.ivAminImg.setImageDrawable(null);
        }
        if (shimmerAnimator != null) {
            shimmerAnimator.cancel();
        }
        super.onDestroy();
    }


    public final void selectPlan(boolean bSelectMonth) {
        if (binding == null) return;

        // selectedProductId is the single record of the chosen plan, and updatePriceDisplay reads
        // it back to restore the highlight.
        ProductInstance product = bSelectMonth ? ProductInstance.getFirstItemProduct() : ProductInstance.PREMIUM_YEAR;
        String productID = product.getProductId();
        selectedProductId = productID;

        // 包月
        binding.tvMonthTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, bSelectMonth ? 16 : 14);
        binding.rlMonth.setSelected(bSelectMonth);
        binding.rlMonthContent.setSelected(bSelectMonth);
        binding.rlMonthSelect.setSelected(bSelectMonth);
        binding.tvMonthTitle.setSelected(bSelectMonth);
        binding.tvMonthAvg.setSelected(bSelectMonth);
        binding.tvMonthDiv.setSelected(bSelectMonth);
        binding.tvMonthMonth.setSelected(bSelectMonth);
        binding.tvMonthTotal.setSelected(bSelectMonth);
        // The monthly card has two extra struck-through total views with no yearly counterpart, so
        // the two groups differ in length.
        binding.tvMonthDivTotal.setSelected(bSelectMonth);
        binding.tvMonthMonthTotal.setSelected(bSelectMonth);

        // 包年
        binding.tvYearlyTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, bSelectMonth ? 14 : 16);
        binding.rlYearly.setSelected(!bSelectMonth);
        binding.rlYearlyContent.setSelected(!bSelectMonth);
        binding.rlYearlySelect.setSelected(!bSelectMonth);
        binding.tvYearlyTitle.setSelected(!bSelectMonth);
        binding.tvYearlyAvg.setSelected(!bSelectMonth);
        binding.tvYearlyDiv.setSelected(!bSelectMonth);
        binding.tvYearlyMonth.setSelected(!bSelectMonth);
        binding.tvYearlyTotal.setSelected(!bSelectMonth);

        // The discount tag sits on the monthly card but shows its selected image only when the
        // yearly plan is chosen.
        if (bSelectMonth) {
            binding.flSavePriceMonth.setBackgroundResource(R.mipmap.unselect_discount_tag);
        } else {
            binding.flSavePriceMonth.setBackgroundResource(R.mipmap.select_discount_tag);
        }

    }


    public final void updatePrices(Map productDetailsMap) {
        try {
            if (binding == null) return;
            // Original prices come from the *_ORIGINAL products and discount prices from the plain
            // ones, each formatted through the "%s" pattern.
            setPriceText(binding.tvMonthAvg, binding.tvMonthTotal,
                    ProductInstance.PREMIUM_WEEK_ORIGINAL.getPrice(productDetailsMap, "%s"),
                    ProductInstance.PREMIUM_WEEK.getPrice(productDetailsMap, "%s"));
            setPriceText(binding.tvYearlyAvg, binding.tvYearlyTotal,
                    ProductInstance.PREMIUM_YEAR_ORIGINAL.getPrice(productDetailsMap, "%s"),
                    ProductInstance.PREMIUM_YEAR.getPrice(productDetailsMap, "%s"));

            float price = ProductInstance.PREMIUM_YEAR.getDescribePriceNoUnit(productDetailsMap);
            // Locale.US fixes the decimal point regardless of device locale. With at most two
            // fraction digits and no minimum, trailing zeros are dropped.
            NumberFormat f = NumberFormat.getInstance(Locale.US);
            f.setMaximumFractionDigits(2);
            strikeThrough(binding.tvMonthDivTotal);
            strikeThrough(binding.tvMonthMonthTotal);

            binding.tvSavePriceMonth.setText(getString(com.cydalin.drfone.common.R.string.drfone_best_sale));

            // Single spaces rather than empty text keep these views filled while showing nothing.
            binding.tvMonthDiv.setText(" ");
            binding.tvMonthDivTotal.setText(" ");
            binding.tvYearlyDiv.setText(" ");
            binding.tvMonthTitle.setText(com.cydalin.drfone.common.R.string.vip_weekly);

            binding.tvMonthMonth.setText(com.cydalin.drfone.common.R.string.buy_price_US799WEEK);
            binding.tvMonthMonthTotal.setText(com.cydalin.drfone.common.R.string.buy_price_US799WEEK);

            // Yearly per-week figure: the yearly price without unit divided by 52. Example: 26.0 /
            // 52 = 0.5, shown as "(" + unit + "0.5" + week string + ")".
            binding.tvYearlyMonth.setText("(" + ProductInstance.PREMIUM_YEAR.getDescribeUnit(productDetailsMap) + f.format(price / 52) + binding.tvYearlyMonth.getResources().getString(com.cydalin.drfone.common.R.string.buy_price_US799WEEK) + ")");

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private void startShimmerAnimation() {
        try {
            if (binding == null) return;
            // Widths are read here rather than in initViews because views report 0 before layout.
            // postShimmerAnimation defers this call until after layout.
            int bannerWidth = binding.flSubmitLayout.getWidth();
            int textWidth = binding.ivAminImg.getWidth();
            LogUtil.log("ivAminImg::" + bannerWidth + "----" + textWidth);

            // Slides from -500 px to twice the combined width. Example: 300 px + 100 px gives an
            // end of 800 px, covered in 2000 ms at constant speed and repeated forever.
            shimmerAnimator = ObjectAnimator.ofFloat(binding.ivAminImg, "translationX", -500f, (bannerWidth + textWidth) * 2.0f);
            shimmerAnimator.setDuration(2000);
            shimmerAnimator.setRepeatCount(ValueAnimator.INFINITE);
            shimmerAnimator.setInterpolator(new LinearInterpolator());

            shimmerAnimator.start();
            // The image becomes visible only after the animator has started, so a failure above
            // leaves it in its previous state.
            binding.ivAminImg.setVisibility(View.VISIBLE);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void postShimmerAnimation() {
        if (binding == null) return;
        binding.ivAminImg.post(() -> startShimmerAnimation());
    }

    public final void setupBanner(LoopViewPagerLayout bannerView, Context context) {
        try {

            ArrayList<LoopViewPagerLayout.BannerInfo> list = createBannerItems();
            // The banner is reset and then configured for a 4000 ms interval with 500 ms
            // transitions before initializeView, data and startLoop; onDestroy calls stopLoop.
            bannerView.resetLoop();
            bannerView.setLoop_ms(4000);
            bannerView.setLoop_duration(500);
            bannerView.setLoop_style(LoopStyle.Empty);
            bannerView.initializeView(context);
            // The item binder closes over the same list passed as data, so positions map back to
            // these entries.
            bannerView.setLoopData(R.layout.layout_view_vip_banner_image, ((view, position, item) -> bindBannerItem(list, view, position, item)), list);
            bannerView.initializeData();
            bannerView.startLoop();
            bannerView.clearFocus();
            bannerView.setFocusable(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void bindBannerItem(ArrayList<LoopViewPagerLayout.BannerInfo> list, View view, int position, Object item) {
        if (binding == null) return;
        // Positions can exceed the list size, so they wrap. Example: with three items, position 4
        // gives realPosition 1 and the second indicator.
        int realPosition = position % list.size();
        ImageView bannerImage = view.findViewById(R.id.iv_banner_image);
        // The BannerInfo url field holds a drawable resource id boxed as Integer, which is why it
        // is cast before use.
        bannerImage.setBackgroundResource((Integer) list.get(realPosition).url);

        // Each bind also updates the single page indicator outside the pager. Index 0 and 1 get
        // their own images, and every other index gets the third.
        if (realPosition == 0) {
            binding.ivIndicator.setBackgroundResource(R.drawable.ic_indicator1);
        } else if (realPosition == 1) {
            binding.ivIndicator.setBackgroundResource(R.drawable.ic_indicator2);
        } else {
            binding.ivIndicator.setBackgroundResource(R.drawable.ic_indicator3);
        }

    }

    public static ArrayList<LoopViewPagerLayout.BannerInfo> createBannerItems() {
        ArrayList<LoopViewPagerLayout.BannerInfo> list = new ArrayList<>();
        // Order here fixes the display order and the indicator mapping: banner2 first, then
        // banner1, then banner3. The "#" strings are placeholders for links.
        list.add(new LoopViewPagerLayout.BannerInfo(R.mipmap.img_billing_vip_top_data_banner2, "#"));
        list.add(new LoopViewPagerLayout.BannerInfo(R.mipmap.img_billing_vip_top_data_banner1, "#"));
        list.add(new LoopViewPagerLayout.BannerInfo(R.mipmap.img_billing_vip_top_data_banner3, "#"));
        return list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from the order screen always leaves, whatever the result code.
        if (requestCode == 165) {
            finishOrNavigate();
        } else if (requestCode == 1023 && isPro()) {
            if (hasTargetClass()) {
                navigateToTarget();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onError(int code) {
        super.onError(code);
        // A billing error takes the same path as the close button after the base class handles the
        // code.
        showPurchaseDialog();
    }

    public final void showPurchaseDialog() {
        try {
            // Any dialog already showing is dismissed first, so only one is on screen.
            dismissDialog();
            if (isPro()) {
                DialogUtils.showProDialog(this, createDialogCallback());
            } else if (hasTargetClass()) {
                // In this branch isPro() is false, so the exit dialog always receives false.
                DialogUtils.showExitDialog(this, createDialogCallback(), isPro(), "Homepage");
            } else {
                // With neither pro status nor a target class, no dialog is shown and the screen
                // simply finishes.
                finishOrNavigate();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * One page of the buy-card pager: its picture and its text, handed to BuyCardPageFragment
     * under "ARG_DATA".
     */
    public static class BuyCardDataBean implements Parcelable {
        public int imageResId;
        public String content;

        public BuyCardDataBean(int imageResId, String content) {
            this.imageResId = imageResId;
            this.content = content;
        }

        @Override
        public int describeContents() {
            // 0 because the bean carries only an int and a String and no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // The write order, int then String, must match the read order in createFromParcel, or
            // fields would be read from the wrong position.
            parcel.writeInt(imageResId);
            parcel.writeString(content);
        }

        public static final Creator<BuyCardDataBean> CREATOR = new Creator<BuyCardDataBean>() {
            @Override
            public BuyCardDataBean createFromParcel(Parcel parcel) {
                return new BuyCardDataBean(parcel.readInt(), parcel.readString());
            }

            @Override
            public BuyCardDataBean[] newArray(int size) {
                // Used by the framework to size arrays when unparcelling lists of beans.
                return new BuyCardDataBean[size];
            }
        };
    }
}
