/*
 * Provides helper routines: an MD5 request signature built from sorted parameters, lookups of the
 * device brand and MAC address, an email format check, and storage of protocol base URLs. The URLs
 * live in the same "app_config" preferences file that AppConfig uses. generateSign relies on
 * wrapInQuotes to quote keys and values and on bytesToHex to render the digest.
 */
package app.boost;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.cydalin.mobilego.GlobalApp;

import java.math.BigInteger;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import device.scan.core.net.UrlConfig;

public class CommonUtils {
    /**
     * Builds a JSON-like object from the map's entries, with keys in sorted order and URL-decoded
     * values, skipping null values. It then hashes secretId + object + secretKey with MD5.
     * Example: {b="2", a="x%20y"} gives {"a":"x y","b":"2"}, and the result is the 32-character
     * lowercase hex of that MD5. At least one non-null value is needed, because the trailing comma
     * is removed by its index.
     */
    public static String generateSign(String secretId, String secretKey, Map<String, String> map) {
        List<String> keys = new ArrayList<>();
        keys.addAll(map.keySet());
        // Sorting makes the same parameters give the same signature whatever the map's iteration
        // order.
        Collections.sort(keys);
        StringBuffer base64SourceString = new StringBuffer();
        base64SourceString.append("{");

        for (String key : keys) {
            if (map.get(key) != null) {
                base64SourceString.append(wrapInQuotes(key) + ":" + wrapInQuotes(URLDecoder.decode(map.get(key))) + ",");
            }
        }
        base64SourceString.deleteCharAt(base64SourceString.lastIndexOf(","));
        base64SourceString.append("}");

        System.out.println(base64SourceString.toString());

        String formatString = String.format("%s%s%s", secretId, base64SourceString.toString(), secretKey);


        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Returns an empty string only when the MD5 algorithm is unavailable.
        if (md == null) {
            return "";
        }
        byte[] array = md.digest(formatString.getBytes(StandardCharsets.UTF_8));
        return bytesToHex(array).toLowerCase();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * From API 23 on, walks every network interface and keeps only wlan0's address, formatted as
     * uppercase hex pairs joined by colons, e.g. 02:AB:CD:00:11:22. It returns "" when wlan0 has
     * no hardware address. Older versions ask WifiManager instead.
     */
    public static String getMacAddress2(Context context) {
        String mac = "";

        if (Build.VERSION.SDK_INT >= 23) {
            try {
                //getNetworkInterfaces获得
                Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
                while (enumeration.hasMoreElements()) {
                    NetworkInterface iface = enumeration.nextElement();
                    byte[] macAddr = iface.getHardwareAddress();
                    if (macAddr == null || macAddr.length == 0) {
                        continue;
                    }
                    StringBuilder sb = new StringBuilder();
                    for (byte b : macAddr) {
                        sb.append(String.format("%02X:", b));
                    }
                    if (sb.length() > 0) {
                        // Drops the colon appended after the last byte.
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    // wlan0代表wifi
                    if (iface.getName().equals("wlan0")) {
                        mac = sb.toString();
                    }
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }
        } else {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(
                    Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            mac = wifiInfo.getMacAddress();
        }
        return mac;
    }

    public static String getProtocolHeadUrl() {
        return GlobalApp.getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE).getString("protocol_head_url", UrlConfig.protocolHeadUrl);
    }

    public static boolean isValidEmail(String email) {
        Pattern emailPattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
        return emailPattern.matcher(email).matches();
    }

    public static String wrapInQuotes(String s) {
        return "\"" + s + "\"";
    }

    public static void setProtocolHeadUrl(String url) {
        SharedPreferences record = GlobalApp.getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = record.edit();
        editor2.putString("protocol_head_url", url);
        // commit writes synchronously, unlike the apply calls in AppConfig, so the URL is saved
        // when this returns.
        editor2.commit();
    }

    public static void setProtocolLoginHeadUrl(String url) {
        SharedPreferences record = GlobalApp.getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = record.edit();
        editor2.putString("protocol_login_head_url", url);
        editor2.commit();
    }

    /**
     * Uses an unsigned BigInteger and a width of two digits per byte, so leading zero bytes keep
     * their zeros: {0x00, 0x0F} gives "000F". The output is uppercase, and generateSign lowercases
     * it.
     */
    public static String bytesToHex(byte[] b) {
        BigInteger bigInteger = new BigInteger(1, b);
        return String.format("%0" + (b.length << 1) + "X", bigInteger);
    }
}
