package auth;

import android.content.Context;

import com.cydalin.common.account.AccountManager;

/**
 * Ends the signed-in session on this phone: the stored login is dropped, so the screens ask for
 * a new sign-in.
 */
public class AuthSession {

    public static void logout(Context context) {
        AccountManager.getInstance(context).logout();
    }
}
