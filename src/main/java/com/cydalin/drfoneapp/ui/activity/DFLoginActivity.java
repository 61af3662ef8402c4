/*
 * Runs a two-step email-and-password sign-in screen: the account step validates the email before
 * revealing the password step, and the login button checks connectivity and password length before
 * calling AccountManager. A response code of 200 triggers BindWsidTask.rebind, whose OK result
 * posts message 1 to LoginHandler, which fetches the current user info through LoginCallback; that
 * callback closes the progress dialog and calls onLoginSuccess to leave the screen. OVER and every
 * other rebind result close the dialog, show either the device-limit dialog or a failure toast,
 * and call UnbindWsidTask.unbindAll. The dialog opened in attemptLogin stays up until one of these
 * branches or handleLoginError dismisses it.
 */
package com.cydalin.drfoneapp.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import app.account.BindWsidTask;
import app.account.BindWsidTask.BindResult;
import app.account.UnbindWsidTask;
import app.action.PickResult;
import app.analytics.AnalyticsTracker;
import app.binding2.ActivityLoginBinding;
import app.callback.ResultCallback;
import app.device2.DeviceInfo2;
import app.network3.NetworkUtils;
import app.util3.ToastUtils;
import app.net.CommonUtils;

import account.AccountManager;

import cf.Intrinsics;

import com.google.android.material.textfield.TextInputLayout;
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;
import com.cydalin.common.bean.LoginBean;
import com.cydalin.common.bean.UserInfoBean;
import com.cydalin.transmore.ui.CommonWebViewActivity;
import com.cydalin.transmore.ui.TransferHomeActivity;

import dialogs.BaseRegisterDialog;

import i4.ImmersionBar;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import kf.StringsKt;

public final class DFLoginActivity extends CommonBaseViewBindActivity<ActivityLoginBinding> {
    // ==================== 常量定义 ====================
    public static final Companion Companion = new Companion();
    
    /**
     * Message code LoginHandler reacts to; handleLoginResult sends the literal 1, so the two must
     * stay equal.
     */
    private static final int MSG_REBIND_ACCOUNT = 1;
    
    // ==================== 字段 ====================
    public boolean passwordVisible = true;
    /**
     * Created in initBinding, before any login can start, and cleared of pending messages in
     * onDestroy; it reaches the activity only through a weak reference.
     */
    public Companion.LoginHandler handler;

    // ==================== 生命周期方法 ====================
    
