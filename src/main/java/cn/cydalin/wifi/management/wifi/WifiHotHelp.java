/*
 * Starts a Wi-Fi hotspot and reports its SSID, key and address to a caller-supplied Messenger.
 * createHotspot first requires the fine location permission and an enabled GPS or network location
 * provider. On API 26 and above it asks WifiManager for a local-only hotspot, keeps the returned
 * reservation in mReservation and reads its configuration through sendHotspotInfo. Older releases
 * build a WPA2 configuration with getApConfig and switch tethering on by reflection. Success
 * arrives as a Message with what 0 and a WifiInfo in obj, and failure as a Message whose obj is
 * null; closeReservation releases the reservation so the next createHotspot call requests a fresh
 * one.
 */
package cn.cydalin.wifi.management.wifi;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.cydalin.common.util.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

public class WifiHotHelp {

    /**
     * Fetched from the application context of the constructor's argument; every hotspot operation
     * below goes through this instance.
     */
    private WifiManager mWifiManager;
    /**
     * Set in onStarted and cleared by closeReservation; while it is set, createHotspot resends its
     * details instead of starting a second hotspot, and sendHotspotInfo reads the SSID and key
     * from it.
     */
    public WifiManager.LocalOnlyHotspotReservation mReservation;
    private static final String TAG = "WifiHotHelp";

    private Context mContext;

