package app.account;

import android.content.Context;
import android.text.TextUtils;

import com.cydalin.common.account.AccountManager;
import com.cydalin.common.bean.CountryBean;
import com.cydalin.common.bean.LoginBean;
import com.cydalin.common.bean.MyLinkInfo;
import com.cydalin.common.bean.UserInfoBean;
import com.cydalin.common.bean.UserRegisterBean;
import com.cydalin.common.util.CacheUtil;

import account.AccountServer;
import app.callback.LoadCallback;
import app.util.SpHelper;

import java.util.List;

/**
 * The user's standing for paid features: available once a verified purchase or the server's user
 * info says the user subscribes, and kept across restarts.
 */
public class AccountManager2 {

    /** The account service's answer to a request: its data and the HTTP code. */
    public interface ResponseCallback<T> {
        void onResponse(T data, int code);
    }

    private static final String KEY_READY = "KEY_ACCOUNT_READY";

    private static volatile AccountManager2 instance;

    private final Context context;

    private AccountManager2(Context context) {
        this.context = context;
    }

    public static AccountManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (AccountManager2.class) {
                if (instance == null) {
                    instance = new AccountManager2(context == null ? null : context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public boolean isAvailable() {
        return SpHelper.getInstance(context).getBoolean(KEY_READY, false);
    }

    public void setReady(boolean ready) {
        SpHelper.getInstance(context).putBoolean(KEY_READY, ready);
    }

    /** Logged in when the account holds a token. */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(AccountManager.getInstance(context).getToken());
    }

    /** Renames one of the user's share links with the account service. */
    public void updateLink(String name, String linkId, ResponseCallback<Object> callback) {
        AccountServer.updateLink(AccountManager.getInstance(context).getToken(), name, linkId, callback);
    }

    /** One page of the user's share links from the account service, newest first. */
    public void requestLinkList(int pageIndex, int pageSize, ResponseCallback<List<MyLinkInfo>> callback) {
        AccountServer.requestLinkList(AccountManager.getInstance(context).getToken(), pageIndex, pageSize, callback);
    }

    /** Signs in with e-mail and password; a session the service hands out is kept. */
    public void loginWithPassword(String email, String password, AccountManager.LoginCallback callback) {
        AccountServer.login(email, password, (bean, code) -> {
            keepSession(bean, code, "email");
            callback.onResult(bean, code);
        });
    }

    /** Signs in (or up) with a third-party account; a session the service hands out is kept. */
    public void registerThirdParty(UserRegisterBean bean, AccountManager.LoginCallback callback) {
        AccountServer.registerThirdParty(bean, (loginBean, code) -> {
            keepSession(loginBean, code, "google");
            callback.onResult(loginBean, code);
        });
    }

    public void loginClient(String email, String password, AccountManager.LoginCallback callback) {
        AccountServer.loginClient(email, password, callback);
    }

    public void register(String email, String password, String region, String firstname,
                         String lastname, AccountManager.LoginCallback callback) {
        AccountServer.register(email, password, region, firstname, lastname, callback);
    }

    /** The country the service places this device in, for the sign-up form. */
    public void getCountry(ResponseCallback<CountryBean> callback) {
        AccountServer.getCountry(callback);
    }

    /**
     * Loads the signed-in user's info and keeps it as the current user info the screens read.
     */
    public void refreshUserInfo(LoadCallback<UserInfoBean> callback) {
        AccountManager.getInstance(context).fetchCurrentUserInfo(new app.callback.ResponseCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                CacheUtil.put("current_userinfo", data);
                setReady(data.getSubscriber() == 1);
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String message) {
                callback.onError(message);
            }
        });
    }

    private void keepSession(LoginBean bean, int code, String loginType) {
        if (code == 200 && bean != null) {
            AccountManager.getInstance(context).saveLoginInfo(bean, loginType);
        }
    }
}
