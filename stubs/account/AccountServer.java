/*
 * Stand-in for the maker's account service (app-init, sign-in, sign-up and country, password reset, feedback, token refresh, profile update, account binding,
 * user info, transfer config, link list, renaming, deleting, extending and downloading, purchase verification), which can't be had
 * here: it answers every refresh, user info, config and link request with 401, binds nothing and
 * verifies no purchase, so a stored session ends as the app's failure path says and paid features
 * stay locked; the app-init report only goes to the log.
 */
package account;

import android.util.Log;

import com.cydalin.common.account.AccountManager;
import com.cydalin.common.bean.ConfigBean;
import com.cydalin.common.bean.MyLinkInfo;

import app.account.AccountManager2;

import java.util.List;
import com.cydalin.common.bean.UserInfoBean;

public final class AccountServer {

    public static final int UNAUTHORIZED = 401;

    public static void refreshToken(String token, AccountManager.LoginCallback callback) {
        callback.onResult(null, UNAUTHORIZED);
    }

    public static void login(String email, String password, AccountManager.ResultCallback callback) {
        callback.onResult(null, UNAUTHORIZED);
    }

    public static void submitFeedback(String token, String problem, AccountManager.ResultCallback callback) {
        callback.onResult(null, UNAUTHORIZED);
    }

    public static void register(String email, String password, String region, String firstName, String lastName,
                                AccountManager.ResultCallback callback) {
        callback.onResult(null, UNAUTHORIZED);
    }

    public static void requestCountry(AccountManager.ResultCallback callback) {
        callback.onResult(null, UNAUTHORIZED);
    }

    public static void updateProfile(String token, String nickName, String avatarPath, AccountManager.ResultCallback callback) {
        callback.onResult(null, UNAUTHORIZED);
    }

    public static void forgotPassword(String email, AccountManager.ResultCallback callback) {
        callback.onResult(null, UNAUTHORIZED);
    }

    public interface BindCallback {
        void onResult(boolean bound);
    }

    public static void bindWsid(String uid, String token, BindCallback callback) {
        callback.onResult(false);
    }

    public static void appInit(String packageName) {
        Log.i("AccountServer", "app-init for " + packageName + " not sent: no account service here");
    }

    public interface UserInfoCallback {
        void onResult(UserInfoBean userInfo, int code);
    }

    public static void fetchUserInfo(String token, UserInfoCallback callback) {
        callback.onResult(null, UNAUTHORIZED);
    }

    public static void loadConfig(String token, AccountManager.ConfigCallback callback) {
        callback.onResult((ConfigBean) null, UNAUTHORIZED);
    }

    public static void requestLinkList(String token, int pageIndex, int pageSize,
                                       AccountManager2.ResponseCallback<List<MyLinkInfo>> callback) {
        callback.onResponse(null, UNAUTHORIZED);
    }

    public static void updateLink(String token, String name, String linkId,
                                  AccountManager2.ResponseCallback<Object> callback) {
        callback.onResponse(null, UNAUTHORIZED);
    }

    public static void deleteLink(String token, String linkId, AccountManager2.ResponseCallback<Object> callback) {
        callback.onResponse(null, UNAUTHORIZED);
    }

    public static void requestLinkDownload(String token, String linkId, AccountManager2.ResponseCallback<Object> callback) {
        callback.onResponse(null, UNAUTHORIZED);
    }

    public static void extendLink(String token, String linkId, AccountManager2.ResponseCallback<Object> callback) {
        callback.onResponse(null, UNAUTHORIZED);
    }

    /** A purchase sent for verification is refused. */
    public static void verifyPurchase(String userName, String subscription, boolean acknowledged,
                                      String purchaseJson, AccountManager.VerifyCallback callback) {
        callback.onResult("{\"code\":\"" + UNAUTHORIZED + "\",\"msg\":\"purchase not verified\"}", UNAUTHORIZED);
    }
}