    @Override
    public void initBinding() {
        // Built here on the main thread, so the no-argument Handler constructor binds it to the
        // main Looper and handleMessage runs there.
        handler = new Companion.LoginHandler(this);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        // API 29 and above take the call with a resource id; older versions take the other branch
        // before the shared chain below.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            immersionBar.P(2131100807);
        } else {
            immersionBar.o0();
        }
        immersionBar.p0()
                .l0(true, 0.2f)
                .R(true, 0.2f)
                .q(true)
                .H();
        // The binding is inflated last; initViews and initListeners read it through null checks.
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews() {
        ActivityLoginBinding b = binding;
        if (b != null && b.password != null) {
            // Masked at start, which matches passwordVisible starting true: in
            // onPasswordVisibilityClick true means the next click reveals the text.
            b.password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
        ActivityLoginBinding b1 = binding;
        if (b1 == null) return;
        
        if (b1.passwordToggle != null) {
            b1.passwordToggle.setOnClickListener(v -> onPasswordVisibilityClick());
        }
        
        if (b1.resetPasswordView != null) {
            b1.resetPasswordView.setOnClickListener(v -> openResetPassword());
        }
        
        if (b1.loginButton != null) {
            b1.loginButton.setOnClickListener(v -> onLoginClick());
        }
        
        if (b1.signUpView != null) {
            b1.signUpView.setOnClickListener(v -> openSignUp());
        }
        
        if (b1.nextButton != null) {
            b1.nextButton.setOnClickListener(v -> onNextClick());
        }
        
        if (b1.backButton != null) {
            b1.backButton.setOnClickListener(v -> onBackClick());
        }
        
        if (b1.hintView != null) {
            // The hint is shown from the start, before any email has been validated.
            b1.hintView.setVisibility(View.VISIBLE);
        }
        
        if (b1.account != null) {
            b1.account.setOnFocusChangeListener((v, hasFocus) -> onAccountFocusChanged());
        }
        if (b1.password != null) {
            b1.password.setOnFocusChangeListener((v, hasFocus) -> onPasswordFocusChanged());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, so coming back from the sign-up or reset screens counts as
        // another display.
        AnalyticsTracker.trackEventAsync("LoginDisplay");
        
        // Debug builds prefill a test account
        if (!DeviceInfo2.isDebugBuild()) return;
        
        ActivityLoginBinding b2 = binding;
        if (b2 == null) return;
        
        if (b2.account != null) {
            // Because this runs in onResume, debug builds overwrite whatever was typed each time
            // the screen comes back.
            b2.account.setText("tester@mail.example");
        }
        if (b2.password != null) {
            b2.password.setText("PASSWORD_PLACEHOLDER");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the keyboard whenever the screen leaves view.
        hideSoftInput();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Handler h = handler;
        // A null token removes every pending message and callback, so a rebind result posted just
        // before destruction never starts a user-info fetch.
        h.removeCallbacksAndMessages(null);
    }

    // ==================== 事件处理方法 ====================

    private void onPasswordVisibilityClick() {
        ActivityLoginBinding b3 = binding;
        // True means the text is currently masked: this branch reveals it with
        // HideReturnsTransformationMethod and swaps the toggle icon, the else branch masks it
        // again.
        if (passwordVisible) {
            if (b3 != null && b3.passwordToggle != null) {
                b3.passwordToggle.setImageResource(2131231732);
            }
            if (b3 != null && b3.password != null) {
                b3.password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            passwordVisible = false;
        } else {
            if (b3 != null && b3.passwordToggle != null) {
                b3.passwordToggle.setImageResource(2131231731);
            }
            if (b3 != null && b3.password != null) {
                b3.password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            passwordVisible = true;
        }
        
        // Keep the cursor at the end of the password
        ActivityLoginBinding b = binding;
        int len = 0;
        if (b != null && b.password != null) {
            Editable text = b.password.getText();
            len = String.valueOf(text).length();
        }
        if (binding != null && binding.password != null) {
            // For the text "abc123" len is 6, so the cursor lands after the last character.
            binding.password.setSelection(len);
        }
    }
    
    private void openResetPassword() {
        String resetPasswordTitle = getResources().getString(2132017796);
        // Opens the shared web view activity with a fixed reset-password page and a localized
        // title, passed as two key/value extras pairs.
        startActivityWithArgs(
                CommonWebViewActivity.class,
                "xwalkview_url",
                "https://accounts.vendor.example/web/reset?app_reset=1",
                "xwalkview_title",
                resetPasswordTitle);
    }
    
    private void onLoginClick() {
        attemptLogin();
    }
    
    private void openSignUp() {
        startActivityWithArgs(DFSignUpActivity.class);
    }
    
    private void onNextClick() {
        ActivityLoginBinding b4 = binding;
        // The account text goes through StringsKt.G0 before validation, the same processing
        // attemptLogin applies before sending it.
        String email = StringsKt.G0(String.valueOf((b4 != null && b4.account != null ? b4.account.getText() : null))).toString();
        hideSoftInput();
        
        // An empty or malformed address keeps the user on the account step with an error toast; a
        // valid one switches to the password step via updateAccountInputState(false, ...).
        if (TextUtils.isEmpty(email) || !CommonUtils.isValidEmail(email)) {
            updateAccountInputState(true, null, binding.account);
            showToast(2132017929);
            AnalyticsTracker.trackEventWithValue("LoginNextClick", "is_success", "False");
        } else {
            updateAccountInputState(false, null, binding.account);
            AnalyticsTracker.trackEventWithValue("LoginNextClick", "is_success", "True");
            ActivityLoginBinding b5 = binding;
            if (b5 != null && b5.errorText != null) {
                String formattedText = String.format("%s: %s", Arrays.copyOf(new Object[]{getResources().getString(2132017614), email}, 2));
                b5.errorText.setText(formattedText);
            }
        }
    }
    
    private void onBackClick() {
        ActivityLoginBinding b6 = binding;
        // 8 is View.GONE, so a hidden password group means the user is on the account step and
        // back leaves the screen. A missing binding or group also makes shouldFinish false and
        // falls to the else branch, whose own null checks then do nothing.
        boolean shouldFinish = b6 != null && b6.passwordGroup != null && b6.passwordGroup.getVisibility() == 8;
        
        if (shouldFinish) {
            hideSoftInput();
            finish();
        } else {
            // Return from the password step to the account step
            ActivityLoginBinding b7 = binding;
            if (b7 != null && b7.password != null) {
                // Clearing the password before hiding it means a later Next starts the password
                // step empty.
                b7.password.setText("");
            }
            ActivityLoginBinding b8 = binding;
            if (b8 != null && b8.passwordGroup != null) {
                b8.passwordGroup.setVisibility(View.GONE);
            }
            ActivityLoginBinding b9 = binding;
            if (b9 != null && b9.accountGroup != null) {
                b9.accountGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onAccountFocusChanged() {
    }

    private void onPasswordFocusChanged() {
    }

    // ==================== 业务逻辑方法 ====================
    
    public void loadUserInfo() {
        (new BindWsidTask()).rebind(result -> handleLoginResult(this, result));
    }
    
    /**
     * Called with the rebind outcome; UI work is posted with runOnUiThread so it runs on the main
     * thread whichever thread delivers the result.
     */
    private static void handleLoginResult(DFLoginActivity activity, BindResult result) {
        if (result == BindResult.OVER) {
            activity.runOnUiThread(() -> onDeviceLimitReached(activity));
            // Both failure branches undo binding with unbindAll right after queuing the UI update;
            // only OK keeps the progress dialog up for the user-info fetch.
            UnbindWsidTask.unbindAll(activity);
        } else if (result == BindResult.OK) {
            Handler h = activity.handler;
            // 1 is MSG_REBIND_ACCOUNT; the fetch runs from the handler, and the login is counted
            // as successful here, before user info arrives.
            h.sendEmptyMessage(1);
            AnalyticsTracker.trackEventWithValue("LoginClick", "is_success", "True");
        } else {
            activity.runOnUiThread(() -> onLoginFailed(activity));
            UnbindWsidTask.unbindAll(activity);
        }
    }
    
    private static void onLoginFailed(DFLoginActivity activity) {
        activity.dismissDialog();
        activity.showToast(2132017897);
    }
    
    private static void onDeviceLimitReached(DFLoginActivity activity) {
        activity.dismissDialog();
        activity.showDeviceLimitDialog();
    }
    
    public static void onLoginSuccess(DFLoginActivity activity, UserInfoBean userInfo) {
        activity.navigateAfterLogin(userInfo);
    }
    
    public void navigateAfterLogin(UserInfoBean userInfo) {
        // When the running package equals the hard-coded one the screen just closes, returning to
        // whatever opened it; any other package opens TransferHomeActivity and leaves this
        // activity on the back stack.
        if (Intrinsics.areEqual(getPackageName(), "com.cydalin.drfoneapp")) {
            finish();
        } else {
            Intent intent = new Intent(this, TransferHomeActivity.class);
            startActivity(intent);
        }
    }
    
    public void attemptLogin() {
        hideSoftInput();
        
        // Connectivity is checked before the fields are read, so an offline tap shows the network
        // toast whatever was typed.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            AnalyticsTracker.trackEventWithValue("LoginClick", "is_success", "False");
            showToast(2132017897);
            return;
        }
        
        ActivityLoginBinding b10 = binding;
        CharSequence passwordChars = b10 != null && b10.password != null ? b10.password.getText() : null;
        Intrinsics.checkNotNull(passwordChars);
        
        // An empty password gets the same toast as error code 231000 in handleLoginError.
        if (TextUtils.isEmpty(passwordChars)) {
            AnalyticsTracker.trackEventWithValue("LoginClick", "is_success", "False");
            showToast(2132017932);
        } else {
            // Length is checked on the trimmed text that is sent, and the bounds are inclusive: 6
            // and 32 pass, 5 and 33 are rejected.
            String password = StringsKt.G0(passwordChars.toString()).toString();
            if (password.length() >= 6 && password.length() <= 32) {
                showDialog();
                // The dialog opened just above is dismissed by handleLoginError, onLoginFailed,
                // onDeviceLimitReached or LoginCallback, depending on how the chain ends.
                AccountManager.getInstance(this).loginWithPassword(
                    StringsKt.G0(String.valueOf((binding != null && binding.account != null ? binding.account.getText() : null))).toString(),
                    password,
                    (account, errorCode) -> onLoginResponse(DFLoginActivity.this, account, errorCode)
                );
            } else {
                AnalyticsTracker.trackEventWithValue("LoginClick", "is_success", "False");
                showToast(2132018374);
            }
        }
    }
    
    private static void onLoginResponse(DFLoginActivity activity, LoginBean account, int errorCode) {
        // 200 is the only success code; every other value, including the two handleLoginError
        // names, goes to error handling.
        if (errorCode == 200) {
            activity.loadUserInfo();
        } else {
            activity.handleLoginError(errorCode);
        }
    }
    
    public void handleLoginError(int errorCode) {
        AnalyticsTracker.trackEventWithValue("LoginClick", "is_success", "False");
        dismissDialog();
        
        // Two codes have dedicated messages; any other code gets a generic message when the
        // network is up, else the same offline toast attemptLogin and onLoginFailed use.
        switch (errorCode) {
            case 230015:
                showToast(2132018827);
                break;
            case 231000:
                showToast(2132017932);
                break;
            default:
                if (NetworkUtils.isNetworkAvailable(this)) {
                    showToast(2132017931);
                } else {
                    showToast(2132017897);
                }
                break;
        }
    }
    
    public void showDeviceLimitDialog() {
        // An anonymous subclass supplies the title and positive-button text from string resources;
        // its pick result is delivered to onDeviceListResult.
        new BaseRegisterDialog(this, (ResultCallback<PickResult>) DFLoginActivity::onDeviceListResult) {
            @Override
            public String getTitleText() {
                String text = getText(2132018686);
                return text;
            }

            @Override
            public String getPositiveText() {
                String positiveText = getText(2132017365);
                return positiveText;
            }
        };
    }
    
    private static void onDeviceListResult(PickResult result) {
    }
    
    // ==================== 辅助方法 ====================
    
    public void showToast(int resId) {
        // Resolves the string resource first so ToastUtils receives text rather than an id.
        ToastUtils.show(getResources().getString(resId));
    }
    
    /**
     * showError true keeps or returns the user on the account step (account group visible,
     * password group hidden, focus on account); false moves to the password step and re-shows the
     * hint. The line style is applied only when a layout is passed; onNextClick passes null, so it
     * is skipped there.
     */
    public void updateAccountInputState(boolean showError, TextInputLayout inputLayout, EditText editText) {
        if (showError && inputLayout != null) {
            setInputLineStyle(1004, inputLayout, editText);
        }
        
        if (!showError) {
            ActivityLoginBinding b11 = binding;
            if (b11 != null && b11.hintView != null) {
                b11.hintView.setVisibility(View.VISIBLE);
            }
        }
        
        ActivityLoginBinding b12 = binding;
        if (b12 != null && b12.passwordGroup != null) {
            b12.passwordGroup.setVisibility(showError ? View.GONE : View.VISIBLE);
        }
        ActivityLoginBinding b13 = binding;
        if (b13 != null && b13.accountGroup != null) {
            b13.accountGroup.setVisibility(!showError ? View.GONE : View.VISIBLE);
        }
        
        if (showError) {
            ActivityLoginBinding b = binding;
            if (b != null && b.account != null) {
                // Focusable and focusable-in-touch-mode are set before requestFocus, which does
                // nothing on a view that cannot take focus.
                b.account.setFocusable(true);
            }
            if (b != null && b.account != null) {
                b.account.setFocusableInTouchMode(true);
            }
            if (b != null && b.account != null) {
                b.account.requestFocus();
            }
        } else {
            ActivityLoginBinding b = binding;
            if (b != null && b.password != null) {
                b.password.setFocusable(true);
            }
            if (b != null && b.password != null) {
                b.password.setFocusableInTouchMode(true);
            }
            if (b != null && b.password != null) {
                b.password.requestFocus();
            }
        }
    }

    // ==================== 内部类 Companion ====================
    
    public static final class Companion {
        public Companion() {
        }

        // ==================== 内部类 Handler ====================

        public static final class LoginHandler extends Handler {
            /**
             * Weak so that a queued message does not keep a finished activity in memory.
             */
            public final WeakReference<DFLoginActivity> activityRef;
            
            public LoginHandler(DFLoginActivity activity) {
                super();
                this.activityRef = new WeakReference<>(activity);
            }
            
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                
                // The fetch starts with a callback bound to whatever the weak reference yields; if
                // the activity was collected that is null, and the callback then skips its dialog
                // and navigation work.
                if (msg.what == MSG_REBIND_ACCOUNT) {
                    DFLoginActivity activity = activityRef.get();
                    AccountManager.getInstance(activity).fetchCurrentUserInfo(new DFLoginActivity$Companion$LoginHandler$LoginCallback(activity));
                }
            }
        }
    }
}
