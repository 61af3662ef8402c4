/*
 * Sends the device's IPv4 address to a server whenever network capabilities change. init registers
 * networkCallback and starts a background HandlerThread; each callback picks the last non-loopback
 * IPv4 address, ignores it if unchanged, and schedules one shared Runnable a second later on that
 * thread. The Runnable sends the device UUID with whatever lastIp holds when it runs, so quick
 * changes end in one report. Static fields hold the application, handler, pending task and last
 * address.
 */
package app.network3;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.cydalin.common.bean.ReportIP;
import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.transfer.bean.DevicesHelper;

import app.network.ImeiApiClient;
import app.util.ErrorLogger;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NetworkReporter {
    public static Application application;
    public static String lastIp = "";
    public static Handler handler;
    public static Runnable reportTask;

    public static ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public synchronized void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            ensureInitialized();
            // init registers the callback before it creates the handler, so a callback arriving in
            // between sees handler null and is dropped.
            if (application == null || handler == null) {
                return;
            }
            List<String> ips = getLocalIpAddresses();
            if (ips.size() > 0) {
                // Only the last address in interface order is reported.
                String ip = ips.get(ips.size() - 1);
                if (TextUtils.isEmpty(ip) || lastIp.equals(ip)) {
                    return;
                }
                lastIp = ip;
                if (reportTask == null) {
                    reportTask = new Runnable() {
                        // Looked up once when the Runnable is first built and reused by every
                        // later report.
                        public final String deviceUuid = DevicesHelper.getDevicesUUID(application);

                        @Override
                        public void run() {
                            // Reads lastIp at run time, so a change during the one-second delay
                            // sends the newer address.
                            final String ip = lastIp;
                            try {
                                if (TextUtils.isEmpty(ip)) {
                                    return;
                                }
                                ImeiApiClient.getInstance().getApi().reportIp(new ReportIP(deviceUuid, ip)).execute();
                            } catch (Throwable t) {
                                t.printStackTrace();
                                // Forget the unreported address so the next callback sends it again.
                                if (ip.equals(lastIp)) {
                                    lastIp = "";
                                }
                            }
                        }
                    };
                }
                // debounce: only the last change within one second is reported
                handler.removeCallbacks(reportTask);
                handler.postDelayed(reportTask, 1000);
            }
        }
    };

    public static void ensureInitialized() {
        initApplication();
    }

    public static List<String> getLocalIpAddresses() {
        List<String> ipAddrStrs = new ArrayList<>();
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress inetAddress : Collections.list(networkInterface.getInetAddresses())) {
                    if (inetAddress.isLoopbackAddress()) {
                        continue;
                    }
                    String ipStr = inetAddress.getHostAddress();
                    if (ipStr == null) {
                        continue;
                    }
                    // Any address text without a colon is taken as IPv4, which leaves out IPv6
                    // forms.
                    boolean isIp4 = ipStr.indexOf(':') < 0;
                    if (isIp4) {
                        ipAddrStrs.add(ipStr);
                    }
                }
            }
        } catch (Throwable ignored) {

        }
        // Enumeration errors are ignored, so callers get whatever was collected, possibly an empty
        // list.
        return ipAddrStrs;
    }

    public static void initApplication() {
        if (application == null) {
            application = AppModuleApplication.currentApp;
        }
    }

    public static void init(Application app) {
        application = app;
        try {
            ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // From API 24 only the default network is watched; below it, every network with
            // internet capability.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                manager.registerDefaultNetworkCallback(networkCallback);
            } else {
                manager.registerNetworkCallback(new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), networkCallback);
            }
            HandlerThread handlerThread = new HandlerThread("report ip");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        } catch (Exception e) {
            ErrorLogger.report(e);
        }
    }
}
