package mt.cydalin.baselibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import mt.cydalin.baselibrary.R;

/**
 * Network state checks of the screens that talk to the servers.
 */
public class NetUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when there is no network; the user is told so.
     */
    public static boolean isNetworkErrThenShowMsg(Context context) {
        if (isNetworkAvailable(context)) return false;
        ToastUtil.getInstance().show(context.getString(R.string.network_error));
        return true;
    }
}
