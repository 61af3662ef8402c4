/*
 * Sale paywall screen built on BaseVipActivity: it wires the purchase, restore and close buttons,
 * shows a countdown sale view with prices and linked terms text, and routes every exit through
 * showExitDialog. The dialog callback feeds handleDialogEvent, which either opens the order screen
 * with request code 165 or calls proceedAfterSale. A result for 165 also ends in proceedAfterSale,
 * which opens toClass when isClose is set and a target was passed, and otherwise finishes. isClose
 * comes from ChannelConfig.isVip() and toClass from the "toClass" intent extra in initViews.
 */
package com.cydalin.billing.ui.activity;

import android.content.Intent;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cydalin.billing.R;
import com.cydalin.common.base.DialogEvent;
import com.cydalin.common.module.app.AppModuleApplication;

import app.billing.binding.ActivityVipSaleBinding;
import app.core.billing.product.SaleCountdown;
import app.language.AppUrls;
import app.util3.SpanUtils;
import billing.core.BillingManager;
import billing.core.ChannelConfig;
import callback.DialogCallback;
import dialogs.DialogUtils;
import router.VipRouter;

public class VipSaleActivity extends BaseVipActivity<ActivityVipSaleBinding> {

    /**
     * Together with toClass, decides through hasTargetClass whether leaving opens another activity
     * instead of only finishing.
     */
    public boolean isClose = false;
    public Class<?> toClass = null;

    /**
     * Only DialogEvent.OK opens the order screen; any other event, or a ClassNotFoundException
     * when the router cannot build the intent, goes straight to proceedAfterSale.
     */
    private void handleDialogEvent(DialogEvent dialogEvent) {
        if (dialogEvent == DialogEvent.OK) {
            try {
                startActivityForResult(VipRouter.createOrderIntent(VipSaleActivity.this), 165);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                proceedAfterSale();
            }
        } else {
            proceedAfterSale();
        }
    }
    private void setProductId(String productId) {
        selectedProductId = productId;
    }
    /**
     * Called when the sale view reports its sale product ended; the binding check skips the call
     * when no binding exists.
     */
    private void resetSaleProduct() {
        if (binding != null) {
            binding.vipSaleView.ensureCountDown();
        }
    }
    private void adjustPlaceholderHeight() {
        // Runs through post in initViews so consBottom has been measured; before layout its
        // measured height is 0.
        binding.spaceView.getLayoutParams().height = binding.consBottom.getMeasuredHeight();
    }
    @Override
    public void updatePriceDisplay() {
        // Each policy name is located inside the formatted sentence to receive a click span, the
        // blue_b2 colour and an underline; any exception is printed, and if it happens before
        // setText the terms text is not shown.
        try {
            String userPolicy = getString(R.string.buy_color_UserPolicy_175);
            String privacyPolicy = getString(R.string.buy_color_PrivacyPolicy_176);
            String and = getString(R.string.and);
            String text = String.format(getString(R.string.buy_color_newSubscriptionTermsYoursubscript_1),
                    userPolicy, and, privacyPolicy);

            SpannableString clickableText = new SpannableString(text);

            // Setup user policy link
            SpanUtils.addClickSpan(clickableText, text, userPolicy,
                    new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            startActivityByName(AppUrls.getTermsUrl(), userPolicy);
                        }
                    });

