/*
 * Runs the account sign-up screen. It shows a logo and an agreement sentence whose two coloured
 * phrases open the service and privacy policy pages in CommonWebViewActivity. While the screen is
 * set up it asks AccountManager for a country in the background and keeps the reply in the country
 * field, which the create button later sends with the registration. The create button runs a chain
 * of input checks, then calls AccountManager.register and uses the returned code either to go back
 * to the login screen or to show an error toast. Each failed attempt tracks CreateAccountClick
 * with is_success False.
 */
package com.cydalin.drfoneapp.ui.activity;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;
import com.cydalin.common.bean.CountryBean;
import com.cydalin.drfoneapp.R;
import com.cydalin.transmore.ui.CommonWebViewActivity;

import i4.h_2;

import app.binding2.ActivitySignUpBinding;

import app.net.CommonUtils;

import app.analytics.AnalyticsTracker;
import app.analytics.PurchaseStats;

import account.AccountManager;

import app.network3.NetworkUtils;
import app.util3.ToastUtils;

import app.language.LanguageNames;

public final class DFSignUpActivity extends CommonBaseViewBindActivity<ActivitySignUpBinding> {

    /**
     * Set from the getCountry callback in initViews and null until that reply arrives;
     * onCreateAccountClick then falls back to "us".
     */
    @Nullable
    public CountryBean country;
    @Nullable
    public ImageView backView;

    @Override
    public void initData() {
        // Looked up here rather than through the binding. initListeners attaches the back handler
        // only if this found a view, so it depends on this having run first.
        backView = findViewById(R.id.iv_back);
        h_2.s0(this).g0(R.color.shield3).p(R.color.shield3).l0(false, 0.2f).P(R.color.shield3).j(false).i0(R.color.color_2D2D31).H();
    }

