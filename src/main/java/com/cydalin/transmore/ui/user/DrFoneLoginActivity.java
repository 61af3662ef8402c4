/*
 * Runs a two-step email-and-password sign-in. The email step checks the address and then swaps to
 * the password step. The back button either returns to the email step or finishes the activity,
 * using the password layout's visibility to tell which step is showing. Login checks network,
 * empty input and length, then calls AccountManager.login. On code 200 it posts message 1 to
 * LoginHandler, which fetches the user info, closes the loading dialog and starts
 * TransferHomeActivity. mHandler is created in initViews and cleared in onDestroy; switchPwd
 * tracks whether the password is masked.
 */
package com.cydalin.transmore.ui.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import handler.HandlerProvider;
import com.cydalin.common.account.AccountManager;
import com.cydalin.common.bean.LoginBean;
import com.cydalin.common.bean.UserInfoBean;
import com.cydalin.common.network.NetworkUtils;
import com.cydalin.common.util.analytics.AnalyticsTracker;
import com.cydalin.transmore.R;
import com.cydalin.transmore.ui.TransferHomeActivity;
import com.cydalin.transmore.ui.base.BaseActivity;
import com.cydalin.transmore.util.NetworkUtil;
import app.util3.ToastUtils;

import app.callback.LoadCallback;
import app.callback.ResponseCallback;

import java.lang.ref.WeakReference;

public class DrFoneLoginActivity extends BaseActivity implements View.OnClickListener {

    public EditText emailEdit;
    public EditText passwordEdit;
    public ImageView passwordToggle;
    public TextView forgotPwdView;
    public Button loginButton;
    public TextView registerView;
    public Button emailNextButton;
    public ImageView backView;
    public LinearLayout titleLayout;
    public RelativeLayout emailLayout;
    public RelativeLayout passwordLayout;
    public TextView emailHintView;
    public ImageView logoView;
    /**
     * Created in initViews and read in the login callback and in onDestroy, so initViews must run
     * before either.
     */
    private LoginHandler mHandler;
    /**
     * True while the password is masked; starts true to match the PasswordTransformationMethod set
     * in initData3.
     */
    private boolean switchPwd = true;

    @Override
    public int getLayoutId() {
        // The module's own sign-in layout; activity_login is the app's sign-in screen's.
        return R.layout.activity_transfer_login;
    }

    @Override
    public Handler getHandler() {
        return HandlerProvider.create(this);
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        return super.getLayoutInflater();
    }

    @Override
    public void onContentViewSet() {
        emailEdit = findViewById(R.id.user_login_edt_account);
        passwordEdit = findViewById(R.id.user_login_edt_password);
        passwordToggle = findViewById(R.id.btn_pwd_switch);
        forgotPwdView = findViewById(R.id.tv_forgot_pwd);
        loginButton = findViewById(R.id.btn_login);
        registerView = findViewById(R.id.tv_register);
        emailNextButton = findViewById(R.id.btn_email_next);
        backView = findViewById(R.id.iv_login_back);
        titleLayout = findViewById(R.id.ll_title);
        emailLayout = findViewById(R.id.rl_email);
        passwordLayout = findViewById(R.id.rl_psd);
        emailHintView = findViewById(R.id.email_dour);
        logoView = findViewById(R.id.iv_logo);
    }

