/*
 * Stand-in for the maker's account service (sign-in, token refresh), which can't be had here:
 * it answers every refresh with 401, so a stored session that has expired ends as the app's
 * failure path says.
 */
package account;

import com.cydalin.common.account.AccountManager;

public final class AccountServer {

    public static final int UNAUTHORIZED = 401;

    public static void refreshToken(String token, AccountManager.LoginCallback callback) {
        callback.onResult(null, UNAUTHORIZED);
    }
}
