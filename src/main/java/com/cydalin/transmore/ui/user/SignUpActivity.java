package com.cydalin.transmore.ui.user;

import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cydalin.common.account.AccountManager;
import com.cydalin.common.bean.CountryBean;
import com.cydalin.common.bean.LoginBean;
import com.cydalin.common.language.LanguageUrls;
import com.cydalin.common.network.NetworkUtils;
import com.cydalin.common.util.LogUtil;
import com.cydalin.common.util.analytics.AnalyticsTracker;
import com.cydalin.drfone.common.R;
import com.cydalin.transmore.ui.base.BaseActivity;
import com.cydalin.transmore.util.NetworkUtil;

import handler.HandlerProvider;

/**
 * Sign-up screen. Input is validated locally, in a fixed order, before register is called, and the
 * region comes from an earlier country lookup.
 */
public class SignUpActivity extends BaseActivity implements View.OnClickListener {

    public ImageView closeImage;
    public EditText emailEdit;
    public EditText passwordEdit;
    public CheckBox agreeCheckBox;
    public TextView signUpButton;
    public TextView errorTipsText;
    public TextView backToLoginText;
    public TextView privacyText;
    public ImageView passwordSwitchImage;

    /**
     * True while the password is masked, which is the starting state.
     */
    private boolean switchPwd = true;

    /**
     * Null until the country request answers; registration then falls back to "us".
     */
    public CountryBean selectedCountry = null;


    @Override
    public void onContentViewSet() {
        this.closeImage = this.findViewById(com.cydalin.transmore.R.id.iv_close);
        this.emailEdit = this.findViewById(com.cydalin.transmore.R.id.edt_email);
        this.passwordEdit = this.findViewById(com.cydalin.transmore.R.id.edt_password);
        this.agreeCheckBox = this.findViewById(com.cydalin.transmore.R.id.checkbox);
        this.signUpButton = this.findViewById(com.cydalin.transmore.R.id.tv_sign_up);
        this.errorTipsText = this.findViewById(com.cydalin.transmore.R.id.tv_error_tips);
        this.backToLoginText = this.findViewById(com.cydalin.transmore.R.id.tv_back_sigin);
        this.privacyText = this.findViewById(com.cydalin.transmore.R.id.tv_privacy);
        this.passwordSwitchImage = this.findViewById(com.cydalin.transmore.R.id.btn_pwd_switch);
    }

    @Override
    public Handler getHandler() {
        return HandlerProvider.create(this);
    }

    @Override
    public int getLayoutId() {
        return com.cydalin.transmore.R.layout.activity_sign_up;
    }

    @Override
    public void initData3() {

    }

    public final void initData() {
        AccountManager manager = AccountManager.getInstance(this);
        // A login request with empty credentials is sent first; the country lookup runs from its
        // callback whatever code it returns.
        manager.requestLogin("", "", (loginBean, code) -> loadCountryList(manager, (LoginBean) loginBean, code));

    }

