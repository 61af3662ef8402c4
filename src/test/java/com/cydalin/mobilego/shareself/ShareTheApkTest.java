package com.cydalin.mobilego.shareself;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShareTheApkTest.HotspotOnWifiManager.class)
public class ShareTheApkTest {

    /** The device's hotspot reports itself on (13), as after the screen switched it on. */
    @Implements(WifiManager.class)
    public static class HotspotOnWifiManager extends ShadowWifiManager {
        @Implementation
        protected int getWifiApState() {
            return 13;
        }
    }

    /**
     * Share the APK: once the hotspot is on, the screen serves this app's installed APK to a
     * browser on the same network, until it is left.
     */
    @Test
    public void servesTheInstalledApkWhileTheHotspotIsOn() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        byte[] apk = "PK-this-app".getBytes("UTF-8");
        File apkFile = new File(context.getCacheDir(), "base.apk");
        FileOutputStream out = new FileOutputStream(apkFile);
        out.write(apk);
        out.close();
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        info.applicationInfo.sourceDir = apkFile.getPath();

        ActivityController<ShareTheApkActivity> controller = Robolectric.buildActivity(ShareTheApkActivity.class).setup();
        context.sendBroadcast(new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED").putExtra("wifi_state", 13));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        HttpURLConnection connection = null;
        for (int i = 0; i < 50 && connection == null; i++) {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080/MobileGo.apk").openConnection();
                c.setConnectTimeout(2000);
                c.setReadTimeout(5000);
                c.getResponseCode();
                connection = c;
            } catch (java.io.IOException e) {
                Thread.sleep(100);
            }
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        in.close();
        assertArrayEquals(apk, body.toByteArray());

        controller.pause().stop();
    }
}
