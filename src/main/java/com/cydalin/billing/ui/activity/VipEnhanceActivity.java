/*
 * Shows a VIP purchase screen built on BaseVipActivity. initData creates a BillingManager, queries
 * existing purchases and schedules a product query. initViews logs a display event, fills the
 * terms-and-privacy tip and the SaleVipView prices from skuDetailsMap, selects the default plan
 * and starts the banner. SaleVipView passes the chosen product id into selectedProductId and
 * reports when the sale ends, which restarts its countdown. Close, purchase and restore clicks all
 * go through onClick, and the toolbar scrim state toggles the top-bar controls.
 */
package com.cydalin.billing.ui.activity;

import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.entity.BaseBannerInfo;
import com.stx.xhb.xbanner.entity.LocalImageInfo;
import com.cydalin.billing.R;
import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.common.view.XCollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

import app.billing.binding.ActivityVipEnhanceBinding;
import billing.core.BillingManager;
import billing.core.ChannelConfig;
import app.language.AppUrls;
import app.core.billing.product.ProductPrice;
import app.core.billing.product.SaleCountdown;
import app.util3.SpanUtils;

public class VipEnhanceActivity extends BaseVipActivity<ActivityVipEnhanceBinding> implements XCollapsingToolbarLayout.ScrimsListener {

    private void adjustBannerHeight() {
        // Gives the spacer the bottom bar's measured height so the bar does not cover the last
        // content; it runs from a post because before layout the measured height reads 0.
        binding.spaceView.getLayoutParams().height = binding.consBottom.getMeasuredHeight();
    }

    private void loadBannerImage(List list, XBanner banner, Object o, View view, int i) {
        AppCompatImageView iv_banner = view.findViewById(R.id.iv_banner);
        // Each page item is cast to BaseBannerInfo, and its getXBannerUrl is loaded with Glide
        // into that page's iv_banner; i indexes the same list given to setBannerData.
        com.bumptech.glide.Glide.with(VipEnhanceActivity.this).load(((BaseBannerInfo) list.get(i)).getXBannerUrl()).into(iv_banner);
    }

    private void setupBanner(List list) {
        // Auto-play is on only with more than one page, which holds for the three images from
        // loadBanners.
        binding.xbanner.setAutoPlayAble(list.size() > 1);
        binding.xbanner.setBannerData(R.layout.layout_bannder_enhance_vip, list);
        binding.xbanner.loadImage((banner, o, view, i) -> loadBannerImage(list, banner, o, view, i));
    }

    private void setSelectedProductId(String productId) {
        this.selectedProductId = productId;
    }

    private void onSaleEnded() {
        if (binding != null) {
            // The sale-end callback may arrive when binding is unset, so it is checked first.
            binding.vipSaleView.ensureCountDown();
        }
    }

    @Override
    public void updatePriceDisplay() {
        // Any failure while building the tip is caught and printed, which also skips the
        // setPriceText call at the end of the block.
        try {
            String str_user_policy = getString(R.string.person_user_policy);
            String str_privacy = getString(R.string.person_privacy);
            String str_and = getString(R.string.and);

            // vip_tip_sub takes four arguments in order: the MONTH_09 price, the user-policy
            // label, the joining word and the privacy label.
            String str_tip = String.format(getString(R.string.vip_tip_sub),
                    ProductPrice.MONTH_09.getFormattedPrice(skuDetailsMap),
                    str_user_policy, str_and, str_privacy);

            SpannableString ss = new SpannableString(str_tip);
            SpanUtils.addClickSpan(ss, str_tip, str_user_policy, new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    startActivityByName(AppUrls.getTermsUrl(), str_user_policy);
                }
            });

