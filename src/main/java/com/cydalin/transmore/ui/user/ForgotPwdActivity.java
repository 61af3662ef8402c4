/*
 * Lets a user request a password-reset email for an account address. onContentViewSet binds the
 * views, and initData3, setErrorVisible and initListeners all use those fields, so it must run
 * before them. A send-code click checks the address locally, shows a loading dialog and calls
 * AccountManager.forgotPassword. The callback then dismisses the dialog and either closes the
 * screen on success or shows a toast and leaves the form open.
 */
package com.cydalin.transmore.ui.user;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import handler.HandlerProvider;

import com.cydalin.common.account.AccountManager;
import com.cydalin.common.network.NetworkUtils;
import com.cydalin.common.util.LogUtil;
import com.cydalin.transmore.R;
import com.cydalin.transmore.ui.base.BaseActivity;

public class ForgotPwdActivity extends BaseActivity implements View.OnClickListener {

    public ImageView closeButton;
    public EditText accountEdit;
    public TextView sendCodeView;
    public TextView errorTips;
    public TextView backView;

    @Override
    public void onContentViewSet() {
        closeButton = findViewById(R.id.iv_close);
        accountEdit = findViewById(R.id.user_forgot_edt_account);
        sendCodeView = findViewById(R.id.tv_send_code);
        errorTips = findViewById(R.id.tv_error_tips);
        backView = findViewById(R.id.tv_forgot_back);
    }

    @Override
    public Handler getHandler() {
        return HandlerProvider.create(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forgot_pwd;
    }

    @Override
    public void initData3() {
        setErrorVisible(false);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
        closeButton.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        backView.setOnClickListener(this);
        // Hides the error tip only when the field gains focus; losing focus leaves its visibility
        // as it was.
        accountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    errorTips.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void loadData() {

    }

    /**
     * INVISIBLE rather than GONE keeps the tip's space in the layout, so the form does not shift
     * when it appears or disappears.
     */
    public final void setErrorVisible(boolean visible) {
        errorTips.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_forgot_back || viewId == R.id.iv_close) {
            finish();
        } else if (viewId == R.id.tv_send_code) {
            // The keyboard is hidden first, so the toast or loading dialog that follows is not
            // covered by it.
            hideKeyBoard();
            String account = accountEdit.getText().toString().trim();
            if (TextUtils.isEmpty(account) || !NetworkUtils.isValidEmail(account)) {
                showToast(getResources().getString(com.cydalin.drfone.common.R.string.lbEmailError));
                return;
            }
            showLoadingDialog();
            AccountManager.getInstance(this).forgotPassword(account, new AccountManager.ResultCallback() {
                @Override
                public void onResult(Object object, int statusCode) {
                    LogUtil.debug("POSTDEBUG", "onResponse: " + statusCode);
                    dismissLoadingDialog();
                    // Only status 200 counts as success; any other code, including other 2xx
                    // values, shows the check-error toast and keeps the screen open.
                    if (statusCode == 200) {
                        showToast(getResources().getString(com.cydalin.drfone.common.R.string.email_sended));
                        ForgotPwdActivity.this.finish();
                    } else {
                        showToast(getResources().getString(com.cydalin.drfone.common.R.string.email_check_error));
                    }
                }
            });
        }
    }
}