    public WifiHotHelp(Context context){
        mContext = context;
        mWifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void createHotspot(final Messenger messenger){

        // Both this check and the location-provider check below return without sending anything,
        // so in these cases the messenger gets neither a success nor a failure message.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // 未获得定位权限时不创建热点
            return;
        }
        //判断是否打开位置信息
        if (!isCoarseOrFineLocationPermissionOpen(mContext)) {
            return;
        }

        // startLocalOnlyHotspot exists from API 26; below that the reflective setWifiApEnabled
        // path is used.
        if (Build.VERSION.SDK_INT >= 26) {
            // An existing reservation means the hotspot is already running, so its details are
            // resent rather than requesting another one.
            if(mReservation!=null){
                sendHotspotInfo(messenger);
                return;
            }

            // A tethering hotspot that is running without this reservation is switched off before
            // the local-only hotspot is requested.
            if(isHotWifiApOpen(mContext) && mReservation==null){
                closeAp(mContext);
            }

            try {
                // new Handler() binds the callbacks to the Looper of the calling thread, so
                // createHotspot must run on a thread that has a Looper, otherwise the Handler
                // constructor throws.
                mWifiManager.startLocalOnlyHotspot(new WifiManager.LocalOnlyHotspotCallback() {
                    @Override
                    public void onStarted(WifiManager.LocalOnlyHotspotReservation reservation) {
                        super.onStarted(reservation);
                        mReservation = reservation;
                        sendHotspotInfo(messenger);
                    }
                    @Override
                    public void onStopped() {
                        super.onStopped();
                        // Dropping the reservation here lets a later createHotspot start a new
                        // hotspot instead of resending stale details.
                        closeReservation();
                        LogUtil.debug(TAG, "onStopped: ");
                    }

                    @Override
                    public void onFailed(int reason) {
                        super.onFailed(reason);
                        closeReservation();
                        LogUtil.log(TAG, "onFailed: "+reason);
                        // Message.obtain leaves what at 0, so the receiver tells failure from
                        // success by obj being null, not by what.
                        try {
                            Message message = Message.obtain();
                            message.obj = null;
                            messenger.send(message);
                        }catch (Exception e){
                            LogUtil.error("send message Exception="+e.toString());
                        }
                    }
                }, new Handler());

            } catch (SecurityException e) {
                // Both exceptions reach the messenger in the same form as onFailed, through
                // sendFailed.
                LogUtil.printException(e);
                sendFailed(messenger);
            } catch (IllegalStateException e) {
                LogUtil.printException(e);
                sendFailed(messenger);
            }
        } else {
            try {
                // Wi-Fi client mode is turned off and any running tethering hotspot stopped before
                // the new configuration is applied.
                mWifiManager.setWifiEnabled(false);
                closeAp(mContext);
                //随机热点名称后缀，转为大写
                String ssid = "drfone_";
                // The suffix is the first four hex characters of a random UUID, for example "3f2a"
                // becomes "3F2A"; Locale.US keeps the upper-casing independent of the device
                // language.
                ssid = ssid + randomUUid(4).toUpperCase(Locale.US);
                // The key is a full 36-character UUID string, inside the 8 to 63 character range
                // WPA2 allows for a passphrase.
                String password = UUID.randomUUID().toString();
                WifiConfiguration wifiConfiguration = getApConfig(ssid, password, 2);
                // setWifiApEnabled is not public WifiManager API, so it is looked up by name; any
                // failure here lands in the outer catch and no message is sent.
                Method method = mWifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
                boolean result = (boolean) method.invoke(mWifiManager, wifiConfiguration, true);
                // Only a true result is reported, and on this path the WifiInfo carries no ip.
                if(result) {
                    Message message = new Message();
                    message.what = 0;
                    WifiInfo info = new WifiInfo();
                    info.SSID = ssid;
                    info.password = password;
                    info.type = 2;
                    message.obj = info;
                    try {
                        messenger.send(message);
                    } catch (Exception e) {
                       e.printStackTrace();
                    }
                }
            } catch (Exception e) {
               e.printStackTrace();
            }
        }
    }
    /**
     * Sends the same null-obj failure message that onFailed sends.
     */
    private void sendFailed(Messenger messenger) {
        try {
            Message message = Message.obtain();
            message.obj = null;
            messenger.send(message);
        } catch (Exception e) {
            LogUtil.error("send message Exception=" + e.toString());
        }
    }
    /**
     * A null configuration with false asks the platform to stop tethering; reflection errors are
     * only logged, so callers cannot tell whether it took effect.
     */
    public void closeAp(Context context) {
        try {
            Method method = mWifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            method.invoke(mWifiManager, null, false);
        } catch (Exception e) {
            LogUtil.printException(e);
        }
    }
    /**
     * close() ends the local-only hotspot, and nulling the field is what lets createHotspot
     * request a new one.
     */
    public void closeReservation(){
        try {
            if(mReservation!=null){
                mReservation.close();
                mReservation = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Compares getWifiApState with the WIFI_AP_STATE_ENABLED constant, both read by reflection. If
     * that fails, it returns whether a saved hotspot configuration with an SSID exists, and false
     * when both attempts fail.
     */
    private static boolean isHotWifiApOpen(Context context) {

        try {
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(context.WIFI_SERVICE);
            Method method1 = manager.getClass().getDeclaredMethod("getWifiApState");
            int wifiApState = (int) method1.invoke(manager);
            Field field = manager.getClass().getDeclaredField("WIFI_AP_STATE_ENABLED");
            int wifiApStateEnabled = (int) field.get(manager);
            return wifiApState == wifiApStateEnabled;

        } catch (Exception e) {
           e.printStackTrace();
            try {
                WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(context.WIFI_SERVICE);
                Method method2 = manager.getClass().getDeclaredMethod("getWifiApConfiguration");
                WifiConfiguration configuration = Objects.requireNonNull((WifiConfiguration) method2.invoke(manager));
                return configuration.SSID != null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return false;
        }
    }
    /**
     * Builds a configuration from scratch: the five bitsets are cleared, the first argument
     * becomes the SSID and the second is stored as the WEP key or WPA pre-shared key according to
     * security (0 open, 1 WEP, 2 WPA2); any other value leaves an SSID-only configuration.
     */
    private WifiConfiguration getApConfig(String password, String oldPassword, int security) {
        WifiConfiguration conf = new WifiConfiguration();
        conf.allowedAuthAlgorithms.clear();
        conf.allowedGroupCiphers.clear();
        conf.allowedKeyManagement.clear();
        conf.allowedPairwiseCiphers.clear();
        conf.allowedProtocols.clear();

        conf.SSID = password;
        if (security == 0) { // open
            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (security == 1) { // WEP
            conf.wepKeys[0] = oldPassword;
            conf.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            conf.wepTxKeyIndex = 0;
        } else if (security == 2) { // WPA2
            // WPA2 here means WPA_PSK key management with both TKIP and CCMP allowed as group and
            // pairwise ciphers.
            conf.preSharedKey = oldPassword;
            conf.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            conf.status = WifiConfiguration.Status.ENABLED;
        }
        return conf;
    }
    /**
     * A UUID string is always 36 characters, so an n of 36 or less returns the first n characters
     * and a larger n returns the whole string.
     */
    private String randomUUid(int n){
        UUID uuid = UUID.randomUUID();
        String str = uuid.toString();
        if (str.length() >= n) {
            str = str.substring(0, n);
        }
        return str;
    }
    private void sendHotspotInfo(Messenger messenger) {
        DhcpInfo dhcpInfo = mWifiManager.getDhcpInfo();
        String ip = "";
        int serverAddress = 0;

        if(dhcpInfo!=null){
            serverAddress = dhcpInfo.serverAddress;
            if(serverAddress!=0){
                // DhcpInfo keeps the first octet in the low byte, so each shift by 8 exposes the
                // next octet; serverAddress 0x012BA8C0 reads as 192.168.43.1.
                ip = ((serverAddress & 0xff)
                        + "." + ((serverAddress >>= 8) & 0xff)
                        + "." + ((serverAddress >>= 8) & 0xff)
                        + "." + ((serverAddress >>= 8) & 0xff));
            }
        }
        LogUtil.log(TAG, "onStarted: DHCP Ip:"+ip);


        List<String> ipList = getIpAddress();
        if(!TextUtils.isEmpty(ip) && ipList.size()>=2) {
            for(String str:ipList){
                if(TextUtils.isEmpty(str))
                    continue;
                if(str.contains(ip.substring(0,ip.lastIndexOf('.')))){
                    ipList.remove(str);
                    break;
                }
            }
        }

        // The first remaining interface address wins; with an empty list the DHCP address,
        // possibly "", is sent.
        if(ipList.size()>=1){
            ip = ipList.get(0);
        }
        LogUtil.log(TAG, "finally ip:"+ip);
        WifiConfiguration wifiConfiguration = mReservation.getWifiConfiguration();

        Message message = new Message();
        message.what = 0;
        WifiInfo info = new WifiInfo();
        info.SSID = wifiConfiguration.SSID;
        info.password = wifiConfiguration.preSharedKey;
        // type 2 matches the WPA2 security code that the pre-26 path passes to getApConfig.
        info.type = 2;
        info.ip = ip;
        message.obj = info;
        try {
            messenger.send(message);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 获取有广播地址的网卡上的局域网ip地址集合
     */
    private List<String> getIpAddress() {
        // Only site-local addresses on interfaces that have a broadcast address are kept; a
        // SocketException returns whatever was gathered so far, possibly an empty list.
        List<String> ipAddressList = new ArrayList<>();
        try {
            Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces();
            InetAddress inetAddress;
            while (enNetI.hasMoreElements()) {
                NetworkInterface networkInterface = enNetI.nextElement();
                Enumeration<InetAddress> enumAddr = networkInterface.getInetAddresses();
                hasBroadcastInNetworkInterface(networkInterface);
                while (enumAddr.hasMoreElements()) {
                    inetAddress = enumAddr.nextElement();
                    if (inetAddress.isSiteLocalAddress()) {
                        boolean is = hasBroadcastInNetworkInterface(networkInterface);

                        if(is){
                            ipAddressList.add(inetAddress.getHostAddress());
                        }

                    }
                }
            }
        } catch (SocketException e) {
           e.printStackTrace();
        }
        return ipAddressList;
    }

    /**
     * 获得手机机型
     */
    private String getSerialNumber() {
        // The hidden SystemProperties class is reached by reflection to read
        // ro.config.marketing_name; any failure returns "".
        String serial = "";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serial = (String) get.invoke(c, "ro.config.marketing_name");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serial;
    }
    /**
     * Logs each interface address with its broadcast address and returns true at the first one
     * that has a broadcast; IPv6 addresses have none, so an IPv6-only interface yields false.
     */
    private boolean hasBroadcastInNetworkInterface(NetworkInterface networkInterface) {

        for (InterfaceAddress ipAddr : networkInterface.getInterfaceAddresses()) {
            LogUtil.log(TAG, "logNetworkInterface: " + ((ipAddr.getAddress() == null) ? "null" : ipAddr.getAddress()) + ((ipAddr.getBroadcast() == null) ? "null" : ipAddr.getBroadcast()));
            if (ipAddr.getBroadcast() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks system settings, not a permission: true when either the GPS or the network location
     * provider is enabled.
     */
    private boolean isCoarseOrFineLocationPermissionOpen(Context context){
        LocationManager locationManager = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }

}
