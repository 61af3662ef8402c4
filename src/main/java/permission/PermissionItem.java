package permission;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

import com.cydalin.common.module.app.AppModuleApplication;

/**
 * What the keep-alive service holds while the phone's file web server runs: a partial wake lock,
 * so the phone keeps answering with its screen off, and a Wi-Fi lock, so the radio stays awake.
 */
public class PermissionItem {

    private static final PermissionItem instance = new PermissionItem();

    private PowerManager.WakeLock wakeLock;
    private WifiManager.WifiLock wifiLock;

    public static PermissionItem getInstance() {
        return instance;
    }

    /** The locks are not counted: starting twice and stopping once lets them go. */
    public synchronized void start() {
        Context context = AppModuleApplication.instance;
        if (wakeLock == null) {
            wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                    .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "filetransfer:keep");
            wakeLock.setReferenceCounted(false);
            wifiLock = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE))
                    .createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "filetransfer:keep");
            wifiLock.setReferenceCounted(false);
        }
        wakeLock.acquire();
        wifiLock.acquire();
    }

    public synchronized void stop() {
        if (wakeLock != null) {
            wakeLock.release();
            wifiLock.release();
        }
    }
}
