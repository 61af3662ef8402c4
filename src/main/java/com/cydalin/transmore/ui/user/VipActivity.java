/*
 * Runs the subscription screen: it shows a banner carousel and plan pickers, loads subscription
 * product details through BillingManager, starts purchases and restores earlier ones. initData
 * creates the billing manager and schedules a background product query; onProductsLoaded fills
 * skuDetailsMap and redraws prices and the terms text on the UI thread. A purchase click launches
 * the billing flow for the selected SKU. onPurchasesUpdated sends each purchased SKU to
 * AccountManager, and a "200" reply reloads user info and ends in onPurchaseFinished. The
 * purchasePending and restoreRequested flags tie the success, failure and restore analytics events
 * to the click that started them.
 */
package com.cydalin.transmore.ui.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.bumptech.glide.Glide;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.entity.BaseBannerInfo;
import com.stx.xhb.xbanner.entity.LocalImageInfo;
import com.cydalin.common.account.AccountManager;
import com.cydalin.common.analytics2.AppAnalytics;
import com.cydalin.common.analytics2.FirebaseEvents;
import com.cydalin.common.billing.BillingErrorMapper;
import com.cydalin.common.billing.BillingManager;
import com.cydalin.common.billing.pricing.PriceCatalog;
import com.cydalin.common.bean.UserInfoBean;
import com.cydalin.common.CommonConstants;
import com.cydalin.common.language.Language;
import com.cydalin.common.language.LocaleManager;
import com.cydalin.common.language.WebLinks;
import app.util.SpHelper;
import com.cydalin.common.util.SpanUtils;
import com.cydalin.common.util.ErrorReporter;
import com.cydalin.common.util.BackgroundExecutor;
import com.cydalin.transmore.AppContext;
import com.cydalin.transmore.R;
import com.cydalin.transmore.i.ActivityVipBinding;
import com.cydalin.transmore.ui.TransferHomeActivity;
import com.cydalin.transmore.ui.base.TransmoreDFBaseViewBindActivity;
import com.cydalin.common.callback.ResultCallback;
import com.cydalin.common.file.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@SuppressLint("NonConstantResourceId")
public class VipActivity extends TransmoreDFBaseViewBindActivity<ActivityVipBinding> implements View.OnClickListener, BillingManager.BillingCallback {
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * banner tasks posted in initViews run on the UI thread.
     */
    private final Handler uiHandler = new Handler();
    /**
     * Set by the restore button and cleared by any click in onClick, or after onPurchasesUpdated
     * logs the Restore event.
     */
    private boolean restoreRequested = false;
    /**
     * Post-incremented before the check, so counts 0 through 5 pass and six queries run; the
     * seventh call sees 6 > 5 and returns. It is never reset.
     */
    private int subscribeRetryCount;
    /**
     * Plan code sent to the server with a purchase, taken from the purchased SKU in
     * onPurchasesUpdated; an unknown SKU leaves it empty.
     */
    private String selectedPlan = "monthly_sub";
    private BillingManager billingHelper;
    /**
     * Becomes true only when the server replies with code "200"; nothing here sets it back to
     * false.
     */
    private boolean restoreSucceeded = false;
    private String source = "";
    /**
     * Stays null until a product query succeeds, and startPurchase treats null as a network error.
     */
    private Map<String, SkuDetails> skuDetailsMap = null;
    private int bannerPosition = 0;
    private boolean fromAppStart = false;
    /**
     * SKU id chosen in either plan view; it is the key used to look up product details in
     * skuDetailsMap.
     */
    private String subscription = PriceCatalog.getDefaultSku();
    /**
     * Activity class taken from the "toClass" extra; closeAndReturn opens it only when the screen
     * came from app start.
     */
    private Class<?> targetClass = null;

    private volatile long lastPurchaseClickTime = 0L;
    /**
     * True from a reported purchase click until its outcome is logged; showError and
     * onPurchasesUpdated log only while it is set. Both fields are volatile, so a read on any
     * thread sees the latest write.
     */
    private volatile boolean purchasePending = false;

