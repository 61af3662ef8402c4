package com.cydalin.mobilego.process.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

import app.clean.AppManager;
import app.clean.MemoryCleaner;
import app.clean.model.AppDetail;
import app.data.AppCleaner;
import app.uninstall.ui.AppUninstallFragment;
import app.uninstall.ui.SelectedAppsFragment;

@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
public class AppUninstallActivityTest {

    Context context;

    @Before
    public void setUp() {
        AppManager.instance = null;
        AppCleaner.instance = null;
        MemoryCleaner.instance = null;
        GlobalApp.setDeviceList(null);
        context = ApplicationProvider.getApplicationContext();
        install("com.example.mail", 0);
        install("com.example.settings", ApplicationInfo.FLAG_SYSTEM);
    }

    void install(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        info.applicationInfo.sourceDir = new File(context.getCacheDir(), packageName + ".apk").getPath();
        shadowOf(context.getPackageManager()).installPackage(info);
        Intent main = new Intent(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        main.setPackage(packageName);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".Main";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(main, launcher);
    }

    static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }

    AppUninstallActivity openLoaded() throws InterruptedException {
        AppUninstallActivity activity = Robolectric.buildActivity(AppUninstallActivity.class).setup().get();
        for (int i = 0; i < 200 && GlobalApp.getDeviceList() == null; i++) {
            idle();
        }
        idle();
        return activity;
    }

    /**
     * Uninstall: the user tab lists the user apps, all selected once loaded; the delete button asks
     * first, and on yes each selected app goes to the system's uninstall screen (no su here).
     */
    @Test
    public void selectedUserAppGoesToTheSystemUninstallScreen() throws Exception {
        AppUninstallActivity activity = openLoaded();
        AppUninstallFragment users = (AppUninstallFragment) activity.userAppFragment;
        assertEquals(1, users.appListView.getAdapter().getCount());
        assertEquals("com.example.mail", ((AppDetail) users.appListView.getAdapter().getItem(0)).getPackageName());
        assertEquals(1, users.countCheckedApps());

        activity.findViewById(R.id.iv_delete).performClick();
        idle();
        assertTrue(activity.warningDialog.isShowing());
        activity.warningDialog.findViewById(R.id.confirm_btn).performClick();

        Intent delete = null;
        for (int i = 0; i < 100 && delete == null; i++) {
            idle();
            delete = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.mail", delete.getDataString());
    }

    /**
     * A system app cannot be picked without su: a tap shows the root tip and leaves it unselected;
     * a tap on a user app takes it off the selection.
     */
    @Test
    public void systemAppTapShowsRootTipAndUserAppTapTogglesSelection() throws Exception {
        AppUninstallActivity activity = openLoaded();
        SelectedAppsFragment system = (SelectedAppsFragment) activity.systemAppFragment;
        ListView list = system.appListView;
        assertEquals(1, list.getAdapter().getCount());
        system.setAllSelected(false);
        list.getAdapter().getView(0, null, list).performClick();
        idle();
        assertTrue(activity.rootTipDialog.isShowing());
        assertEquals(0, system.countSelected());

        AppUninstallFragment users = (AppUninstallFragment) activity.userAppFragment;
        assertEquals(1, users.countCheckedApps());
        users.appListView.getAdapter().getView(0, null, users.appListView).performClick();
        assertEquals(0, users.countCheckedApps());
    }

    /**
     * Without su a system app is refused (18) and nothing opens; a package that is not installed
     * gives -1.
     */
    @Test
    public void uninstallRefusesSystemAppWithoutSuAndFailsOnUnknownPackage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(18, app.boost.AppManager.uninstallApp(activity, "com.example.settings"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(-1, app.boost.AppManager.uninstallApp(activity, "com.example.gone"));
        assertFalse(app.boost.RootManager.isSuExists());
    }
}
