package com.cydalin.mobilego.process.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.main.MainActivity2;
import com.cydalin.mobilego.main.MainActivity2Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.boost.AppConfig;
import app.boost.BoostManager;
import app.boost.task.ProcessInfo;
import app.clean.AppManager;
import app.clean.MemoryCleaner;
import app.data.AppCleaner;
import daemon.connection.util.FileSizeFormatter;

/**
 * Memory boost. ProcessKiller keeps the context of the first application it sees, so this class
 * runs in a JVM of its own and only its first job test relies on the kills.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
public class OptimizeActivityTest {

    Context context;
    ActivityManager activityManager;

    @Before
    public void setUp() {
        AppManager.instance = null;
        AppCleaner.instance = null;
        MemoryCleaner.instance = null;
        context = ApplicationProvider.getApplicationContext();
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = new java.io.File(context.getCacheDir(), packageName + ".apk").getPath();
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

    public static ActivityManager.RunningAppProcessInfo process(int pid, String packageName) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.pid = pid;
        info.processName = packageName;
        info.pkgList = new String[] { packageName };
        return info;
    }

    /**
     * Optimise: the screen stops the running apps, scans the junk and the games, then opens the
     * result screen with the stopped apps on its list.
     */
    @Test
    public void optimiseStopsRunningAppsAndOpensTheResult() throws Exception {
        install("com.example.chat");
        install("com.example.notes");
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        processes.add(process(201, "com.example.chat"));
        processes.add(process(202, "com.example.notes"));
        shadowOf(activityManager).setProcesses(processes);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 512L * 1024 * 1024;
        memory.totalMem = 2048L * 1024 * 1024;
        shadowOf(activityManager).setMemoryInfo(memory);

        OptimizeActivity optimize = Robolectric.buildActivity(OptimizeActivity.class).setup().get();
        Intent done = null;
        for (int i = 0; i < 400 && done == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            done = shadowOf(optimize).getNextStartedActivity();
        }
        assertNotNull("the result screen was not opened", done);
        assertEquals(OptimizeDoneActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(optimize.isFinishing());

        Set<String> stopped = new HashSet<String>();
        for (ProcessInfo item : OptimizeActivity.boostItems) {
            if (item.getType() == 3) {
                stopped.add(item.getPackageName());
            }
        }
        assertEquals(2, stopped.size());
        assertTrue(stopped.contains("com.example.chat"));
        assertTrue(stopped.contains("com.example.notes"));
        assertTrue(stopped.contains(shadowOf(activityManager).getBackgroundPackage()));
        assertTrue(done.hasExtra("kill_mem_size"));
    }

    /**
     * One-tap optimise from the suite's home: an installed game of the game list is counted for the
     * game boost, and the game-boost shortcut goes to the launcher.
     */
    @Test
    public void optimiseCountsAnInstalledGameAndSendsTheGameBoostShortcut() throws Exception {
        install("com.supercell.clashofclans");
        MainActivity2 main = new MainActivity2Test().openFromLauncher();
        main.homeFragment.getView().findViewById(R.id.iv_main_optimize).performClick();
        OptimizeActivity optimize = Robolectric.buildActivity(OptimizeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Intent shortcut = null;
        for (int i = 0; i < 400 && shortcut == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            for (Intent sent : shadowOf((android.app.Application) context).getBroadcastIntents()) {
                if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
                    shortcut = sent;
                }
            }
        }
        assertNotNull("no game-boost shortcut was sent", shortcut);
        assertEquals(optimize.getString(R.string.process_app_boost), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertEquals("1 Apps", ((TextView) optimize.gameItem.findViewById(R.id.tv_opt_number)).getText().toString());
    }

    /**
     * Result: the screen shows the freed memory and cleaned junk in its summary and lists every
     * item of the run once the detail row is opened.
     */
    @Test
    public void resultScreenShowsTheFreedAmountAndTheItems() {
        ArrayList<ProcessInfo> items = new ArrayList<ProcessInfo>();
        items.add(item(3, "com.example.chat"));
        items.add(item(0, "com.example.notes"));
        OptimizeActivity.boostItems = items;
        Intent intent = new Intent(context, OptimizeDoneActivity.class);
        intent.putExtra("kill_mem_size", 150L * 1024 * 1024);
        intent.putExtra("size", 3L * 1024 * 1024);
        intent.putExtra("boost_app_num", 0);

        OptimizeDoneActivity done = Robolectric.buildActivity(OptimizeDoneActivity.class, intent).setup().get();
        String summary = ((TextView) done.findViewById(R.id.opt_result)).getText().toString();
        assertTrue(summary, summary.contains(FileSizeFormatter.format(150L * 1024 * 1024)));
        assertTrue(summary, summary.contains(FileSizeFormatter.format(3L * 1024 * 1024)));

        RecyclerView list = (RecyclerView) done.findViewById(R.id.list);
        assertEquals(View.GONE, list.getVisibility());
        done.findViewById(R.id.opt_detail).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, list.getAdapter().getItemCount());
        // the junk row (type 0) sorts before the stopped app (type 3)
        assertEquals("com.example.notes", items.get(0).getPackageName());

        done.findViewById(R.id.btn_optimize_done).performClick();
        assertTrue(done.isFinishing());
    }

    static ProcessInfo item(int type, String packageName) {
        ProcessInfo info = new ProcessInfo();
        info.setType(type);
        info.setPackageName(packageName);
        info.setAppLabel(packageName);
        info.setDescription("");
        return info;
    }

    /**
     * The home screen's memory value: the first scan after a boost or a restart is stored as it
     * is; without a new scan or a click the stored value stays; the first boost click lowers a
     * value that did not fall by 5.
     */
    @Test
    public void homeMemoryValueFollowsScansAndClicks() {
        AppConfig.setBooleanValue(true, "pending_boost");
        BoostManager.getInstance().setQuickBoostPending(false);
        BoostManager.getInstance().setClickCount(0);
        assertEquals("62", BoostManager.resolveBoostValue("62"));
        assertEquals(62, AppConfig.getProcessPropo());

        assertEquals("62", BoostManager.resolveBoostValue("70"));

        BoostManager.getInstance().setClickCount(1);
        assertEquals("65", BoostManager.resolveBoostValue("70"));
        assertEquals("40", BoostManager.resolveBoostValue("40"));
        BoostManager.getInstance().setClickCount(0);
    }
}