            // Setup privacy policy link
            SpanUtils.addClickSpan(clickableText, text, privacyPolicy,
                    new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            startActivityByName(AppUrls.getPrivacyUrl(), privacyPolicy);
                        }
                    });

            // Apply styling
            SpanUtils.addColorSpan(clickableText, text, AppModuleApplication.currentApp, userPolicy, R.color.blue_b2);
            SpanUtils.addColorSpan(clickableText, text, AppModuleApplication.currentApp, privacyPolicy, R.color.blue_b2);
            SpanUtils.addUnderlineSpan(clickableText, text, userPolicy);
            SpanUtils.addUnderlineSpan(clickableText, text, privacyPolicy);

            // Setup TextView
            binding.tvVipPrivacy.setText(clickableText);
            // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans,
            // so the policy links would not respond.
            binding.tvVipPrivacy.setMovementMethod(LinkMovementMethod.getInstance());

            // Set price
            binding.vipSaleView.setPriceText(skuDetailsMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onError(int errorCode) {
        // A billing error leads to the same exit dialog as the close button.
        super.onError(errorCode);
        showExitDialog();
    }
    public final void proceedAfterSale() {
        if (hasTargetClass()) {
            goToTargetActivity();
        } else {
            finish();
        }
    }
    /**
     * Each call builds a new callback that forwards the dialog result to handleDialogEvent.
     */
    public final DialogCallback createDialogCallback() {
        return object -> handleDialogEvent((DialogEvent) object);
    }
    public final void updateCloseButton() {
        if (isClose) {
            binding.ivClose.setBackgroundResource(R.drawable.close_normal);
        }
    }
    public final boolean hasTargetClass() {
        return isClose && toClass != null;
    }
    /**
     * Used by the restore button: purchases are queried again and restorePending is set after
     * onClick cleared it, then the exit dialog follows.
     */
    public final void onPaymentFinished() {
        billingHelper.queryPurchases();
        restorePending = true;
        showExitDialog();
    }
    /**
     * Pro users get the pro dialog; otherwise the exit dialog appears only when a target class
     * exists, and without one the screen proceeds at once, which finishes it.
     */
    public final void showExitDialog() {
        dismissDialog();
        if (isPro()) {
            DialogUtils.showProDialog(this, createDialogCallback());
        } else if (hasTargetClass()) {
            DialogUtils.showExitDialog(this, createDialogCallback(), isPro(), "Homepage");
        } else {
            proceedAfterSale();
        }
    }

    /**
     * finish() removes this screen, so going back from the target does not return here.
     */
    public final void goToTargetActivity() {
        startActivity(new Intent(VipSaleActivity.this, toClass));
        finish();
    }
    @Override
    public void initBinding() {
        binding = ActivityVipSaleBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        SaleCountdown.setForceSale(false);

        if (SaleCountdown.isForceSale()) {
            binding.vipSaleView.ensureCountDown();
        }
        sourceTag = ChannelConfig.getChannel();
        billingHelper = new BillingManager(getApplication(), this);
        // Purchases are queried at start only when getResponseCode() returns 0.
        if (billingHelper.getResponseCode() == 0) {
            billingHelper.queryPurchases();
        }
        scheduleProductQuery();
    }

    @Override
    public void initListeners() {
        binding.ivClose.setOnClickListener(this);
        binding.tvPurchase.setOnClickListener(this);
        binding.tvRestore.setOnClickListener(this);

        binding.vipSaleView.setOnProductIdSelectListener(VipSaleActivity.this::setProductId);
        binding.vipSaleView.setOnSaleProductEndListener(VipSaleActivity.this::resetSaleProduct);
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        isClose = ChannelConfig.isVip();
        if (intent != null) {
            try {
                // A value of another type under "toClass" throws here; the exception is printed
                // and toClass stays null, so hasTargetClass returns false.
                toClass = (Class) intent.getSerializableExtra("toClass");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        logSimpleEvent("PurchaseDisplay", sourceTag);
        updatePriceDisplay();

        binding.vipSaleView.setPriceText(skuDetailsMap);
        binding.vipSaleView.startCountDown();

        binding.consBottom.post(VipSaleActivity.this::adjustPlaceholderHeight);
        // The close icon changes only when isClose is true.
        updateCloseButton();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 165 is the code used in handleDialogEvent; every result code, including a cancel,
        // proceeds the same way.
        if (requestCode == 165) {
            proceedAfterSale();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same dialog as the close button instead of finishing directly.
        showExitDialog();
    }

    @Override
    public void onClick(View view) {
        // Cleared on every click, so only the restore branch leaves it set.
        restorePending = false;
        if(view == binding.ivClose) {
            showExitDialog();
        } else if(view == binding.tvPurchase) {
            startPurchase();
        } else if(view == binding.tvRestore) {
            onPaymentFinished();
        }
    }
}
