package com.cydalin.common.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cydalin.common.bean.ConfigBean;
import com.cydalin.common.bean.LoginBean;
import com.cydalin.common.bean.UserInfoBean;
import com.cydalin.common.util.CacheUtil;
import com.google.gson.Gson;

import account.AccountServer;
import app.callback.LoadCallback;
import app.callback.ResponseCallback;

/**
 * The signed-in account: the login the account service returned is kept in the "account"
 * preferences; token, user and subscription are read from there.
 */
public class AccountManager {

    public interface LoginCallback {
        void onResult(LoginBean loginBean, int code);
    }

    public interface ConfigCallback {
        void onResult(ConfigBean config, int code);
    }

    public interface VerifyCallback {
        void onResult(Object result, int code);
    }

    public interface ResultCallback {
        void onResult(Object result, int code);
    }

    private static AccountManager instance;

    private final SharedPreferences prefs;

    private AccountManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public static synchronized AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager(context);
        }
        return instance;
    }

    /**
     * The subscription the last purchase recorded, "" when none.
     */
    public static String getPurchaseSub() {
        return instance == null ? "" : instance.prefs.getString("purchase_sub", "");
    }

    public static void savePurchaseSub(String sku) {
        if (instance != null) {
            instance.prefs.edit().putString("purchase_sub", sku).apply();
        }
    }

    public LoginBean getLoginBean() {
        String json = prefs.getString("login_info", null);
        return json == null ? null : new Gson().fromJson(json, LoginBean.class);
    }

    public String getToken() {
        LoginBean bean = getLoginBean();
        return bean == null ? "" : bean.getAccess_token();
    }

    public String getUid() {
        LoginBean bean = getLoginBean();
        return bean == null ? "" : bean.getUid();
    }

    public String getUserName() {
        LoginBean bean = getLoginBean();
        return bean == null ? "" : bean.getUsername();
    }

    public String getLoginType() {
        return prefs.getString("login_type", "");
    }

    /**
     * Pro only for a signed-in subscriber; nothing else makes an account pro.
     */
    public boolean isPro2() {
        LoginBean bean = getLoginBean();
        return bean != null && bean.getSubscriber() == 1;
    }

    public void saveLoginInfo(LoginBean loginBean, String loginType) {
        prefs.edit().putString("login_info", new Gson().toJson(loginBean))
                .putString("login_type", loginType).apply();
    }

    /**
     * Sets the stored token's expiry time in seconds; 0 marks it expired, so the next request
     * renews the session first.
     */
    public void setTokenTimestamp(long expires) {
        String json = prefs.getString("login_info", null);
        if (json == null) {
            return;
        }
        com.google.gson.JsonObject info = com.google.gson.JsonParser.parseString(json).getAsJsonObject();
        info.addProperty("access_token_expires", expires);
        prefs.edit().putString("login_info", info.toString()).apply();
    }

    /** Logged in when the stored login holds a token, valid or not. */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * Signs in again with the stored token; the callback gets the account service's answer, a
     * new login on 200.
     */
    public void autoLogin(LoginCallback callback) {
        AccountServer.refreshToken(getToken(), callback);
    }

    /** The transfer limits and links the service hands out; the callback gets its answer. */
    public void loadConfig(ConfigCallback callback) {
        AccountServer.loadConfig(getToken(), callback);
    }

    /** The user info the screens last kept under "current_userinfo", null before any. */
    public UserInfoBean getCurrentUserInfo() {
        return (UserInfoBean) CacheUtil.getObject("current_userinfo");
    }

    /** Ends the session: the stored login and the user info the screens keep both go. */
    public void logout() {
        prefs.edit().remove("login_info").remove("login_type").apply();
        CacheUtil.put("current_userinfo", null);
    }

    /** Sets the user name kept in the stored login; without a stored login there is none to set. */
    public void saveUsername(String userName) {
        String json = prefs.getString("login_info", null);
        if (json == null) {
            return;
        }
        com.google.gson.JsonObject info = com.google.gson.JsonParser.parseString(json).getAsJsonObject();
        info.addProperty("username", userName);
        prefs.edit().putString("login_info", info.toString()).apply();
    }

    /**
     * The token is renewed with the account service only once it has expired; the callback gets
     * the service's answer. A valid token needs no call.
     */
    public void refreshIfExpired(LoginCallback callback) {
        LoginBean bean = getLoginBean();
        if (bean == null || TextUtils.isEmpty(bean.getAccess_token())) {
            return;
        }
        if (bean.getAccess_token_expires() * 1000L > System.currentTimeMillis()) {
            return;
        }
        AccountServer.refreshToken(bean.getAccess_token(), callback);
    }

    /**
     * The signed-in user's info from the account service; without a sign-in there is none.
     */
    public void fetchCurrentUserInfo(ResponseCallback<UserInfoBean> callback) {
        String token = getToken();
        if (TextUtils.isEmpty(token)) {
            callback.onFailure("not signed in");
            return;
        }
        AccountServer.fetchUserInfo(token, (userInfo, code) -> {
            if (code == 200 && userInfo != null) {
                callback.onSuccess(userInfo);
            } else {
                callback.onFailure(String.valueOf(code));
            }
        });
    }

    /**
     * Sends a purchase to the account service; the callback gets its JSON answer, whose "code"
     * is "200" once the order is verified.
     */
    public void verifyPurchase(String userName, String subscription, boolean acknowledged,
                               String purchaseJson, VerifyCallback callback) {
        AccountServer.verifyPurchase(userName, subscription, acknowledged, purchaseJson, callback);
    }

    /** Signs in with email and password; the callback gets the login and the service's code. */
    public void login(String email, String password, ResultCallback callback) {
        AccountServer.login(email, password, (bean, code) -> callback.onResult(bean, code));
    }

    /** The signed-in user's info, for screens that take it as a load result. */
    public void fetchUserInfo(LoadCallback<UserInfoBean> callback) {
        fetchCurrentUserInfo(new ResponseCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfo) {
                callback.onSuccess(userInfo);
            }

            @Override
            public void onFailure(String message) {
                callback.onError(message);
            }
        });
    }

    /** Sends the user's feedback to the account service; the callback gets its code. */
    public void submitFeedback(String problem, ResultCallback callback) {
        AccountServer.submitFeedback(getToken(), problem, callback);
    }

    /** Creates an account with the account service; the callback gets the login and the code. */
    public void register(String email, String password, String region, String firstName, String lastName,
                         ResultCallback callback) {
        AccountServer.register(email, password, region, firstName, lastName, (bean, code) -> callback.onResult(bean, code));
    }

    /** The country the account service places this phone in, for a new account's region. */
    public void requestCountry(ResultCallback callback) {
        AccountServer.getCountry((country, code) -> callback.onResult(country, code));
    }

    /** When the transfer key on show was made (milliseconds); -1 while no key is live. */
    public void setKeySendTimestamp(long timestamp) {
        prefs.edit().putLong("key_send_timestamp", timestamp).apply();
    }

    public long getKeySendTimestamp() {
        return prefs.getLong("key_send_timestamp", -1);
    }

    /** Where the signed-in user's picture goes in storage; "" without a sign-in. */
    public String getAvatarOssPath() {
        String uid = getUid();
        return TextUtils.isEmpty(uid) ? "" : "avatar/" + uid + ".png";
    }

    /** Changes the user's nickname or picture (an empty value leaves that one as it is). */
    public void updateProfile(String nickName, String avatarPath, ResultCallback callback) {
        AccountServer.updateProfile(getToken(), nickName, avatarPath, callback);
    }

    /**
     * The address of the account service's page where the signed-in user changes or deletes the
     * account; the callback gets it as a DeleteAccountBean, with code 0 when it is handed out.
     */
    public void fetchLoginUrl(ResultCallback callback) {
        AccountServer.fetchLoginUrl(getToken(), callback);
    }

    /** Asks the account service to mail a password reset to the address. */
    public void forgotPassword(String email, ResultCallback callback) {
        AccountServer.forgotPassword(email, callback);
    }
}
