package app.account;

import android.content.Context;

import com.cydalin.common.account.AccountManager;

import app.util.SpHelper;

/**
 * Ends the account's binding on this device: the stored login is dropped. A login whose profile
 * could not be loaded sets the unbind flag, and the next start finishes the unbinding.
 */
public class UnbindWsidTask {

    private static final String KEY_UNBIND = "unbind_wsid_flag";

    public static void setUnbindFlag(boolean unbind) {
        SpHelper.getInstance(null).putBoolean(KEY_UNBIND, unbind);
    }

    public static void unbindAll(Context context) {
        AccountManager.getInstance(context).logout();
        SpHelper.getInstance(context).putBoolean(KEY_UNBIND, false);
    }

    public static void unbindIfNeeded(Context context) {
        if (SpHelper.getInstance(context).getBoolean(KEY_UNBIND, false)) {
            unbindAll(context);
        }
    }
}
