/*
 * Runs the account sign-up screen. initViews shows the logo and logs a display event. It also asks
 * the account manager for a default country and builds the terms text with two clickable links.
 * onRegisterClick checks network, consent, email and password in that order; the first failure
 * shows a toast and logs a failed event. When every check passes, it shows a dialog and submits
 * the registration with the chosen region. onRegisterResult closes that dialog and maps the result
 * code either to a toast or to opening the login screen. The handlers are static and take the
 * activity as an argument; the lambdas in initListeners and initViews call them.
 */
package com.cydalin.drfoneapp.ui.user;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;
import com.cydalin.common.bean.CountryBean;
import com.cydalin.common.bean.LoginBean;
import com.cydalin.drfoneapp.R;
import com.cydalin.transmore.ui.CommonWebViewActivity;
import com.gyf.immersionbar.ImmersionBar;

import app.account.AccountManager2;
import app.net.api.ActivityUtils;
import app.language.AppUrls;
import app.analytics.purchase.PurchaseTracker;
import app.analytics.purchase.SensorsTracker;
import core.app.drfone.binding.SignUpBinding;
import app.network3.NetworkUtils;
import app.util3.ToastUtils;

public final class DFSignUpActivity extends CommonBaseViewBindActivity<SignUpBinding> {

    public ImageView backButton;
    /**
     * Filled asynchronously by setCountry. If no country has arrived when the user registers, the
     * region falls back to "us".
     */
    public CountryBean country;
    @Override
    public void initBinding() {
        binding = SignUpBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        // Looked up by id rather than through the binding, so it may be null. initListeners checks
        // it before attaching a listener.
        backButton = findViewById(R.id.click_back_cancel);
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_ffffff)
                .flymeOSStatusBarFontColor(R.color.color_ffffff)
                .statusBarDarkFont(false, 0.2f)
                .navigationBarColor(R.color.color_ffffff)
                .fitsSystemWindows(false)
                .statusBarColorTransform(R.color.color_171010)
                .init();
    }

    @Override
    public void initListeners() {
        if (backButton != null) {
            backButton.setOnClickListener(v -> goToLogin(DFSignUpActivity.this, v));
        }
        binding.registerText.setOnClickListener(v -> onRegisterClick(DFSignUpActivity.this, v));
        binding.backText.setOnClickListener(v -> onBackClick(DFSignUpActivity.this, v));
        binding.emailEdit.setOnFocusChangeListener((view, b) -> onAccountFocusChanged(view, b));
        binding.passwordEdit.setOnFocusChangeListener((view, b) -> onPasswordFocusChanged(view, b));
        binding.codeEdit.setOnFocusChangeListener((view, b) -> onCodeFocusChanged(view, b));
    }

    @Override
    public void initViews() {
        if (null != binding && null != binding.logoImage) {
            binding.logoImage.setImageResource(R.mipmap.ic_logo);
        }
        SensorsTracker.trackEvent("CreateAccountDisplay");
        // 添加默认国家参数
        AccountManager2 accountManager = AccountManager2.getInstance(this);
        // Logs in first. The country request is made only from that login's callback, whatever the
        // login result is.
        accountManager.loginClient("", "", (loginBean, i) -> loadDefaultCountry(accountManager, DFSignUpActivity.this, loginBean, i));

        String service = this.getApplication().getString(R.string.service);
        String privacy = this.getApplication().getString(R.string.privacy_policy);
        String and = this.getApplication().getString(R.string.and);
        String aggree = this.getApplication().getString(R.string.aggree_terms);
        // The agreement template is filled with the service, "and" and privacy labels in that
        // order. Each link range is then found by searching the finished text for its label.
        String text = String.format(aggree, service, and, privacy);
        SpannableString sp = new SpannableString(text);
        // Example: for the text "Agree to Terms and Privacy", "Terms" starts at index 9, so its
        // spans cover indexes 9 to 14.
        int serviceIndex = text.indexOf(service);
        int privacyIndex = text.indexOf(privacy);
        sp.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // Opens the web view activity, passing the terms URL and the service title as
                // extras under the xwalkview keys.
                startActivityWithArgs(CommonWebViewActivity.class, "xwalkview_url", AppUrls.getTermsUrl(), "xwalkview_title", getResources().getString(R.string.service));
            }
        }, serviceIndex, serviceIndex + service.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                startActivityWithArgs(CommonWebViewActivity.class, "xwalkview_url", AppUrls.getPrivacyUrl(), "xwalkview_title", getResources().getString(R.string.privacy_policy));
            }
        }, privacyIndex, privacyIndex + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The link colour is a separate span laid over the same ranges as the clickable spans.
        sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
                getApplicationContext(), R.color.color_0272e5)), serviceIndex, serviceIndex + service.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
                getApplicationContext(), R.color.color_0272e5)), privacyIndex, privacyIndex + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.agreementText.setText(sp);
        // Without LinkMovementMethod, taps would not reach the ClickableSpans' onClick.
        binding.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static final void loadDefaultCountry(AccountManager2 instance, DFSignUpActivity dfSignUpActivity, LoginBean loginBean, int i) {
            // Ignores the login bean and its code. Only the bean from the country callback is
            // kept, through setCountry.
            instance.getCountry((countryBean, i1) -> setCountry(dfSignUpActivity,countryBean,i1));
    }

    public static final void setCountry(DFSignUpActivity dfSignUpActivity, CountryBean countryBean, int i) {
        dfSignUpActivity.country = countryBean;
    }

    public static final void onCodeFocusChanged(View view, boolean hasFocus) {


    }

    public static final void onPasswordFocusChanged(View view, boolean hasFocus) {


    }

    public static final void onAccountFocusChanged(View view, boolean hasFocus) {


    }

    public static final void onBackClick(DFSignUpActivity dfSignUpActivity, View view) {
        dfSignUpActivity.finish();
    }

    /**
     * 注册结果回调
     */
    public static final void onRegisterResult(DFSignUpActivity mContext, LoginBean loginBean, int code) {
        // The dialog shown by onRegisterClick is dismissed before the code is handled.
        mContext.dismissDialog();

        switch (code) {
            // Both codes are handled as an already existing account.
            case 203004:
            case 231100:
                ToastUtils.show(mContext.getResources().getString(R.string.tip_accountexist));
                SensorsTracker.trackActionEvent("CreateAccountClick", "is_success", "False");
                break;
            // On 200, the register-day and success events are reported, the login screen opens,
            // and this screen finishes.
            case 200:
                PurchaseTracker.reportRegisterDay();
                SensorsTracker.trackActionEvent("CreateAccountClick", "is_success", "True");
                ActivityUtils.logEvent("RegisterSuccess", null);
               mContext. startActivityWithArgs(DFLoginActivity.class);
               mContext. finish();

                break;
            // Any other code counts as failure. Connectivity is checked again at this point to
            // choose between the network error and the registration failure toast.
            default:
                SensorsTracker.trackActionEvent("CreateAccountClick", "is_success", "False");
                if (NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.show(mContext.getResources().getString(R.string.register_failed));
                } else {
                    ToastUtils.show(mContext.getResources().getString(R.string.network_error));
                }
                break;
        }

    }

    /**
     * 校验输入后提交注册
     */
    public static final void onRegisterClick(DFSignUpActivity mContext, View view) {
        mContext.hideSoftInput();
        String account;
        String passwrod;
        String region;
        // Checks run in this order. The first one that fails logs CreateAccountClick with
        // is_success False, shows one toast, and no later check runs.
        if (!NetworkUtils.isNetworkAvailable()) {
            SensorsTracker.trackActionEvent("CreateAccountClick", "is_success", "False");
            ToastUtils.show(mContext.getResources().getString(R.string.network_error));
        } else if (!mContext.binding.agreeCheckBox.isChecked()) {
            SensorsTracker.trackActionEvent("CreateAccountClick", "is_success", "False");
            ToastUtils.show(mContext.getResources().getString(R.string.choose_agree));
        } else if (TextUtils.isEmpty(mContext.binding.emailEdit.getText())) {
            SensorsTracker.trackActionEvent("CreateAccountClick", "is_success", "False");
            ToastUtils.show(mContext.getResources().getString(R.string.email_hint));
        } else if (TextUtils.isEmpty(mContext.binding.passwordEdit.getText())) {
            SensorsTracker.trackActionEvent("CreateAccountClick", "is_success", "False");
            ToastUtils.show(mContext.getResources().getString(R.string.password_hint));
        } else if (ActivityUtils.isValidEmail((account = String.valueOf(mContext.binding.emailEdit.getText()).trim())) == false) {
            SensorsTracker.trackActionEvent("CreateAccountClick", "is_success", "False");
            ToastUtils.show(mContext.getResources().getString(R.string.email_hint));
        } else if ((passwrod = String.valueOf(mContext.binding.passwordEdit.getText()).trim()).length() < 6 || passwrod.length() > 32) {
            SensorsTracker.trackActionEvent("CreateAccountClick", "is_success", "False");
            ToastUtils.show(mContext.getResources().getString(R.string.password_rule));
        }
        else {
            mContext.showDialog();
            // The region is the country name. It falls back to "us" when no country has arrived,
            // and also when the name is empty.
            if (mContext.country != null) {
                region = mContext.country.getCountry_name();
            } else {
                region = "us";
            }
            // 没有国家时默认使用 "us"
            if (TextUtils.isEmpty(region)) {
                region = "us";
            }
            AccountManager2   instance = AccountManager2.getInstance(mContext);
            // The result reaches onRegisterResult together with this activity, which the lambda
            // captures.
            instance.register(account, passwrod, region, "", "", (loginBean, i) -> onRegisterResult(mContext, loginBean, i));
        }
    }

    /**
     * 跳转到登录页
     */
    public static final void goToLogin(DFSignUpActivity mContext, View v) {
        // Finishing right after starting the login screen removes the sign-up screen from the back
        // stack.
        mContext.startActivityWithArgs(DFLoginActivity.class);
        mContext.finish();
    }
}