    @Override
    public void initViews() {
        if (binding != null) {
            binding.logoImage.setImageResource(R.drawable.logo_drfone);
        }
        AnalyticsTracker.trackEvent("CreateAccountDisplay");

        AccountManager accountManager = AccountManager.getInstance(this);
        // The country request is nested inside the clientLogin callback, so it starts only after
        // that call reports back. optcode and i are not inspected, so the country is taken
        // whatever the login result.
        accountManager.clientLogin("", "", (optcode, i) -> {
            accountManager.getCountry((countryBean, subParam) -> {
                country = countryBean;
            });
        });


        String service = getApplication().getString(R.string.service);
        String privacy = getApplication().getString(R.string.privacy_policy);
        String and = getApplication().getString(R.string.and);
        String format = getApplication().getString(R.string.aggree);
        // The template is filled with three arguments in order: the service phrase, the joining
        // word, then the privacy policy phrase.
        format = String.format(format, service, and, privacy);
        SpannableString spannableString = new SpannableString(format);
        // indexOf gives the first occurrence of each phrase in the formatted text. Both phrases
        // must appear there verbatim; otherwise the start is -1 and the setSpan calls below throw
        // IndexOutOfBoundsException.
        int serviceStart = format.indexOf(service);
        int privacyStart = format.indexOf(privacy);
        ClickableSpan serviceClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The page address comes from LanguageNames.getQuaternaryName(), and the title is
                // the same service string used in the sentence.
                startActivityWithArgs(CommonWebViewActivity.class, "xwalkview_url", LanguageNames.getQuaternaryName(), "xwalkview_title", getResources().getString(R.string.service));
            }
        };

        ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivityWithArgs(CommonWebViewActivity.class, "xwalkview_url", LanguageNames.getTertiaryName(), "xwalkview_title", getResources().getString(R.string.privacy_policy));
            }
        };
        // Each phrase gets a click span and a colour span over the same range, from its start to
        // start plus its length.
        spannableString.setSpan(serviceClick, serviceStart, serviceStart + service.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacyClick, privacyStart, privacyStart + privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),
                R.color.color_3366CC));
        spannableString.setSpan(foregroundColorSpan1, serviceStart, serviceStart + service.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),
                R.color.color_3366CC));
        spannableString.setSpan(foregroundColorSpan2, privacyStart, privacyStart + privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.agreementText.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans, and
        // neither link would open.
        binding.agreementText.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public void initListeners() {
        if (backView != null) {
            backView.setOnClickListener(v -> onBackClick(v));
        }
        binding.createAccountButton.setOnClickListener(v -> onCreateAccountClick(v));
        binding.closeButton.setOnClickListener(v -> onCloseClick(v));
        binding.displayNameInput.setOnFocusChangeListener((v, hasFocus) -> onDisplayNameFocus(v, hasFocus));
        // The three focus handlers below have empty bodies, so these listeners have no visible
        // effect.
        binding.passwordInput.setOnFocusChangeListener((v, hasFocus) -> onEmailFocus(v, hasFocus));
        binding.extraInput.setOnFocusChangeListener((v, hasFocus) -> onPasswordFocus(v, hasFocus));

    }

    private void onBackClick(View view) {
        // Back opens DFLoginActivity and finishes this screen, so it does not stay on the back
        // stack.
        startActivityWithArgs(DFLoginActivity.class);
        finish();
    }

    private void onCreateAccountClick(View view) {
        // Checks run in a fixed order and stop at the first failure: connectivity, the agreement
        // box, an empty display name, an empty password field, the email format of the display
        // name, then password length.
        hideSoftInput();
        if (!NetworkUtils.isConnected(this)) {
            AnalyticsTracker.trackEventParam("CreateAccountClick", "is_success", "False");
            ToastUtils.show(getResources().getString(R.string.network_error));
            return;
        }
        if (!binding.agreeCheckBox.isChecked()) {
            AnalyticsTracker.trackEventParam("CreateAccountClick", "is_success", "False");
           ToastUtils.show(getResources().getString(R.string.pls_aggree));
            return;
        }
        if (TextUtils.isEmpty(binding.displayNameInput.getText())) {
            AnalyticsTracker.trackEventParam("CreateAccountClick", "is_success", "False");
            ToastUtils.show(getResources().getString(R.string.display_name_empty));
            return;
        }
        if (TextUtils.isEmpty(binding.passwordInput.getText())) {
            AnalyticsTracker.trackEventParam("CreateAccountClick", "is_success", "False");
            ToastUtils.show(getResources().getString(R.string.email_empty));
            return;
        }
        // Both values are trimmed before the format and length checks and before being sent, so
        // surrounding spaces never count toward the length.
        String displayName = String.valueOf(binding.displayNameInput.getText()).trim();
        String password = String.valueOf(binding.passwordInput.getText()).trim();
        // The display name text must pass CommonUtils.isValidEmail, and a failure here reuses the
        // display_name_empty message.
        if (!CommonUtils.isValidEmail(displayName)) {
            AnalyticsTracker.trackEventParam("CreateAccountClick", "is_success", "False");
            ToastUtils.show(getResources().getString(R.string.display_name_empty));
            return;
        }
        // The allowed trimmed length is 6 to 32 inclusive. For example, "abc12" (5 characters) is
        // rejected, "abc123" (6) passes, and any 33-character value is rejected.
        if (password.length() < 6 || password.length() > 32) {
            AnalyticsTracker.trackEventParam("CreateAccountClick", "is_success", "False");
            ToastUtils.show(getResources().getString(R.string.password_error));
            return;
        }
        // The dialog opened here is dismissed first thing in the register callback, whatever code
        // comes back.
        showDialog();
        // Uses the country from the background lookup if it has arrived; a null country and an
        // empty name both fall back to "us".
        String countryStr = country != null ? country.getCountry_name() : "us";
        if (TextUtils.isEmpty(countryStr)) {
            countryStr = "us";
        }

        AccountManager.getInstance(this).register(displayName, password, countryStr, "", "", (loginBean, code) -> {
            dismissDialog();
            // Code 200 records the register day, tracks success and returns to login. 203004 and
            // 231100 both show the account-exists toast and keep the user on this screen. Every
            // other code counts as a failure.
            switch (code) {
                case 200 -> {
                    PurchaseStats.recordRegisterDay();
                    AnalyticsTracker.trackEventParam("CreateAccountClick", "is_success", "True");
                    CommonUtils.reportEvent("RegisterSuccess", null);
                    startActivityWithArgs(DFLoginActivity.class);
                    finish();
                }
                case 203004, 231100 -> {
                    ToastUtils.show(getResources().getString(R.string.account_exist));
                    AnalyticsTracker.trackEventParam("CreateAccountClick", "is_success", "False");
                }
                default -> {
                    AnalyticsTracker.trackEventParam("CreateAccountClick", "is_success", "False");
                    // Connectivity is checked again after the request, which decides between the
                    // network message and the generic failure message.
                    if (NetworkUtils.isConnected(this)) {
                        ToastUtils.show(getResources().getString(R.string.create_account_failed));
                    } else {
                        ToastUtils.show(getResources().getString(R.string.network_error));
                    }
                }
            }
        });
    }


    private void onCloseClick(View view) {
        // Close only finishes this screen, unlike back, which also opens the login screen.
        finish();
    }

    private void onDisplayNameFocus(View view, boolean hasFocus) {

    }

    private void onEmailFocus(View view, boolean hasFocus) {

    }

    private void onPasswordFocus(View view, boolean hasFocus) {

    }

    @Override
    public void initBinding() {
        // initViews and initListeners use binding directly, so they depend on it having been
        // inflated here.
        binding = ActivitySignUpBinding.inflate(getLayoutInflater());
    }
}