            SpanUtils.addClickSpan(ss, str_tip, str_privacy, new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    startActivityByName(AppUrls.getPrivacyUrl(), str_privacy);
                }
            });

            int color = R.color.blue_b2;
            SpanUtils.addColorSpan(ss, str_tip, AppModuleApplication.currentApp, str_user_policy, color);
            SpanUtils.addColorSpan(ss, str_tip, AppModuleApplication.currentApp, str_privacy, color);

            SpanUtils.addUnderlineSpan(ss, str_tip, str_user_policy);
            SpanUtils.addUnderlineSpan(ss, str_tip, str_privacy);

            binding.tvVipPrivacy.setText(ss);
            // LinkMovementMethod is what makes the ClickableSpans react to taps; without it the
            // links show but do nothing.
            binding.tvVipPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
            binding.vipSaleView.setPriceText(skuDetailsMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserInfoResult(int requestCode) {
        super.setUserInfoResult(requestCode);
        // Closes the screen after the base class handles the result, for every request code.
        finish();
    }

    @Override
    public void initBinding() {
        sourceTag = "HomepageEnhance";
        binding = ActivityVipEnhanceBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        SaleCountdown.setForceSale(false);
        if (SaleCountdown.isForceSale()) {
            binding.vipSaleView.ensureCountDown();
        }

        // Replaces the tag set in initBinding with the channel value, falling back to the same
        // tag.
        sourceTag = ChannelConfig.getChannelOrDefault("HomepageEnhance");
        billingHelper = new BillingManager(getApplication(), this);
        // Purchases are queried at once only when the manager reports response code 0, but the
        // product query is scheduled in every case.
        if (billingHelper.getResponseCode() == 0) {
            billingHelper.queryPurchases();
        }

        scheduleProductQuery();
    }

    public final void loadBanners() {
        List list = new ArrayList<>();
        list.add(new LocalImageInfo(R.drawable.ic_img_enhance_banner1));
        list.add(new LocalImageInfo(R.drawable.ic_img_enhance_banner2));
        list.add(new LocalImageInfo(R.drawable.ic_img_enhance_banner3));
        // The data is set after 200 ms and the first page is selected after 300 ms, so the reset
        // comes after the data is in place.
        binding.xbanner.postDelayed(() -> {
            setupBanner(list);
        }, 200);
        binding.xbanner.postDelayed(() -> {
            resetBannerPosition();
        }, 300);
    }

    private void resetBannerPosition() {
        binding.xbanner.setBannerCurrentItem(0);
    }

    @Override
    public void initListeners() {
        binding.ivClose.setOnClickListener(this);
        binding.tvPurchase.setOnClickListener(this);
        binding.tvRestore.setOnClickListener(this);
        binding.vipSaleView.setOnProductIdSelectListener(productId -> setSelectedProductId(productId));
        binding.vipSaleView.setOnSaleProductEndListener(() -> onSaleEnded());
        binding.ctlHomeBar.setOnScrimsListener(this);
    }

    @Override
    public void initViews() {
        logSimpleEvent("PurchaseDisplay", sourceTag);
        updatePriceDisplay();
        binding.vipSaleView.setPriceText(skuDetailsMap);
        // selectDefault clicks the yearly card, so the YEAR_29 id reaches setSelectedProductId
        // only if the listener is already attached.
        binding.vipSaleView.selectDefault();

        binding.consBottom.post(() -> adjustBannerHeight());


        loadBanners();
    }

    @Override
    public void onScrimsChanged(XCollapsingToolbarLayout xCollapsingToolbarLayout, boolean isShow) {
        binding.ivClose.setSelected(isShow);
        binding.toolbar.setSelected(isShow);
        binding.tvRestore.setSelected(isShow);
    }

    public final void purchaseAndFinish() {
        // Queries purchases, marks a restore as pending, then passes request code 1 to
        // setUserInfoResult, which closes the screen.
        billingHelper.queryPurchases();
        restorePending = true;
        setUserInfoResult(1);
    }

    @Override
    public void onClick(View v) {
        // Every click clears restorePending, so only the restore path leaves it set.
        restorePending = false;
        if (v == binding.ivClose) {
            finish();
        } else if (v == binding.tvPurchase) {
            startPurchase();
        } else if (v == binding.tvRestore) {
            purchaseAndFinish();
        }
    }
}
