/*
 * Stand-in for the maker's account service (app-init, sign-in, sign-up, token refresh, account
 * binding, user info, country lookup, transfer config, link list and renaming, purchase verification), which can't be had
 * here: it answers every sign-in, sign-up, refresh, user info, country, config and link request with 401, binds nothing and
 * verifies no purchase, so a stored session ends as the app's failure path says and paid features
 * stay locked; the app-init report only goes to the log.
 */
package account;

import android.util.Log;

import com.cydalin.common.account.AccountManager;
import com.cydalin.common.bean.ConfigBean;
import com.cydalin.common.bean.CountryBean;
import com.cydalin.common.bean.MyLinkInfo;

import app.account.AccountManager2;

import java.util.List;
import com.cydalin.common.bean.UserInfoBean;
import com.cydalin.common.bean.UserRegisterBean;

public final class AccountServer {

    public static final int UNAUTHORIZED = 401;

    public static void refreshToken(String token, AccountManager.LoginCallback callback) {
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

    /** A purchase sent for verification is refused. */
    public static void verifyPurchase(String userName, String subscription, boolean acknowledged,
                                      String purchaseJson, AccountManager.VerifyCallback callback) {
        callback.onResult("{\"code\":\"" + UNAUTHORIZED + "\",\"msg\":\"purchase not verified\"}", UNAUTHORIZED);
    }

    public static void login(String email, String password, AccountManager.LoginCallback callback) {
        callback.onResult(null, UNAUTHORIZED);
    }

    /** The client sign-in that comes before a sign-up, without a user. */
    public static void loginClient(String email, String password, AccountManager.LoginCallback callback) {
        callback.onResult(null, UNAUTHORIZED);
    }

    public static void register(String email, String password, String region, String firstname,
                                String lastname, AccountManager.LoginCallback callback) {
        callback.onResult(null, UNAUTHORIZED);
    }

    public static void registerThirdParty(UserRegisterBean bean, AccountManager.LoginCallback callback) {
        callback.onResult(null, UNAUTHORIZED);
    }

    public static void getCountry(AccountManager2.ResponseCallback<CountryBean> callback) {
        callback.onResponse(null, UNAUTHORIZED);
    }
}
