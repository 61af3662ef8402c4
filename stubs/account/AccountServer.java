/*
 * Stand-in for the maker's account service (app-init, sign-in, token refresh, account binding),
 * which can't be had here: it answers every refresh with 401 and binds nothing, so a stored
 * session ends as the app's failure path says; the app-init report only goes to the log.
 */
package account;

import android.util.Log;

import com.cydalin.common.account.AccountManager;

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
}
