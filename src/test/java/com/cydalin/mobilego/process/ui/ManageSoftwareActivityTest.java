package com.cydalin.mobilego.process.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.PopupMenu;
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
import java.util.List;

import app.clean.AppManager;
import app.clean.MemoryCleaner;
import app.clean.model.AppDetail;
import app.data.AppCleaner;
import app.uninstall.ui.MoveAppsFragment;
import app.uninstall.ui.UninstallFragment;
import d.z.h.apkmanager.MoveAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
public class ManageSoftwareActivityTest {

    Context context;

    @Before
    public void setUp() {
        AppManager.instance = null;
        AppCleaner.instance = null;
        MemoryCleaner.instance = null;
        GlobalApp.setDeviceList(null);
        context = ApplicationProvider.getApplicationContext();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.mail";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.sourceDir = new File(context.getCacheDir(), "mail.apk").getPath();
        shadowOf(context.getPackageManager()).installPackage(info);
        Intent main = new Intent(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        main.setPackage(info.packageName);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = info.packageName;
        launcher.activityInfo.name = info.packageName + ".Main";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(main, launcher);
    }

    static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }

    ManageSoftwareActivity openLoaded() throws InterruptedException {
        ManageSoftwareActivity activity = Robolectric.buildActivity(ManageSoftwareActivity.class).setup().get();
        MoveAppsFragment move = (MoveAppsFragment) activity.processFragment;
        for (int i = 0; i < 200 && (move.apps == null || ((UninstallFragment) activity.appFragment).userApps == null); i++) {
            idle();
        }
        idle();
        return activity;
    }

    /**
     * The app manager opens on its APK page with the uninstall and move pages beside it; the
     * selected user app goes, after the question, to the system's uninstall screen (no su here).
     */
    @Test
    public void uninstallPageSendsTheSelectedAppToTheSystemUninstallScreen() throws Exception {
        ManageSoftwareActivity activity = openLoaded();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(3, activity.pagerAdapter.getCount());
        assertEquals(context.getString(R.string.manage_software_apk), activity.pagerAdapter.getPageTitle(1));

        UninstallFragment uninstall = (UninstallFragment) activity.appFragment;
        for (AppDetail app : uninstall.userApps) {
            app.setIgnored("com.example.mail".equals(app.getPackageName()));
        }
        activity.findViewById(R.id.btn_uninstall).performClick();
        idle();
        assertTrue(activity.selectDialog.isShowing());
        assertEquals(1, activity.totalCount);
        activity.selectDialog.findViewById(R.id.confirm_btn).performClick();

        Intent delete = null;
        for (int i = 0; i < 100 && delete == null; i++) {
            idle();
            delete = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.mail", delete.getDataString());
    }

    /**
     * The move page lists the user app as being on the phone; without su a move opens the app's
     * system page, where the user moves it, and the row stays.
     */
    @Test
    public void moveWithoutRootOpensTheAppsSystemPageAndKeepsTheRow() throws Exception {
        ManageSoftwareActivity activity = openLoaded();
        MoveAppsFragment move = (MoveAppsFragment) activity.processFragment;
        ListView list = move.appsList;
        MoveAdapter adapter = (MoveAdapter) list.getAdapter();
        int row = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            if ("com.example.mail".equals(((AppDetail) adapter.getItem(i)).getPackageName())) {
                row = i;
            }
        }
        AppDetail mail = (AppDetail) adapter.getItem(row);
        assertEquals(AppDetail.PermissionKind.CALL_PHONE, mail.getPermission());
        int before = adapter.getCount();

        adapter.new MoveTask(mail).execute();
        Intent settings = null;
        for (int i = 0; i < 100 && settings == null; i++) {
            idle();
            settings = shadowOf(activity.getApplication()).getNextStartedActivity();
        }
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.example.mail", settings.getDataString());
        idle();
        assertEquals(before, adapter.getCount());
    }

    /**
     * An update of an app sends its removal flagged as replacing: the app is still installed and
     * stays on the uninstall page.
     */
    @Test
    public void anUpdatedAppStaysOnTheUninstallPage() throws Exception {
        ManageSoftwareActivity activity = openLoaded();
        UninstallFragment uninstall = (UninstallFragment) activity.appFragment;

        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.mail"));
        removed.putExtra(Intent.EXTRA_REPLACING, true);
        context.sendBroadcast(removed);
        idle();

        assertTrue(uninstall.userApps.stream().anyMatch(app -> "com.example.mail".equals(app.getPackageName())));
    }

    /**
     * An app whose package is gone by the time it is moved is left where it was.
     */
    @Test
    public void moveOfARemovedPackageChangesNothing() throws Exception {
        ManageSoftwareActivity activity = openLoaded();
        MoveAdapter adapter = (MoveAdapter) ((MoveAppsFragment) activity.processFragment).appsList.getAdapter();
        assertEquals(-1, adapter.apkMover.moveFile("com.example.gone"));
        assertEquals(null, shadowOf(activity.getApplication()).getNextStartedActivity());
    }
}
