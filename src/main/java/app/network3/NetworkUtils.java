/*
 * Answers connectivity questions for the app and lists local IPv4 addresses labelled by network
 * kind. The boolean helpers read ConnectivityManager's active network info and treat a missing
 * application context as no connection. getLocalAddresses walks the network interfaces instead and
 * classifies each by its name prefix.
 */
package app.network3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.webserver.entity.NetBean;
import com.cydalin.webserver.entity.NetType;

import app.common.log.Logger;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NetworkUtils {
    public static boolean isWifiConnected() {
        Context context = AppModuleApplication.currentApp;
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
        // Uses isAvailable rather than isConnected, and needs the type name to equal WIFI exactly.
        if (activeInfo != null && activeInfo.isAvailable()) {

            String name = activeInfo.getTypeName();
            Logger.log("Network is available :" + name);
            return name.equals("WIFI");
        }
        return false;
    }

    /** True when the app has an active, connected network of any type. */
    public static boolean isNetworkConnected() {
        Context context = AppModuleApplication.currentApp;
        return context != null && isConnected(context);
    }

    public static boolean isNetworkAvailable() {
        return isNetworkConnected();
    }

    public static boolean isNetworkUnavailable() {
        return !isNetworkConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as not connected.
        NetworkInfo activeInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return activeInfo != null && activeInfo.isConnected();
    }

    /**
     * The IPv4 addresses of the interfaces that are up, loopback left out, each with the kind of
     * network its interface name tells; Wi-Fi first, then hotspot, USB tethering, mobile data,
     * wired and the rest.
     */
    public static List<NetBean> getLocalAddresses() {
        List<NetBean> addresses = new ArrayList<>();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        NetBean bean = new NetBean();
                        bean.setIpv4(address.getHostAddress());
                        bean.setType(netType(ni.getName()));
                        addresses.add(bean);
                    }
                }
            }
        } catch (Exception e) {
            // On failure the addresses collected so far are still sorted and returned.
            Logger.log("no network interfaces: " + e);
        }
        // Collections.sort is stable, so addresses of the same type keep interface order.
        Collections.sort(addresses, (a, b) -> a.getType().compareTo(b.getType()));
        return addresses;
    }

    private static NetType netType(String name) {
        // wlan0 is tested before the wider wlan prefix: wlan0 maps to WIFI, while wlan1 falls
        // through to HOTSPOT.
        if (name.startsWith("wlan0")) {
            return NetType.WIFI;
        } else if (name.startsWith("wlan") || name.startsWith("ap") || name.startsWith("swlan")) {
            return NetType.HOTSPOT;
        } else if (name.startsWith("rndis") || name.startsWith("usb")) {
            return NetType.RNDIS;
        } else if (name.startsWith("rmnet") || name.startsWith("ccmni")) {
            return NetType.RMNET;
        } else if (name.startsWith("eth")) {
            return NetType.ETH;
        }
        return NetType.OTHER;
    }
}
