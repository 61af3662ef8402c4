/*
 * Tracks the device's local IPv4 address and sends it, with a device UUID, through ImeiApiClient
 * whenever it changes. init must run first: it stores the context, registers the shared network
 * callback and starts a background HandlerThread. On each capability change the callback scans the
 * interfaces with getLocalIpAddresses and takes the last IPv4 entry. If that address differs from
 * lastIp, it stores it and schedules reportRunnable on the handler one second later. All state is
 * static and shared between the callback thread and the handler thread.
 */
package com.cydalin.drfoneapp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;

import com.cydalin.common.ImeiApiClient;
import com.cydalin.common.bean.ReportIP;
import com.cydalin.transfer.bean.DevicesHelper;

import d.g.a.a;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import n.t;

/**
 * Watches network changes and reports the device's current local IPv4 address.
 */
class IpReporter {
    /**
     * Set by init and read by both the callback and reportRunnable; while it is null the callback
     * ignores every event.
     */
    static Context context;
    static ConnectivityManager.NetworkCallback networkCallback;
    static Handler handler;
    /**
     * Starts empty, so reportRunnable returns at once until a first address is seen; it is
     * compared with equals, so it must stay non-null.
     */
    static String lastIp = "";
    static Runnable reportRunnable = new Runnable() {
        // Filled on the first run that gets past the empty-IP check, then reused on every later
        // run.
        String uuid;
        @Override
        public void run() {
            try {
                if (TextUtils.isEmpty(lastIp)) {
                    return;
                }
                if (uuid == null) {
                    uuid = DevicesHelper.getDevicesUUID(context);
                }
                a.c("report ip:"+lastIp);
                t result = ImeiApiClient.getInstance().getApi().reportIp(new ReportIP(uuid, lastIp)).x();
                a.c("post ip:" ,"Device id:"+uuid+" ip: "+lastIp+result.toString());
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    };
    static {
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public synchronized void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                // init registers the callback before it creates handler, so events that arrive in
                // that gap are dropped rather than queued.
                if (null == context || handler == null) {
                    return;
                }
                List<String>ipAddresses  = getLocalIpAddresses();
                if (ipAddresses.size() > 0) {
                    String ip = ipAddresses.get(ipAddresses.size()-1);
                    if (TextUtils.isEmpty(ip)) {
                        return;
                    }
                    if (lastIp.equals(ip)) {
                        return;
                    }
                    a.c("last ip:"+lastIp+" current ip:"+ip+" Thread id:" +
                            Thread.currentThread().getId()+" obj id:" +hashCode()+" process id:" +
                            Process.myPid());
                    lastIp = ip;
                    // Removing the pending run before reposting debounces the reports: three
                    // changes within one second send a single report carrying the newest lastIp.
                    handler.removeCallbacks(reportRunnable);
                    handler.postDelayed(reportRunnable, 1000);
                }
            }
        };
    }

    public static void init(Context context) {
        if (null == context) {
            return;
        }
        IpReporter.context = context;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cm.registerDefaultNetworkCallback(networkCallback);
        } else {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            NetworkRequest networkRequest = builder.build();
            cm.registerNetworkCallback(networkRequest, networkCallback);
        }
        HandlerThread thread = new HandlerThread("report ip");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Returns non-loopback IPv4 strings in interface order. Any exception stops the scan and
     * returns what was gathered so far, which may be an empty list; the callback treats an empty
     * list as nothing to report.
     */
    public static List<String> getLocalIpAddresses() {
        List<String> ips = new ArrayList<>();
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        // IPv6 addresses contain ':', IPv4 addresses don't
                        boolean isIPv4 = sAddr.indexOf(':') < 0;
                        if (isIPv4) {
                            ips.add(sAddr);
                        }
                    }
                }
            }
        } catch (Throwable ex) {

        }
        return ips;
    }
}