    /**
     * Runs on BackgroundExecutor, so the 150 ms sleep does not block the UI. If the sleep is
     * interrupted, the query still goes ahead, only sooner.
     */
    private void queryProductsDelayed() {
        try {
            TimeUnit.MILLISECONDS.sleep(150);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Purchases are queried here even when queryProducts has hit its retry limit, and any
        // exception from either call is dropped.
        try {
            queryProducts();
            billingHelper.queryPurchases();
        } catch (Exception ignored) {
        }
    }

    /**
     * Product results can arrive off the UI thread, so the views are only touched through
     * runOnUiThread.
     */
    private void runPriceUpdateOnUi() {
        runOnUiThread(this::updatePolicyText);
    }

    /**
     * Analytics are throttled but the billing flow is not. With clicks at t=1000 and t=1200, the
     * second is within 300 ms, so it logs nothing and lastPurchaseClickTime stays 1000. The flow
     * is still launched both times.
     */
    private void startPurchase() {
        final long currentTimeMillis = System.currentTimeMillis();
        // Only report a click once per 300 ms
        if (currentTimeMillis - lastPurchaseClickTime > 300) {
            purchasePending = true;
            Map<String, String> maps = new HashMap<>();
            maps.put("source", source);
            maps.put("subscription", subscription);
            AppAnalytics.logEvent("PurchaseClick", maps);
            FirebaseEvents.logEvent("PurchaseClick");
            FirebaseEvents.logEvent("PurchaseClickV2");
            lastPurchaseClickTime = currentTimeMillis;
        }
        if (skuDetailsMap != null) {
            billingHelper.launchBillingFlow(
                    this,
                    skuDetailsMap.get(subscription),
                    "subs");
        } else {
            // With no product details no flow can start; showError records PurchaseFailed with
            // reason "Network" only if this click set purchasePending.
            showError("Network");
        }
    }

    private void queryProducts() {
        // Give up after a few retries
        if (subscribeRetryCount++ > 5) {
            return;
        }
        // The result goes to onProductsLoaded, which reschedules this query on failure, so the
        // retry loop is bounded only by the counter above.
        billingHelper.querySkuDetails("subs", PriceCatalog.getSkuList(), this::onProductsLoaded);
    }

    private void scheduleProductQuery() {
        BackgroundExecutor.execute(this::queryProductsDelayed);
    }

    /**
     * The purchases found come back through onPurchasesUpdated, which sees restoreRequested,
     * closes the dialog and logs the Restore event.
     */
    private void onRestoreClicked() {
        showLoadingDialog();
        restoreRequested = true;
        billingHelper.queryPurchases();
    }

    /**
     * subscriberState comes from the reloaded user info and is passed back to the caller as an int
     * extra under "UserInfoBean".
     */
    private void onPurchaseFinished(int subscriberState) {
        dismissLoadingDialog();
        // Inside the host app the result goes back to the caller; otherwise the home screen opens
        switch (AppContext.application.getPackageName()) {
            case "com.cydalin.drfoneapp":
                Intent intent = new Intent();
                intent.putExtra("UserInfoBean", subscriberState);
                setResult(RESULT_OK, intent);
                closeAndReturn();
                break;
            default:
                // These two string events let subscribers reload user info and link lists before
                // the home screen opens.
                EventBus.getDefault().post("refresh_userinfo");
                EventBus.getDefault().post("refresh_link_list");
                startActivityWithExtras(TransferHomeActivity.class);
                break;
        }
    }

    /**
     * Returns true for the four recovery or settings sources or for app start. initViews uses it
     * to open the carousel on the first banner instead of the third.
     */
    private boolean isFromRecoveryFlow() {
        return "QuickRecover".equals(source)
                || "Recover".equals(source)
                || "Settings".equals(source)
                || "ViewPhoto".equals(source)
                || fromAppStart;
    }

    /**
     * When the screen was opened at app start with a target class, that target starts before
     * finish so the user lands there instead of going back.
     */
    private void closeAndReturn() {
        dismissLoadingDialog();
        if (fromAppStart && targetClass != null) {
            startActivity(new Intent(getApplicationContext(), targetClass));
        }
        finish();
    }

    /**
     * Maps a language code to the localized fourth banner, and any code not listed falls back to
     * the English one. lang must be non-null, because equals is called on it.
     */
    private int bannerResourceFor(String lang) {
        if (lang.equals(Language.English.getCode()))
            return R.drawable.banner4;
        else if (lang.equals(Language.Japanese.getCode()))
            return R.drawable.banner4_ja;
        else if (lang.equals(Language.French.getCode()))
            return R.drawable.banner4_fr;
        else if (lang.equals(Language.German.getCode()))
            return R.drawable.banner4_de;
        else if (lang.equals(Language.Spanish.getCode()))
            return R.drawable.banner4_es;
        else if (lang.equals(Language.Portuguese.getCode()))
            return R.drawable.banner4_pt;
        else if (lang.equals(Language.Italian.getCode()))
            return R.drawable.banner4_it;
        else if (lang.equals(Language.Filipino.getCode()))
            return R.drawable.banner4_fil;
        else if (lang.equals(Language.Bengali.getCode()))
            return R.drawable.banner4_bn;
        else if (lang.equals(Language.Hindi.getCode()))
            return R.drawable.banner4_hi;
        else if (lang.equals(Language.Indonesian.getCode()))
            return R.drawable.banner4_in;
        else if (lang.equals(Language.Korean.getCode()))
            return R.drawable.banner4_ko;
        else if (lang.equals(Language.Malay.getCode()))
            return R.drawable.banner4_ms;
        else if (lang.equals(Language.Marathi.getCode()))
            return R.drawable.banner4_mr;
        else if (lang.equals(Language.Modern_Standard_Arabic.getCode()))
            return R.drawable.banner4_ar;
        else if (lang.equals(Language.Polish.getCode()))
            return R.drawable.banner4_pl;
        else if (lang.equals(Language.Russian.getCode()))
            return R.drawable.banner4_ru;
        else if (lang.equals(Language.Turkey.getCode()))
            return R.drawable.banner4_tr;
        else if (lang.equals(Language.Tamil.getCode()))
            return R.drawable.banner4_ta;
        else if (lang.equals(Language.Telugu.getCode()))
            return R.drawable.banner4_te;

        else return R.drawable.banner4;
    }

    /**
     * Used when the sale is inactive at startup or when the sale view's countdown ends. INVISIBLE
     * keeps the tag's layout space, and the regular view gets its default plan selected.
     */
    private void showSaleEnded() {
        binding.saleSkuView.setVisibility(View.GONE);
        binding.saleTag.setVisibility(View.INVISIBLE);
        binding.skuView.setVisibility(View.VISIBLE);
        binding.skuView.selectDefault();
    }

    /**
     * Autoplay is turned on only when there is more than one image. Failures go to ErrorReporter
     * instead of crashing the screen.
     */
    private void setupBanner(List<BaseBannerInfo> models) {
        try {
            binding.banner.setIsClipChildrenMode(true);
            binding.banner.setAutoPlayAble(models.size() > 1);
            binding.banner.setBannerData(R.layout.layout_bannder, models);

            binding.banner.loadImage((banner, model, view, itemPosition) -> bindBannerItem(models, banner, model, view, itemPosition));
        } catch (Exception e) {
            ErrorReporter.report(e, false);
        }
    }

    private void setSubscription(String sub) {
        subscription = sub;
    }

    private void setSubscriptionFromSku(String sub) {
        subscription = sub;
    }

    private void loadBanners(List bannerList) {
        setupBanner(bannerList);
    }

    /**
     * Posted 300 ms after start, which is after the 200 ms banner data load, so the item to select
     * already exists.
     */
    private void applyBannerPosition() {
        try {
            binding.banner.setBannerCurrentItem(bannerPosition);
        } catch (Exception e) {
            ErrorReporter.report(e, false);
        }
    }

    /**
     * The image comes from the list by position. Positions 0 to 4 get a fixed title, and any other
     * position keeps the layout's text.
     */
    private void bindBannerItem(List items, XBanner banner, Object o, View view, int itemPosition) {
        ImageView ivBanner = view.findViewById(R.id.iv_banner);
        Glide.with(this).load(((BaseBannerInfo) items.get(itemPosition)).getXBannerUrl()).into(ivBanner);

        TextView tvTitle = view.findViewById(R.id.tv_title_banner);
        switch (itemPosition) {
            case 0:
                tvTitle.setText(R.string.delete_photo_recovery);
                break;
            case 1:
                tvTitle.setText(R.string.delete_video_recovery);
                break;
            case 2:
                tvTitle.setText(R.string.unlimited_files_transfer);
                break;
            case 3:
                tvTitle.setText(R.string.whatsapp_recovery);
                break;
            case 4:
                tvTitle.setText(R.string.banner_title4);
                break;
        }
        int[] colors = new int[]{Color.parseColor("#5BD1FF"),
                Color.parseColor("#BE9FFF"),
                Color.parseColor("#BE9FFF"),
                Color.parseColor("#FFBD5A")};
        float[] position = new float[]{0.0f, 0.2f, 0.5f, 0.8f};
        // The gradient width is an estimate: text size times character count. At 40 px and 10
        // characters it ends at 400 px. Colors change at 0, 20%, 50% and 80% of that width, and
        // CLAMP carries the last color past the end.
        LinearGradient linearGradient = new LinearGradient(0, 0, tvTitle.getPaint().getTextSize() * tvTitle.getText().length(), 0, colors, position, Shader.TileMode.CLAMP);
        tvTitle.getPaint().setShader(linearGradient);
        tvTitle.invalidate();
    }

    /**
     * Fills the terms template with the price text, the policy title, the "and" word and the
     * privacy title. Each title is then made a clickable link with colour and no underline, and
     * both plan views get their prices.
     */
    private void updatePolicyText() {
        try {
            String mUserPolicyStr = getString(R.string.person_user_policy);
            String mPrivacyStr = getString(R.string.person_privacy);
            String andStr = getString(R.string.and);
            String mPersonTermStr = getString(R.string.vip_tip_sub);
            mPersonTermStr = String.format(mPersonTermStr, PriceCatalog.getPriceText(skuDetailsMap), mUserPolicyStr, andStr, mPrivacyStr);

            SpannableString spannable = new SpannableString(mPersonTermStr);
            SpanUtils.setClickSpan(spannable, mPersonTermStr, mUserPolicyStr, new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    openWebView(WebLinks.getUserPolicyUrl(), mUserPolicyStr);
                }
            });
            SpanUtils.setClickSpan(spannable, mPersonTermStr, mPrivacyStr, new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    openWebView(WebLinks.getPrivacyUrl(), mPrivacyStr);
                }
            });
            SpanUtils.setColorSpan(spannable, mPersonTermStr, AppContext.application, mUserPolicyStr, R.color.blue_b2);
            SpanUtils.setColorSpan(spannable, mPersonTermStr, AppContext.application, mPrivacyStr, R.color.blue_b2);
            SpanUtils.setNoUnderlineSpan(spannable, mPersonTermStr, mUserPolicyStr);
            SpanUtils.setNoUnderlineSpan(spannable, mPersonTermStr, mPrivacyStr);
            binding.tvTip.setText(spannable);
            // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
            binding.tvTip.setMovementMethod(LinkMovementMethod.getInstance());

            binding.saleSkuView.setPriceText(skuDetailsMap);
            binding.skuView.setPriceText(skuDetailsMap);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Only a non-empty String reply is parsed, and "code" is compared as a string. On "200" the
     * user info is reloaded, the plan type is logged when selectedPlan matches a case, and
     * non-null info leads to onPurchaseFinished. Load errors and JSON errors are ignored.
     */
    private void onUserInfoResponse(AccountManager account, Object data, int statusCode) {
        if (data instanceof String) {
            String jsonResponse = (String) data;
            if (!TextUtils.isEmpty(jsonResponse)) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonResponse);
                    if (jsonObject.has("code") && "200".equals(jsonObject.getString("code"))) {
                        restoreSucceeded = true;
                        account.loadUserInfo(new ResultCallback<UserInfoBean>() {
                            @Override
                            public void onSuccess(UserInfoBean parsedResult) {
                                if (parsedResult != null) {
                                    switch (selectedPlan) {
                                        case "monthly_sub":
                                            FileUtils.writeLog("BuyModule", "Buy_VipType", "Monthly");
                                            break;
                                        case "quarter_sub":
                                            FileUtils.writeLog("BuyModule", "Buy_VipType", "Quarterly");
                                            break;
                                        case "year_sub":
                                            FileUtils.writeLog("BuyModule", "Buy_VipType", "Annually");
                                            break;
                                    }
                                    onPurchaseFinished(parsedResult.getSubscriber());
                                }
                            }

                            @Override
                            public void onError(String errorMessage) {
                            }
                        });
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Response code 0 is the Play Billing OK code. A success builds a new map keyed by SKU id,
     * which replaces any earlier one. A failure retries through the background queue unless the
     * activity is finishing.
     */
    private void onProductsLoaded(BillingResult billingResult, List skuDetailsList) {
        if (billingResult.getResponseCode() == 0 && skuDetailsList != null) {
            skuDetailsMap = new HashMap<>();
            for (Object obj : skuDetailsList) {
                SkuDetails sku = (SkuDetails) obj;
                skuDetailsMap.put(sku.getSku(), sku);
            }
            runPriceUpdateOnUi();
        } else if (!isFinishing()) {
            scheduleProductQuery();
        }
    }

    /**
     * Logs at most one PurchaseFailed per pending purchase, because the flag is cleared right
     * after.
     */
    @Override
    public void showError(String errorMessage) {
        if (purchasePending) {
            Map<String, String> syParams = new HashMap<>();
            syParams.put("source", source);
            syParams.put("fail_reason", errorMessage);
            syParams.put("subscription", subscription);
            AppAnalytics.logEvent("PurchaseFailed", syParams);
            purchasePending = false;
        }
    }

    /**
     * Handles every SKU of every purchase: it stores the SKU through SpHelper under
     * "purchase_sub", so the last one wins, and submits it to the server. PurchaseSuccess is
     * logged for each SKU while a click is pending.
     */
    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {

        try {
            for (Purchase purchase : purchases) {
                for (String s : purchase.getSkus()) {
                    if (PriceCatalog.isMonthlySku(s))
                        selectedPlan = "monthly_sub";
                    else if (PriceCatalog.isYearlySku(s))
                        selectedPlan = "year_sub";
                    else
                        selectedPlan = "";
                    SpHelper.getInstance(this).putString("purchase_sub", s);
                    if (purchasePending) {
                        Map<String, String> syParams = new HashMap<>();
                        syParams.put("source", source);
                        syParams.put("subscription", subscription);
                        AppAnalytics.logEvent("PurchaseSuccess", syParams);
                    }
                    AccountManager account = AccountManager.getInstance(VipActivity.this);
                    // The server reply is handled in onUserInfoResponse, which may then close the
                    // screen through onPurchaseFinished.
                    account.submitPurchase(account.getUsername2(), selectedPlan, purchase.d(), purchase.a(), (data, statusCode) -> onUserInfoResponse(account, data, statusCode));
                }
            }

            // Only a restore started from the button logs Restore. is_success reads
            // restoreSucceeded at this moment, and the flag is cleared so later updates do not log
            // again.
            if (restoreRequested) {
                dismissLoadingDialog();
                Map<String, String> syParams = new HashMap<>();
                syParams.put("source", source);
                syParams.put("is_success", restoreSucceeded + "");
                syParams.put("fail_reason", restoreSucceeded ? "" : "");
                AppAnalytics.logEvent("Restore", syParams);
                restoreRequested = false;
            }
        } catch (Throwable ignored) {
        }
        // Cleared after the loop even if it threw, so a later error or update cannot log a second
        // outcome for the same click.
        purchasePending = false;
    }

    @Override
    public void onConnected() {

    }

    @Override
    protected void initBinding() {
        binding = ActivityVipBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        source = CommonConstants.separator;
        billingHelper = new BillingManager(VipActivity.this, this);
        // Purchases are queried at once only when the billing manager reports code 0. The product
        // query is scheduled either way, and it queries purchases as well.
        if (billingHelper.getResponseCode() == 0) {
            billingHelper.queryPurchases();
        }
        scheduleProductQuery();
    }

    @Override
    public void initListeners() {
        binding.btnClose.setOnClickListener(this);
        binding.btnPurchase.setOnClickListener(this);
        binding.btnRestore.setOnClickListener(this);
        // Both plan views write the same subscription field, so whichever was touched last decides
        // the SKU that startPurchase buys.
        binding.saleSkuView.setOnSkuSelectListener(sub -> setSubscription(sub));
        binding.saleSkuView.setOnSaleSkuEndListener(this::showSaleEnded);
        binding.skuView.setOnSkuSelectListener(sub -> setSubscriptionFromSku(sub));
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            // Both this check and the banner choice read source, so they depend on the value it
            // holds when this runs.
            fromAppStart = "AppStart".equals(source);
            try {
                targetClass = (Class<?>) intent.getSerializableExtra("toClass");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (isFromRecoveryFlow()) {
                bannerPosition = 0;
            } else {
                bannerPosition = 2;
            }
            AppAnalytics.logParamEvent("PurchaseDisplay", "source", source);
        }

        // Four banners: three fixed images and a fourth chosen by the app language.
        List<BaseBannerInfo> bannerList = new ArrayList<>();
        bannerList.add(new LocalImageInfo(R.drawable.banner1));
        bannerList.add(new LocalImageInfo(R.drawable.banner2));
        bannerList.add(new LocalImageInfo(R.drawable.banner3));

        String country = LocaleManager.getLanguage(context);
        bannerList.add(new LocalImageInfo(bannerResourceFor(country)));
        // Banner data loads after 200 ms and the start position after 300 ms, so the selection
        // happens after the data is in place.
        uiHandler.postDelayed(() -> loadBanners(bannerList), 200);

        // skuDetailsMap may still be null here, so these calls draw the text and prices from null
        // details. onProductsLoaded redraws them once the map is filled.
        runPriceUpdateOnUi();
        binding.saleSkuView.setPriceText(skuDetailsMap);
        binding.skuView.setPriceText(skuDetailsMap);
        if (fromAppStart) {
            binding.btnClose.setBackgroundResource(R.drawable.close_normal);
        }

        uiHandler.postDelayed(this::applyBannerPosition, 300);

        // While a sale runs, the sale view counts down and calls showSaleEnded through its end
        // listener; otherwise the regular plans show at once.
        if (PriceCatalog.isSaleActive()) {
            binding.saleSkuView.startCountdown();
        } else {
            showSaleEnded();
        }
    }

    @Override
    public void onClick(View view) {
        // Every click clears the flag, so closing or buying stops a pending restore from logging
        // Restore; the restore branch sets it again.
        restoreRequested = false;
        if (view == binding.btnClose) {
            closeAndReturn();
        } else if (view == binding.btnPurchase) {
            startPurchase();
        } else if (view == binding.btnRestore) {
            onRestoreClicked();
        }
    }

    @Override
    public void onDestroy() {
        // billingHelper is null if the activity is destroyed before initData has run.
        if (billingHelper != null) {
            billingHelper.destroy();
        }
        AppAnalytics.logParamEvent("PurchaseClose", "source", source);
        super.onDestroy();
    }

    @Override
    public void onResponseError(int errorCode) {
        // Billing error codes reach the user through BillingErrorMapper; purchase analytics are
        // handled separately in showError.
        BillingErrorMapper.notifyError(this, errorCode);
    }
}
