/*
 * Reports the device's IPv4 address to a remote API whenever network capabilities change and the
 * address differs from the last one seen. init starts a background handler thread and registers
 * networkCallback. The callback picks an address and schedules reportRunnable on that thread one
 * second later, cancelling any pending run. The static lastIp, appContext and handler are shared
 * by both sides, and the callback does nothing until init has run.
 */
package com.cydalin.drfoneapp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.cydalin.common.ImeiApiClient;
import com.cydalin.common.bean.ReportIP;
import com.cydalin.transfer.bean.DevicesHelper;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import l.t;

public class NetworkIpReporter {
    static Handler handler;

    /**
     * Starts empty, so the first non-empty address always counts as a change. reportRunnable reads
     * it when it runs, so it sends the newest value rather than the one present when the run was
     * posted.
     */
    static String lastIp = "";

    static Runnable reportRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                String deviceId = DevicesHelper.getDevicesUUID(appContext);
                // Skips the network call while no address has been recorded.
                if (TextUtils.isEmpty(lastIp)) {
                    return;
                }
                d.g.a.a.f("report ip:" + lastIp);
                t response = ImeiApiClient.getInstance().getApi().reportIp(new ReportIP(deviceId, lastIp)).x();
                d.g.a.a.g("post ip:", "Device id:" + deviceId + " ip: " + lastIp + response);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    static ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public synchronized void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            // Callbacks are ignored until init has set appContext and handler.
            if (appContext == null || handler == null) {
                return;
            }
            List<String> ipList = getLocalIpAddresses();
            if (ipList.size() > 0) {
                String currentIp = ipList.get(ipList.size() -1);
                if (TextUtils.isEmpty(currentIp) || lastIp.equals(currentIp)) {
                    return;
                }
                d.g.a.a.f("last ip:" + lastIp + " current ip:" + currentIp + " Thread id:" + Thread.currentThread().getId() + " obj id:" + hashCode() + " process id:" + android.os.Process.myPid());
                lastIp = currentIp;
                // Removing before posting debounces: two changes 300 ms apart leave a single run,
                // 1000 ms after the later one.
                handler.removeCallbacks(reportRunnable);
                handler.postDelayed(reportRunnable, 1000);
            }
        }
    };

    @SuppressLint("StaticFieldLeak")
    static Context appContext;

    public static List<String> getLocalIpAddresses() {
        List<String> ipList = new ArrayList<>();
        try {
            Iterator interfaceIterator = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
            while (interfaceIterator.hasNext()) {
                NetworkInterface anInterface = (NetworkInterface) interfaceIterator.next();
                Iterator addressIterator = Collections.list(anInterface.getInetAddresses()).iterator();
                while (addressIterator.hasNext()) {
                    InetAddress address = (InetAddress) addressIterator.next();
                    if (!address.isLoopbackAddress()) {
                        String host = address.getHostAddress();
                        boolean isv4 = host.indexOf(':') < 0;
                        if (isv4) {
                            ipList.add(host);
                        }
                    }
                }
            }
        } catch (Throwable ex) {
        }
        return ipList;
    }

    public static void init(Context context) {
        // A null context makes init a no-op, so no thread is started and no callback is
        // registered.
        if (context == null) return;
        appContext = context;
        HandlerThread thread = new HandlerThread("report ip");
        thread.start();
        handler = new Handler(thread.getLooper());
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // From API 24, only the default network is followed; older versions get callbacks for
        // every network with the internet capability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        } else {
            connectivityManager.registerNetworkCallback(
                    new NetworkRequest.Builder()
                            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            .build(),
                    networkCallback
            );
        }
    }

}
