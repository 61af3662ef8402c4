package com.cydalin.mobilego.advanced;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.clean.AppManager;
import app.clean.MemoryCleaner;
import app.clean.model.AppDetail;
import app.data.AppCleaner;

@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
public class AutoStartManagerTest {

    Context context;

    @Before
    public void setUp() {
        AppManager.instance = null;
        AppCleaner.instance = null;
        MemoryCleaner.instance = null;
        context = ApplicationProvider.getApplicationContext();
        // The screen refills its list's data in the load task's background step; run in place,
        // no layout pass of the test's main looper can fall in the middle of it.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        installWithBootReceiver("com.example.weather");
        installWithBootReceiver("com.example.chat");
        installWithBootReceiver("com.example.trusted");
    }

    void installWithBootReceiver(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = new File(context.getCacheDir(), packageName + ".apk").getPath();
        shadowOf(context.getPackageManager()).installPackage(info);
        ResolveInfo receiver = new ResolveInfo();
        receiver.activityInfo = new ActivityInfo();
        receiver.activityInfo.packageName = packageName;
        receiver.activityInfo.name = packageName + ".BootReceiver";
        receiver.activityInfo.applicationInfo = info.applicationInfo;
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_BOOT_COMPLETED), receiver);
    }

    static void settle(TextView count) throws InterruptedException {
        for (int i = 0; i < 100 && count.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Auto-start manager: the user apps with a receiver that starts them at boot are listed and
     * counted, an app on the white list is left out; stopping them all without root access shows
     * the root tip and keeps them listed.
     */
    @Test
    public void listsAppsStartingOnTheirOwnAndNeedsRootToStopThem() throws Exception {
        AppDetail trusted = new AppDetail();
        trusted.setPackageName("com.example.trusted");
        trusted.setAppName("Trusted");
        AppCleaner.getInstance(context).addApp(trusted, AppCleaner.WHITE_LIST);

        AutoStartManagerActivity screen = Robolectric.buildActivity(AutoStartManagerActivity.class).setup().get();
        TextView count = (TextView) screen.findViewById(R.id.numsTip);
        settle(count);
        assertEquals("02", count.getText().toString());
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.listView);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        // the white-list guide opens once, with the lists it is to show
        Intent guide = shadowOf(screen).getNextStartedActivity();
        assertEquals(AdvancedWhiteListGuideAct.class.getName(), guide.getComponent().getClassName());

        Button stop = (Button) screen.findViewById(R.id.button_clear);
        stop.performClick();
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull(tip);
        assertTrue(((TextView) tip.findViewById(R.id.dialog_message)).getText().toString().contains("root"));
        assertEquals("02", count.getText().toString());
    }
}
