package com.cydalin.billing.ui.activity;

import android.content.Intent;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cydalin.billing.R;
import com.cydalin.common.base.DialogEvent;
import com.cydalin.common.language.LanguageUrl;
import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.common.util.SpanUtil;

import billing.BillingConfig;
import billing.BillingHelper;
import bindings.VipSaleBinding;
import callback.Callback;
import dialogs.DialogHelper;
import router.Router;
import sale.SaleManager;

/**
 * Sale purchase screen. Close, back and purchase results go through showExitDialog, which ends in
 * opening toClass or finishing.
 */
public class VipSaleActivity extends BaseVipActivity<VipSaleBinding> {

    public boolean isClose = false;
    public Class<?> toClass = null;

    private void handleDialogEvent(DialogEvent dialogEvent) {
        if (dialogEvent == DialogEvent.OK) {
            try {
                // Request code 165 is handled in onActivityResult, which continues with
                // proceedAfterSale. If the target class is missing, it proceeds immediately.
                startActivityForResult(Router.createIntent(VipSaleActivity.this), 165);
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
    private void resetSaleProduct() {
        if (binding != null) {
            binding.productView.showSaleEnded();
        }
    }
    private void adjustPlaceholderHeight() {
        // Runs through post in initViews so contentView has been measured; before layout its
        // measured height is 0.
        binding.placeholder.getLayoutParams().height = binding.contentView.getMeasuredHeight();
    }
    @Override
    public void initPolicyText() {
        try {
            String userPolicy = getString(R.string.buy_color_UserPolicy_175);
            String privacyPolicy = getString(R.string.buy_color_PrivacyPolicy_176);
            String and = getString(R.string.and);
            // The format fills three %s with user policy, "and" and privacy policy. The span
            // helpers find the policy strings inside text, so they must appear there verbatim.
            String text = String.format(getString(R.string.buy_color_newSubscriptionTermsYoursubscript_1),
                    userPolicy, and, privacyPolicy);

            SpannableString clickableText = new SpannableString(text);

            // Setup user policy link
            SpanUtil.setClickSpan(clickableText, text, userPolicy,
                    new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            redirectUrl(LanguageUrl.getUserPolicyUrl(), userPolicy);
                        }
                    });

            // Setup privacy policy link
            SpanUtil.setClickSpan(clickableText, text, privacyPolicy,
                    new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            redirectUrl(LanguageUrl.getPrivacyPolicyUrl(), privacyPolicy);
                        }
                    });

            // Apply styling
            SpanUtil.setColorSpan(clickableText, text, AppModuleApplication.application, userPolicy, R.color.blue_b2);
            SpanUtil.setColorSpan(clickableText, text, AppModuleApplication.application, privacyPolicy, R.color.blue_b2);
            SpanUtil.setStyleSpan(clickableText, text, userPolicy);
            SpanUtil.setStyleSpan(clickableText, text, privacyPolicy);

            // Setup TextView
            binding.termsText.setText(clickableText);
            binding.termsText.setMovementMethod(LinkMovementMethod.getInstance());

            // Set price
            binding.productView.setPriceText(priceText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onPurchaseResult(int errorCode) {
        super.onPurchaseResult(errorCode);
        showExitDialog();
    }
    public final void proceedAfterSale() {
        if (hasTargetClass()) {
            goToTargetActivity();
        } else {
            finish();
        }
    }
    public final Callback<DialogEvent> createDialogCallback() {
        return VipSaleActivity.this::handleDialogEvent;
    }
    public final void updateCloseButton() {
        if (isClose) {
            binding.closeButton.setBackgroundResource(R.drawable.close_normal);
        }
    }
    /**
     * Navigation happens only when the close flag is set and a target class was passed.
     */
    public final boolean hasTargetClass() {
        return isClose && toClass != null;
    }
    public final void onPaymentFinished() {
        billingHelper.queryPurchases();
        // onClick clears this flag before every click; only the paid button sets it again.
        purchaseChecked = true;
        showExitDialog();
    }
    /**
     * The pro dialog takes precedence. A non-pro user without a target class skips any dialog and
     * the screen finishes.
     */
    public final void showExitDialog() {
        dismissLoadingDialog();
        if (isPro()) {
            DialogHelper.showProDialog(this, createDialogCallback());
        } else if (hasTargetClass()) {
            DialogHelper.showSaleExitDialog(this, createDialogCallback(), isPro(), "Homepage");
        } else {
            proceedAfterSale();
        }
    }

    public final void goToTargetActivity() {
        startActivity(new Intent(VipSaleActivity.this, toClass));
        finish();
    }
    @Override
    public void bindViews() {
        binding = VipSaleBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        SaleManager.setShowing(false);

        if (SaleManager.isSaleEnded()) {
            binding.productView.showSaleEnded();
        }
        source = BillingConfig.getSource();
        billingHelper = new BillingHelper(getApplication(), this);
        // Purchases are queried at start only when getState() returns 0.
        if (billingHelper.getState() == 0) {
            billingHelper.queryPurchases();
        }
        loadProducts();
    }

    @Override
    public void initListeners() {
        binding.closeButton.setOnClickListener(this);
        binding.buyButton.setOnClickListener(this);
        binding.paidButton.setOnClickListener(this);

        binding.productView.setOnProductIdSelectListener(VipSaleActivity.this::setProductId);
        binding.productView.setOnSaleProductEndListener(VipSaleActivity.this::resetSaleProduct);
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        // Must be read before updateCloseButton runs below.
        isClose = BillingConfig.isClose();
        if (intent != null) {
            try {
                // toClass stays null when the extra is missing; a failed cast is caught and also
                // leaves it null.
                toClass = (Class) intent.getSerializableExtra("toClass");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        trackEvent("PurchaseDisplay", source);
        initPolicyText();

        binding.productView.setPriceText(priceText);
        binding.productView.startCountdown();

        binding.contentView.post(VipSaleActivity.this::adjustPlaceholderHeight);
        updateCloseButton();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 165) {
            proceedAfterSale();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly; it takes the same path as the close button.
        showExitDialog();
    }

    @Override
    public void onClick(View view) {
        purchaseChecked = false;
        if(view == binding.closeButton) {
            showExitDialog();
        } else if(view == binding.buyButton) {
            purchase();
        } else if(view == binding.paidButton) {
            onPaymentFinished();
        }
    }
}
