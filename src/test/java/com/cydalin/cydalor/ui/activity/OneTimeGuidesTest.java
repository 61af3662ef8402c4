package com.cydalin.cydalor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.cydalor.room.dbimpl.AppsNotifyDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.concurrent.Executors;

import app.chat.AppsAdapter;
import app.notify.dao.MonitoredApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OneTimeGuidesTest {
    private Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        AppModuleApplication.instance = app;
        AppModuleApplication.currentApp = app;
    }

    @After
    public void tearDown() {
        AppsNotifyDatabase.getInstance(app).close();
        AppsNotifyDatabase.instance = null;
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void appsGuideShowsTheMonitoredInstalledAppsAndIsMarkedSeen() throws Exception {
        install("org.telegram.messenger");
        install("com.viber.voip");
        AppsNotifyDatabase db = AppsNotifyDatabase.getInstance(app);
        // Viber is monitored but was uninstalled since; Line is not monitored.
        Executors.newSingleThreadExecutor().submit(() -> db.getEntityDao().insertAll(Arrays.asList(
                new MonitoredApp("org.telegram.messenger", 5L),
                new MonitoredApp(0, "jp.naver.line.android", true, 6L),
                new MonitoredApp(0, "com.viber.voip", false, 7L)))).get();

        AppsNewbieGuideActivity activity = Robolectric.buildActivity(AppsNewbieGuideActivity.class).setup().get();
        AppsAdapter adapter = (AppsAdapter) activity.binding.rvApps.getAdapter();
        assertEquals(1, adapter.getItemCount());
        assertEquals("org.telegram.messenger", adapter.getApp(0).appInfo.packageName);
        assertEquals(false, app.getSharedPreferences("AppsNewbieGuideActivity", 0).getBoolean("AppsNewbieGuideActivity", true));

        activity.binding.buttonOk.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keywordGuideOpensUntilItHasBeenShown() {
        // The keyword page opens it from its activity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MsgKeywordNewbieGuideActivity.companion.launchIfNeeded(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MsgKeywordNewbieGuideActivity.class.getName(), started.getComponent().getClassName());

        MsgKeywordNewbieGuideActivity activity = Robolectric.buildActivity(MsgKeywordNewbieGuideActivity.class, started).setup().get();
        // Back is ignored; only the close button leaves the guide.
        activity.onBackPressed();
        assertEquals(false, activity.isFinishing());
        activity.binding.close.performClick();
        assertTrue(activity.isFinishing());

        MsgKeywordNewbieGuideActivity.companion.launchIfNeeded(host);
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
