/*
 * Shares this app's own APK over a local Wi-Fi hotspot. onStart registers a receiver for hotspot
 * state broadcasts and then turns the hotspot on through a reflective WifiManager call, using an
 * open network configuration. When the receiver sees the enabled state, it finds the installed APK
 * through the PackageManager and starts a FileServer on a new thread. onStop undoes all of this
 * and turns Wi-Fi back on if enabling the hotspot had switched it off.
 */
package com.cydalin.mobilego.shareself;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.widget.TextView;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.R;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ShareTheApkActivity extends BaseActivity {
    public WifiManager wifiManager;
    public WifiConfiguration apConfig = new WifiConfiguration();
    public ContentResolver resolver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_the_apk);

        initToolBar(this, R.string.nearby_share);

        TextView tv = findViewById(R.id.url);
        // setFlags replaces the paint's existing flags, so only underline and anti-aliasing
        // remain.
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // Must be set before the hotspot is enabled in onStart, because the receiver calls
        // getApkFile, which uses pm.
        pm = getPackageManager();
        initWifiConfig();
    }

    @Override
    public void onStart() {
        super.onStart();

        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        // Registered before enabling the hotspot so the resulting state broadcast is not missed.
        registerReceiver(apStateReceiver, iFilter);

        setHotspotEnabled(true);
    }

    @Override
    public void onStop() {
        super.onStop();

        unregisterReceiver(apStateReceiver);
        setHotspotEnabled(false);

        if (apkServer != null) {
            apkServer.stop();
        }

        // Only set when enabling the hotspot turned Wi-Fi off. Resetting the flag lets the next
        // start decide again.
        if (wifiWasEnabled) {
            wifiManager.setWifiEnabled(true);
            wifiWasEnabled = false;
        }
    }

    public BroadcastReceiver apStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 13: hotspot enabled
            if ("android.net.wifi.WIFI_AP_STATE_CHANGED".equals(intent.getAction())
                    && 13 == queryWifiApState()) {

                // getPackageName names this app, so the served file is its own installed APK.
                File fi = getApkFile(getPackageName());
                if (fi != null) {
                    apkServer = new FileServer(fi);
                    serverThread = new Thread(apkServer);
                    serverThread.start();
                }
            }
        }
    };

    public PackageManager pm;
    public FileServer apkServer;
    public Thread serverThread;
    /**
     * Returns the package's sourceDir file only if it exists and is readable, and null when the
     * package is not found or the file cannot be read.
     */
    public File getApkFile(String pack) {
        try {
            PackageInfo pi = pm.getPackageInfo(pack, 0);
            pi.toString();
            File tmp = new File(pi.applicationInfo.sourceDir);
            if (tmp.exists() && tmp.canRead()) {
                return tmp;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Calls getWifiApState by reflection. Any reflection failure leaves -1, which the receiver
     * never treats as enabled.
     */
    public final int queryWifiApState() {
        int status = -1;
        Method method;
        try {
            method = WifiManager.class.getMethod("getWifiApState");
            status = (Integer) method.invoke(wifiManager);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return status;
    }

    public final void initWifiConfig() {
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // Fixed SSID with no key management, so other devices can join without a password.
        apConfig.SSID = "MobileGo-JoinMe";
        apConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

    }

    public boolean wifiWasEnabled;

    /**
     * When enabling, Wi-Fi that is on or turning on is switched off first and recorded in
     * wifiWasEnabled. Disabling leaves Wi-Fi alone, and onStop restores it.
     */
    public final void setHotspotEnabled(boolean enable) {
        Method method = null;

    /* query wifi state */
        int state = wifiManager.getWifiState();
        resolver = this.getContentResolver();

    /* record wifi state */
        if (enable && (state == WifiManager.WIFI_STATE_ENABLING || state == WifiManager.WIFI_STATE_ENABLED)) {

            wifiManager.setWifiEnabled(false);
            wifiWasEnabled = true;
        }

        try {
            method = WifiManager.class.getMethod("setWifiApEnabled", WifiConfiguration.class, Boolean.TYPE);
            method.invoke(wifiManager, apConfig, enable);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            // Prints the cause, which is the exception thrown inside setWifiApEnabled itself.
            e.getCause().printStackTrace();
        }
    }


}