    @Override
    public void initData3() {
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public void initViews() {
        mHandler = new LoginHandler(this);
    }

    @Override
    public void initListeners() {
        passwordToggle.setOnClickListener(this);
        forgotPwdView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerView.setOnClickListener(this);
        emailNextButton.setOnClickListener(this);
        backView.setOnClickListener(this);
        emailEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
    }

    @Override
    public void loadData() {
        // The screen opens on the email step with the title bar hidden, and the logo is chosen by
        // package name.
        hideTitleLayout();

        updateLogo();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_pwd_switch) {
            // Each tap flips the mask: switchPwd true shows the plain text with the visible icon,
            // false masks it again.
            if (switchPwd) {
                passwordToggle.setImageResource(com.cydalin.drfone.common.R.drawable.password_visible);
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                switchPwd = false;
            } else {
                passwordToggle.setImageResource(com.cydalin.drfone.common.R.drawable.password_gone);
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                switchPwd = true;
            }
            // Moves the cursor to the end of the text after the transformation changes, so typing
            // continues after the last character.
            passwordEdit.setSelection(passwordEdit.getText().toString().length());
        } else if (id == R.id.tv_forgot_pwd) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://accounts.vendor.example/web/reset?app_reset=1"));
            startActivity(intent);
        } else if (id == R.id.btn_email_next) {
            String emailStr = emailEdit.getText().toString().trim();
            hideKeyBoard();
            // A blank or invalid trimmed address keeps the email step and shows an error toast;
            // only a valid one moves on to the password step and logs success.
            if (TextUtils.isEmpty(emailStr) || !NetworkUtils.isValidEmail(emailStr)) {
                showInputStep(true, emailEdit);
                showToast(getResources().getString(com.cydalin.drfone.common.R.string.lbEmailError));
                AnalyticsTracker.logEvent("LoginNextClick", "is_success", "False");
            } else {
                showInputStep(false, emailEdit);
                AnalyticsTracker.logEvent("LoginNextClick", "is_success", "True");
                emailHintView.setText(String.format("%s: %s", getString(com.cydalin.drfone.common.R.string.email), emailStr));
            }
        } else if (id == R.id.iv_login_back) {
            // GONE password layout means the email step is showing, so back leaves the screen.
            // Otherwise the password is cleared and the email step comes back.
            if (passwordLayout.getVisibility() == View.GONE) {
                hideKeyBoard();
                finish();
            } else {
                passwordEdit.setText("");
                hideTitleLayout();
                passwordLayout.setVisibility(View.GONE);
                emailLayout.setVisibility(View.VISIBLE);
                updateLogo();
            }
        } else if (id == R.id.btn_login) {
            hideKeyBoard();

            // Checks run in order: network, empty password, then length. Each failure logs
            // LoginClick as False and stops before any request is sent.
            if (!NetworkUtil.isNetworkAvailable(this)) {
                AnalyticsTracker.logEvent("LoginClick", "is_success", "False");
                showToast(getResources().getString(com.cydalin.drfone.common.R.string.no_network_toast));
                return;
            }

            // This tests the raw text, so an all-space entry passes here and is caught by the
            // length check after trim.
            if (TextUtils.isEmpty(passwordEdit.getText())) {
                showToast(getResources().getString(com.cydalin.drfone.common.R.string.lbWrongPassword));
                AnalyticsTracker.logEvent("LoginClick", "is_success", "False");
                return;
            }

            String password = passwordEdit.getText().toString().trim();
            // Trimmed length must be 6 to 32 inclusive. For example, "abc" (3) and a 40-character
            // entry are rejected, and "secret1" (7) is sent.
            if (password.length() < 6 || password.length() > 32) {
                ToastUtils.show(getString(com.cydalin.drfone.common.R.string.psd_length_error));
                AnalyticsTracker.logEvent("LoginClick", "is_success", "False");
            } else {
                // The dialog stays up until the callback dismisses it, on failure here or after
                // the user-info fetch on success.
                showLoadingDialog();

                // The email is read and trimmed again when login is tapped, not taken from the
                // value checked in the email step.
                AccountManager.getInstance(this).login(emailEdit.getText().toString().trim(), password, new AccountManager.ResultCallback() {
                    @Override
                    public void onResult(Object result, int code) {
                        onLoginResult((LoginBean) result, code);
                    }

                    private void onLoginResult(LoginBean bean, int code) {
                        if (code == 200) {
                            AnalyticsTracker.logEvent("LoginClick", "is_success", "True");
                            // On success the dialog is left open for LoginHandler to close. The
                            // message is posted only if the activity is not destroyed, and
                            // onDestroy removes any message that is still queued.
                            if (!DrFoneLoginActivity.this.isDestroyed()) {
                                mHandler.sendEmptyMessage(1);
                            }
                        } else {
                            AnalyticsTracker.logEvent("LoginClick", "is_success", "False");
                            dismissLoadingDialog();
                            // Two server codes have their own toasts. Any other failure shows
                            // "wrong name or password" only while the network is up, and an
                            // internet error otherwise.
                            if (code == 230015) {
                                showToast(getResources().getString(com.cydalin.drfone.common.R.string.user_not_exist));
                            } else if (code == 231000) {
                                showToast(getResources().getString(com.cydalin.drfone.common.R.string.lbWrongPassword));
                            } else {
                                if (NetworkUtil.isNetworkAvailable(DrFoneLoginActivity.this)) {
                                    showToast(getResources().getString(com.cydalin.drfone.common.R.string.lbWrongNameOrPassword));
                                } else {
                                    showToast(getResources().getString(com.cydalin.drfone.common.R.string.internet_error));
                                }
                            }
                        }
                    }
                });
            }
        } else if (id == R.id.tv_register) {
            redirect(SignUpActivity.class);
        }
    }

    /**
     * Static bridges used by the callbacks to reach the activity's handler and navigation.
     */
    public static LoginHandler getLoginHandler(DrFoneLoginActivity loginActivity) {
        return loginActivity.mHandler;
    }

    public static void navigateHomeAfterLogin(DrFoneLoginActivity loginActivity, UserInfoBean bean) {
        loginActivity.navigateToTransferHome(bean);
    }

    public final void navigateToTransferHome(UserInfoBean bean) {
        // Starts TransferHomeActivity on top of this one; this activity is not finished here.
        startActivity(new Intent(this, TransferHomeActivity.class));
    }

    /**
     * Holds the activity only through a WeakReference, so a queued message does not keep a closed
     * activity in memory.
     */
    public static class LoginHandler extends Handler {
        private WeakReference<DrFoneLoginActivity> mActivityWeakReference;

        public LoginHandler(DrFoneLoginActivity loginActivity) {
            mActivityWeakReference = new WeakReference<>(loginActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1, sent after a successful login, is handled; other what values are
            // ignored.
            if (msg.what == 1) {

                // get() returns null once the activity has been collected, so both callbacks below
                // check for null before touching it.
                DrFoneLoginActivity loginActivity = mActivityWeakReference.get();

                AccountManager.getInstance(loginActivity).fetchCurrentUserInfo(new ResponseCallback<UserInfoBean>() {
                    public void onUserInfo(UserInfoBean bean) {
                        if (loginActivity != null) {
                            loginActivity.dismissLoadingDialog();
                            DrFoneLoginActivity.navigateHomeAfterLogin(loginActivity, bean);
                        }
                    }

                    @Override
                    public void onSuccess(UserInfoBean obj) {
                        onUserInfo(obj);
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        if (loginActivity != null) {
                            loginActivity.dismissLoadingDialog();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops messages still queued for this handler, so a login result that arrives late does
        // not start the fetch after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logged on every resume, including a return from SignUpActivity or the browser, not only
        // on first display.
        AnalyticsTracker.logEvent("LoginDisplay");

    }

    @Override
    public void onStop() {
        super.onStop();
        hideKeyBoard();
    }

    public final void hideTitleLayout() {
        // INVISIBLE rather than GONE, so the title keeps its space and the layout does not shift
        // between steps.
        titleLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * true shows the email step with the title hidden; false shows the password step with the
     * title shown. The matching field is made focusable and given focus.
     */
    public final void showInputStep(boolean showEmailPage, EditText currentEditText) {
        if (showEmailPage) {
            hideTitleLayout();
        } else {
            titleLayout.setVisibility(View.VISIBLE);
        }
        passwordLayout.setVisibility(showEmailPage ? View.GONE : View.VISIBLE);
        emailLayout.setVisibility(showEmailPage ? View.VISIBLE : View.GONE);

        if (showEmailPage) {
            emailEdit.setFocusable(true);
            emailEdit.setFocusableInTouchMode(true);
            emailEdit.requestFocus();
        } else {
            passwordEdit.setFocusable(true);
            passwordEdit.setFocusableInTouchMode(true);
            passwordEdit.requestFocus();
        }

        updateLogo();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * Uses the same package-name test as the about screen to choose between two logo drawables.
     */
    public final void updateLogo() {
        String pkgName = this.getPackageName();
        if ("com.cydalin.drfoneapp".equals(pkgName)) {
            logoView.setImageResource(R.drawable.lockup_df);
        } else {
            logoView.setImageResource(R.drawable.icon_lockup);
        }
    }
}