    @Override
    public void initViews() {

        AnalyticsTracker.logEvent("CreateAccountDisplay");

        initData();

        String service = this.getString(R.string.service);
        String privacy = this.getString(R.string.privacy_policy);

        // indexOf finds the first occurrence, so if the "agree" text already contains the service
        // or privacy wording, the link lands on that earlier copy.
        String text = String.format("%s %s %s %s.", this.getString(R.string.aggree), service, this.getString(R.string.and), privacy);

        SpannableString spannableString = new SpannableString(text);
        int serviceIndex = text.indexOf(service);
        int privacyIndex = text.indexOf(privacy);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openUserPolicy(SignUpActivity.this, LanguageUrls.getUserPolicy(), SignUpActivity.this.getResources().getString(R.string.service));
            }
        }, serviceIndex, serviceIndex + service.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openPrivacyPolicy(SignUpActivity.this, LanguageUrls.getPrivacyPolicy(), SignUpActivity.this.getResources().getString(R.string.privacy_policy));
            }
        }, privacyIndex, privacyIndex + privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.cydalin.transmore.R.color.transmore_blue_b2)), serviceIndex, serviceIndex + service.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.cydalin.transmore.R.color.transmore_blue_b2)), privacyIndex, privacyIndex + privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyText.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());

    }

    public static void openUserPolicy(SignUpActivity activity, String userPolicyPath, String title) {
        activity.redirectUrl(userPolicyPath, title);
    }

    public static void openPrivacyPolicy(SignUpActivity activity, String privacyUrl, String title) {
        activity.redirectUrl(privacyUrl, title);
    }

    @Override
    public void initListeners() {
        this.closeImage.setOnClickListener(this);
        this.signUpButton.setOnClickListener(this);
        this.backToLoginText.setOnClickListener(this::onBackClick);
        this.emailEdit.setOnFocusChangeListener(SignUpActivity::onEmailFocusChanged);
        this.passwordEdit.setOnFocusChangeListener(SignUpActivity::onPasswordFocusChanged);
        this.passwordSwitchImage.setOnClickListener(this::togglePasswordVisibility);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void togglePasswordVisibility(View view) {
        if (switchPwd) {
            passwordSwitchImage.setImageResource(R.drawable.password_visible);
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            switchPwd = false;
        } else {
            passwordSwitchImage.setImageResource(R.drawable.password_gone);
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());//设置隐藏
            switchPwd = true;
        }
        // Changing the transformation method moves the cursor, so it is put back at the end of the
        // text.
        passwordEdit.setSelection(passwordEdit.getText().toString().length());
    }

    public static void onEmailFocusChanged(View view, boolean focused) {

    }

    public static void onPasswordFocusChanged(View view, boolean focused) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.cydalin.transmore.R.id.iv_close) {
            finish();
        } else if (id == com.cydalin.transmore.R.id.tv_sign_up) {
            hideKeyBoard();
            // Each rejection shows one message and records is_success False, so at most one error
            // is shown per tap.
            if (!NetworkUtil.isNetworkAvailable(this)) {
                showToast(getResources().getString(R.string.internet_error));
                AnalyticsTracker.logEvent("CreateAccountClick", "is_success", "False");
                return;
            }
            if (!agreeCheckBox.isChecked()) {
                showToast(getResources().getString(R.string.check_tips));
                AnalyticsTracker.logEvent("CreateAccountClick", "is_success", "False");
                return;
            }
            // The emptiness checks use the raw text, so input of only spaces passes here and is
            // rejected after trimming.
            if (TextUtils.isEmpty(emailEdit.getText())) {
                showToast(getResources().getString(R.string.lbEmailError));
                AnalyticsTracker.logEvent("CreateAccountClick", "is_success", "False");
                return;
            }
            if (TextUtils.isEmpty(passwordEdit.getText())) {
                showToast(getResources().getString(R.string.lbWrongPassword));
                AnalyticsTracker.logEvent("CreateAccountClick", "is_success", "False");
                return;
            }

            String EMAIL = emailEdit.getText().toString().trim();
            String PASSWORD = passwordEdit.getText().toString().trim();


            if (!NetworkUtils.isValidEmail(EMAIL)) {
                showToast(getResources().getString(R.string.lbEmailError));
                AnalyticsTracker.logEvent("CreateAccountClick", "is_success", "False");
                return;
            }
            // Bounds are inclusive on the trimmed password: 5 characters fail, 6 and 32 pass, 33
            // fail.
            if (PASSWORD.length() < 6 || PASSWORD.length() > 32) {
                showToast(getResources().getString(R.string.psd_length_error));
                AnalyticsTracker.logEvent("CreateAccountClick", "is_success", "False");
                return;
            }
            // Invaild Password
            if (!NetworkUtils.isValidPassword(PASSWORD)) {
                showToast(getResources().getString(R.string.lbWrongPassword));
                AnalyticsTracker.logEvent("CreateAccountClick", "is_success", "False");
                return;
            }
            // Invaild Password
            if (!NetworkUtils.isPasswordStrong(PASSWORD)) {
                showToast(getResources().getString(R.string.lbWrongPassword_check));
                AnalyticsTracker.logEvent("CreateAccountClick", "is_success", "False");
                return;
            }
            showLoadingDialog();

            // The country name is sent as the region; a missing country or empty name becomes
            // "us".
            String regionCode = this.selectedCountry != null ? this.selectedCountry.getCountry_name(): "us";
            if(TextUtils.isEmpty(regionCode)){
                regionCode = "us";
            }

            // The trimmed values are sent, so leading and trailing spaces never reach the account.
            AccountManager.getInstance(this).register(EMAIL, PASSWORD, regionCode, "", "",
                    (loginBean, code) -> handleRegisterResult((LoginBean) loginBean, code));


        }
    }

    private void handleRegisterResult(LoginBean loginBean, int code) {
        // The loading dialog is closed for every result code.
        dismissLoadingDialog();
        if(code == 200){
            AnalyticsTracker.logEvent("CreateAccountClick", "is_success", "True");
            ActivityUtils.trackEvent("RegisterSuccess",null);
            LogUtil.log("SignUp success");
            redirect(DrFoneLoginActivity.class);
            finish();
        }else if (code == 203004 || code == 231100) {
            showToast(getResources().getString(R.string.user_exist));
            AnalyticsTracker.logEvent("CreateAccountClick", "is_success", "False");
        } else {
            AnalyticsTracker.logEvent("CreateAccountClick", "is_success", "False");
            // Connectivity is checked again when the result arrives, which decides between a
            // credentials message and a network message.
            if (NetworkUtil.isNetworkAvailable(this)) {
                showToast(getResources().getString(R.string.lbWrongNameOrPassword));
            } else {
                showToast(getResources().getString(R.string.internet_error));
            }
        }
    }

    private void loadCountryList(AccountManager manager, LoginBean loginBean, int code) {
        manager.requestCountry((countryBean, countryCode) -> onCountrySelected((CountryBean) countryBean, countryCode));
    }

    private void onCountrySelected(CountryBean countryBean, int code) {
        // The result code is ignored, and a null bean brings back the "us" fallback.
        this.selectedCountry = countryBean;
    }

}
