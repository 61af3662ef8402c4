package com.cydalin.common.account2;

import android.content.Context;
import android.text.TextUtils;

import com.cydalin.common.account.AccountManager;
import com.cydalin.common.bean.LoginBean;

import account.AccountServer;

import okhttp3.Headers;

import org.json.JSONObject;

/**
 * Base of the clients that call a cloud service with the account's token. message holds the
 * service's address and data the endpoint path; subclasses set both. A request goes out only
 * while the session is active; otherwise the client logs in first and reads loginSuccess.
 */
public abstract class AuthenticatedClient<T> {

    public interface LoginListener {
        void onLogin(LoginBean loginBean);
    }

    protected final Context context;
    protected String message;
    protected String data;
    protected volatile boolean loginSuccess;

    protected AuthenticatedClient(Context context) {
        this.context = context;
    }

    /**
     * Active means a stored token that has not expired yet.
     */
    protected boolean isActive() {
        LoginBean bean = AccountManager.getInstance(context).getLoginBean();
        return bean != null && !TextUtils.isEmpty(bean.getAccess_token())
                && bean.getAccess_token_expires() * 1000L > System.currentTimeMillis();
    }

    /**
     * Renews the session with the account service. Without a stored session there is nothing to
     * renew, so the listener gets null at once with loginSuccess false.
     */
    protected void login(LoginListener listener) {
        AccountManager accountManager = AccountManager.getInstance(context);
        LoginBean bean = accountManager.getLoginBean();
        if (bean == null || TextUtils.isEmpty(bean.getAccess_token())) {
            loginSuccess = false;
            listener.onLogin(null);
            return;
        }
        AccountServer.refreshToken(bean.getAccess_token(), (loginBean, code) -> {
            loginSuccess = code == 200 && loginBean != null;
            if (loginSuccess) {
                accountManager.saveLoginInfo(loginBean, accountManager.getLoginType());
            }
            listener.onLogin(loginBean);
        });
    }

    /**
     * Headers of every request: the token the service checks.
     */
    protected Headers buildClient() {
        return new Headers.Builder()
                .add("Authorization", "Bearer " + AccountManager.getInstance(context).getToken())
                .add("Content-Type", "application/json")
                .build();
    }

    /**
     * The service's own result code; -1 when the reply has none.
     */
    protected Integer getCode(JSONObject jsonObject) {
        return jsonObject.optInt("code", -1);
    }

    /**
     * The value under key as text, "" when it is missing.
     */
    protected String getJsonString(JSONObject jsonObject, String key) {
        return jsonObject.optString(key, "");
    }
}
