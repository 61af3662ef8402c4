package com.cydalin.wutsapper.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.billingwarper.BillingToAndActivity;
import com.ws.wutsandroid.activity.ConnectToAndActivity;
import com.ws.wutsandroid.activity.SplashToAndActivity;
import com.ws.wutsandroid.activity.ToAndSelectTransTypeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import mt.cydalin.baselibrary.BaseApplication;
import mt.cydalin.baselibrary.utils.SaveUtils;
import mt.cydalin.baselibrary.utils.WBNameHelper;

/**
 * The way chooser of the chat transfer: the to-Android way checks the permissions, looks for an
 * iPhone backup made before and the battery, then opens the page that connects the iPhone.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseTransferWayTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        BaseApplication.getBaseInstance().init(app);
        SaveUtils.getInstance(app).putBoolean("licence_pass", true);
        SaveUtils.getInstance(app).putBoolean("has_storage_permission", true);
    }

    private static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private ChooseTransferWayActivity chooser(boolean granted) {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE};
        if (granted) {
            shadowOf(app).grantPermissions(permissions);
        } else {
            shadowOf(app).denyPermissions(permissions);
        }
        ChooseTransferWayActivity activity =
                Robolectric.buildActivity(ChooseTransferWayActivity.class).setup().get();
        if (!granted) {
            // the system's permission question is answered no
            shadowOf(activity).getNextStartedActivity();
            activity.onRequestPermissionsResult(1, permissions, new int[]{-1, -1, -1, -1});
        }
        return activity;
    }

    private Intent startedAfterToAndroid(ChooseTransferWayActivity activity) {
        activity.findViewById(R.id.btnToAndroid).performClick();
        settle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void write(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("backup".getBytes());
        }
    }

    @Test
    public void toAndroidOpensTheConnectWayPageAndItsCableWay() {
        Intent next = startedAfterToAndroid(chooser(true));

        assertEquals(ToAndSelectTransTypeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_can_connect", false));
        assertFalse(SaveUtils.isToIos());

        ToAndSelectTransTypeActivity way =
                Robolectric.buildActivity(ToAndSelectTransTypeActivity.class, next).setup().get();
        way.findViewById(com.ws.wutsandroid.R.id.btn_otg_cable).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent cable = shadowOf(way).getNextStartedActivity();
        assertEquals(ConnectToAndActivity.class.getName(), cable.getComponent().getClassName());
        assertTrue(cable.getBooleanExtra("is_can_connect", false));
    }

    @Test
    public void withoutPermissionsTheWayAsksForThemInTheSettings() {
        ChooseTransferWayActivity activity = chooser(false);
        assertFalse(SaveUtils.getInstance(app).getBoolean("permission_granted", true));

        assertNull(startedAfterToAndroid(activity));
        ((AlertDialog) activity.getMDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }

    @Test
    public void aBackupMadeBeforeIsOfferedAndKeepingItGoesToThePayPage() throws IOException {
        File dir = new File(BaseApplication.getBaseInstance().getAppCacheDataPath() + "iosback/run1");
        write(new File(dir, WBNameHelper.getIosDataName()));
        write(new File(dir, "Manifest.db"));
        ChooseTransferWayActivity activity = chooser(true);

        assertNull(startedAfterToAndroid(activity));
        AlertDialog dialog = (AlertDialog) activity.getMDialog();
        assertTrue(dialog.isShowing());
        // not backing up again keeps the found backup and goes on to pay for its transfer
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillingToAndActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(new File(dir, WBNameHelper.getIosDataName()).getPath(),
                SaveUtils.getToAndroidIosBackupPath());
    }

    @Test
    public void aLowBatteryIsWarnedOfBeforeTheConnectWayPage() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30)
                .putExtra(BatteryManager.EXTRA_SCALE, 100);
        app.sendStickyBroadcast(battery);
        ChooseTransferWayActivity activity = chooser(true);

        assertNull(startedAfterToAndroid(activity));
        ((AlertDialog) activity.getMDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ToAndSelectTransTypeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theTermsMustBeAcceptedOnce() {
        SaveUtils.getInstance(app).putBoolean("licence_pass", false);
        ChooseTransferWayActivity activity = chooser(true);
        View panel = activity.findViewById(R.id.rl_lincese);
        assertEquals(View.VISIBLE, panel.getVisibility());

        activity.onLinceseOk(panel);
        assertTrue(activity.getMDialog().isShowing());
        assertEquals(View.VISIBLE, panel.getVisibility());

        ((CheckBox) activity.findViewById(R.id.cb_accept)).setChecked(true);
        assertTrue(activity.findViewById(R.id.btn_license).isEnabled());
        activity.onLinceseOk(panel);
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(SaveUtils.getInstance(app).getBoolean("licence_pass", false));
    }

    @Test
    public void theSplashOpensTheWayChooserAfterASecond() {
        SplashToAndActivity splash = Robolectric.buildActivity(SplashToAndActivity.class).setup().get();
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ChooseTransferWayActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
