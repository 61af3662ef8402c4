package com.cydalin.mobilego.appsboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.floatwindow.GameBoostDialogActivity;
import com.cydalin.mobilego.process.ui.OptimizeActivityTest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.clean.AppManager;
import app.clean.MemoryCleaner;
import app.clean.model.AppDetail;
import app.boost.task.ProcessKiller;
import app.data.AppCleaner;

/**
 * Apps boost. ProcessKiller keeps the context of the first application it sees, so this class runs
 * in a JVM of its own and only the grid tap's test relies on the kills.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
public class AppsBoostTest {

    Context context;

    @Before
    public void setUp() {
        AppManager.instance = null;
        AppCleaner.instance = null;
        MemoryCleaner.instance = null;
        GlobalApp.setDeviceList(null);
        context = ApplicationProvider.getApplicationContext();
        install("com.example.oldest", 1000L, 0);
        install("com.example.mail", 2000L, 0);
        install("com.example.maps", 3000L, 0);
        install("com.example.newest", 4000L, 0);
        install("com.example.settings", 5000L, ApplicationInfo.FLAG_SYSTEM);
    }

    void install(String packageName, long installTime, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.firstInstallTime = installTime;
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

    static void settle(View content) throws InterruptedException {
        for (int i = 0; i < 100 && content.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Apps boost: with an empty boost list the screen seeds it with the three newest user apps
     * (system apps left out), stores them and shows them in the grid; unchecking an app on the
     * settings screen takes it off the stored list.
     */
    @Test
    public void emptyListIsSeededWithNewestUserAppsAndUncheckRemovesOne() throws Exception {
        ActivityController<AppsBoostMainActivity> controller = Robolectric.buildActivity(AppsBoostMainActivity.class).setup();
        AppsBoostMainActivity main = controller.get();
        settle(main.findViewById(R.id.ll_appsboost_content));

        GridView grid = (GridView) main.findViewById(R.id.gv_appsboost_content);
        assertEquals(3, grid.getAdapter().getCount());
        List<String> stored = AppCleaner.getInstance(context).getList(AppCleaner.LIST_TYPE);
        assertEquals(3, stored.size());
        assertTrue(stored.contains("com.example.newest"));
        assertTrue(stored.contains("com.example.maps"));
        assertTrue(stored.contains("com.example.mail"));
        assertFalse(stored.contains("com.example.settings"));
        assertTrue(((TextView) main.findViewById(R.id.tv_appsboost_count)).getText().toString().contains("3"));

        main.findViewById(R.id.iv_delete).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AppsBoostSetActivity.class.getName(), next.getComponent().getClassName());
        AppsBoostSetActivity set = Robolectric.buildActivity(AppsBoostSetActivity.class, next).setup().get();
        ListView list = (ListView) set.findViewById(R.id.lv_appsboost_set);
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(5, list.getAdapter().getCount());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if ("com.example.mail".equals(((app.clean.model.AppDetail) list.getAdapter().getItem(i)).getPackageName())) {
                row.performClick();
            }
        }
        assertFalse(AppCleaner.getInstance(context).isInList("com.example.mail", AppCleaner.LIST_TYPE));
        assertEquals(2, AppCleaner.getInstance(context).getList(AppCleaner.LIST_TYPE).size());
    }

    /** A tap on an app of the grid opens it and stops the other running apps, not that one. */
    @Test
    public void aTapOnTheGridOpensTheAppAndStopsTheOthers() throws Exception {
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        processes.add(OptimizeActivityTest.process(401, "com.example.mail"));
        processes.add(OptimizeActivityTest.process(402, "com.example.oldest"));
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(processes);
        AppsBoostMainActivity main = Robolectric.buildActivity(AppsBoostMainActivity.class).setup().get();
        settle(main.findViewById(R.id.ll_appsboost_content));

        GridView grid = (GridView) main.findViewById(R.id.gv_appsboost_content);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("com.example.mail".equals(((AppDetail) grid.getAdapter().getItem(i)).getPackageName())) {
                grid.getAdapter().getView(i, null, grid).performClick();
            }
        }
        assertEquals("com.example.mail", shadowOf(main).getNextStartedActivity().getPackage());
        // the kill task lists a stopped app just after it stops it
        for (int i = 0; i < 250 && ProcessKiller.getInstance().getProcessList().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("com.example.oldest", shadowOf(am).getBackgroundPackage());
        assertEquals(1, ProcessKiller.getInstance().getProcessList().size());
        assertEquals("com.example.oldest", ProcessKiller.getInstance().getProcessList().get(0).getPackageName());
    }

    /** The launcher folder of the boost list opens the game boost dialog, which lists it. */
    @Test
    public void theFolderShortcutOpensTheGameBoostDialog() throws Exception {
        AppsBoostMainActivity main = Robolectric.buildActivity(AppsBoostMainActivity.class).setup().get();
        settle(main.findViewById(R.id.ll_appsboost_content));
        main.mToolbar.getMenu().performIdentifierAction(R.id.folder, 0);
        Intent folder = null;
        for (Intent sent : shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
                folder = sent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
            }
        }
        assertEquals(GameBoostDialogActivity.class.getName(), context.getPackageManager().resolveActivity(folder, 0).activityInfo.targetActivity);
        GameBoostDialogActivity dialog = Robolectric.buildActivity(GameBoostDialogActivity.class, folder).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, GameBoostDialogActivity.boostAppList.size());
        assertEquals(View.VISIBLE, dialog.pager.getVisibility());
    }

    /** A promotion of the stored boost config shows in the banner in place of the placeholder. */
    @Test
    public void aStoredPromotionShowsInTheBanner() throws Exception {
        GlobalApp.activePromotions = null;
        FileOutputStream out = context.openFileOutput("speed_up_config.xml", Context.MODE_PRIVATE);
        out.write(("<Promotions><Promotion><id>1</id><image_en>file:///none.png</image_en>"
                + "<url>https://promo.example/boost</url></Promotion></Promotions>").getBytes("UTF-8"));
        out.close();
        AppsBoostMainActivity main = Robolectric.buildActivity(AppsBoostMainActivity.class).setup().get();
        for (int i = 0; i < 100 && main.adView.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, main.adView.getVisibility());
        assertEquals(View.GONE, main.bannerLayout.getVisibility());
    }
}
