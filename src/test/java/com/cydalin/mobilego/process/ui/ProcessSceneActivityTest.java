package com.cydalin.mobilego.process.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.clean.AppManager;
import app.clean.MemoryCleaner;
import app.clean.model.AppDetail;
import app.data.AppCleaner;
import common.app.core.util.PrefUtils;

/**
 * Game boost. Launching a game hands the other apps to ProcessKiller, which keeps the context of
 * the first application it sees, so this class runs in a JVM of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
public class ProcessSceneActivityTest {

    Context context;

    @Before
    public void setUp() {
        AppManager.instance = null;
        AppCleaner.instance = null;
        MemoryCleaner.instance = null;
        ProcessSceneActivity.hostActivity = null;
        ProcessSceneActivity.boostApps = null;
        ProcessSceneActivity.allApps = null;
        ProcessGameAddSpeedActivity.instance = null;
        context = ApplicationProvider.getApplicationContext();
        install("com.example.racer");
        install("com.example.mail");
        // the add-to-boost tip has been seen and closed already
        PrefUtils.putInt(2, "add_to_speed_tip");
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

    static View waitFor(Activity activity, int id) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View view = activity.findViewById(id);
            if (view != null && (!(view instanceof GridView) || ((GridView) view).getAdapter() != null)) {
                return view;
            }
            Thread.sleep(20);
        }
        return null;
    }

    static ListAdapter waitForList(ListView list) throws InterruptedException {
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list.getAdapter();
    }

    static int positionOf(ListAdapter adapter, String packageName) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (packageName.equals(((AppDetail) adapter.getItem(i)).getPackageName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Adding a game: with no games found the screen offers to add apps by hand; the app added on
     * the picker joins the boost grid and is still there the next time the screen opens.
     */
    @Test
    public void addedGameStaysOnTheGameList() throws Exception {
        ProcessSceneActivity scene = Robolectric.buildActivity(ProcessSceneActivity.class).setup().get();
        View addByHand = waitFor(scene, R.id.click_all_button);
        assertNotNull("no offer to add apps by hand", addByHand);
        addByHand.performClick();
        Intent pick = shadowOf(scene).getNextStartedActivity();
        assertEquals(ProcessGameAddSpeedActivity.class.getName(), pick.getComponent().getClassName());

        ProcessGameAddSpeedActivity picker = Robolectric.buildActivity(ProcessGameAddSpeedActivity.class, pick).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.game_add_speed_listview);
        ListAdapter apps = waitForList(list);
        int racer = positionOf(apps, "com.example.racer");
        View row = apps.getView(racer, null, list);
        Button add = (Button) row.findViewById(R.id.add_to_speed);
        assertEquals(context.getString(R.string.add_apps), add.getText().toString());
        add.performClick();
        assertEquals(context.getString(R.string.process_game_added), add.getText().toString());
        assertTrue(AppCleaner.getInstance(context).isInList("com.example.racer", AppCleaner.SELECTED_APPS));

        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(scene).receiveResult(pick, Activity.RESULT_OK, null);
        GridView grid = (GridView) scene.findViewById(R.id.game_speed_gridview);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("com.example.racer", ((AppDetail) grid.getAdapter().getItem(0)).getPackageName());

        ProcessSceneActivity.boostApps = null;
        ProcessSceneActivity again = Robolectric.buildActivity(ProcessSceneActivity.class).setup().get();
        GridView saved = (GridView) waitFor(again, R.id.game_speed_gridview);
        assertNotNull("the saved list was not shown", saved);
        assertEquals(1, saved.getAdapter().getCount());
        assertEquals("com.example.racer", ((AppDetail) saved.getAdapter().getItem(0)).getPackageName());
    }

    /**
     * The picker marks an app that is already on the boost list as added and does not take it
     * again; the others can be added.
     */
    @Test
    public void pickerMarksAppsAlreadyOnTheList() throws Exception {
        AppDetail racer = new AppDetail();
        racer.packageName = "com.example.racer";
        ProcessSceneActivity.boostApps = new java.util.ArrayList<AppDetail>();
        ProcessSceneActivity.boostApps.add(racer);

        ProcessGameAddSpeedActivity picker = Robolectric.buildActivity(ProcessGameAddSpeedActivity.class).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.game_add_speed_listview);
        ListAdapter apps = waitForList(list);
        Button added = (Button) apps.getView(positionOf(apps, "com.example.racer"), null, list).findViewById(R.id.add_to_speed);
        assertEquals(context.getString(R.string.process_game_added), added.getText().toString());
        assertFalse(added.isClickable());
        Button mail = (Button) apps.getView(positionOf(apps, "com.example.mail"), null, list).findViewById(R.id.add_to_speed);
        assertEquals(context.getString(R.string.add_apps), mail.getText().toString());
        assertTrue(mail.isClickable());
    }

    /**
     * Coming back from the picker to a saved list redraws the grid and counts the apps on the
     * boost list.
     */
    @Test
    public void returnFromPickerCountsTheSavedList() throws Exception {
        AppDetail racer = new AppDetail();
        racer.packageName = "com.example.racer";
        racer.appName = "Racer";
        AppCleaner.getInstance(context).addApp(racer, AppCleaner.SELECTED_APPS);

        ProcessSceneActivity scene = Robolectric.buildActivity(ProcessSceneActivity.class).setup().get();
        waitFor(scene, R.id.game_speed_gridview);
        scene.findViewById(R.id.manual_add).performClick();
        Intent pick = shadowOf(scene).getNextStartedActivity();
        assertEquals(ProcessGameAddSpeedActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(scene).receiveResult(pick, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = (GridView) scene.findViewById(R.id.game_speed_gridview);
        assertEquals(1, grid.getAdapter().getCount());
        String count = ((android.widget.TextView) scene.findViewById(R.id.tips_bar_left)).getText().toString();
        assertEquals(String.format(context.getString(R.string.process_app_add_count), 1), count);
    }

    /**
     * Speeding a game up: a tap on a game of the grid launches it.
     */
    @Test
    public void tapOnGameLaunchesIt() throws Exception {
        AppDetail racer = new AppDetail();
        racer.packageName = "com.example.racer";
        racer.appName = "Racer";
        AppCleaner.getInstance(context).addApp(racer, AppCleaner.SELECTED_APPS);

        ProcessSceneActivity scene = Robolectric.buildActivity(ProcessSceneActivity.class).setup().get();
        GridView grid = (GridView) waitFor(scene, R.id.game_speed_gridview);
        View cell = grid.getAdapter().getView(0, null, grid);
        cell.findViewById(R.id.game_grid_icon).performClick();

        Intent launched = shadowOf(scene).getNextStartedActivity();
        assertNotNull(launched);
        assertEquals("com.example.racer", launched.getComponent().getPackageName());
    }

    /**
     * A game with no launcher screen stays on the grid: a tap on it starts nothing.
     */
    @Test
    public void tapOnGameWithoutLauncherStartsNothing() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.tool";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.example.tool";
        shadowOf(context.getPackageManager()).installPackage(info);
        AppDetail tool = new AppDetail();
        tool.packageName = "com.example.tool";
        tool.appName = "Tool";
        AppCleaner.getInstance(context).addApp(tool, AppCleaner.SELECTED_APPS);

        ProcessSceneActivity scene = Robolectric.buildActivity(ProcessSceneActivity.class).setup().get();
        GridView grid = (GridView) waitFor(scene, R.id.game_speed_gridview);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.game_grid_icon).performClick();

        assertNull(shadowOf(scene).getNextStartedActivity());
    }

    /**
     * Taking a game off the grid: a long press shows the delete badge; its tap removes the game
     * from the stored list; an app added by hand is not put on the never-offer list.
     */
    @Test
    public void deletedGameLeavesTheList() throws Exception {
        AppDetail racer = new AppDetail();
        racer.packageName = "com.example.racer";
        racer.appName = "Racer";
        AppCleaner.getInstance(context).addApp(racer, AppCleaner.SELECTED_APPS);

        ProcessSceneActivity scene = Robolectric.buildActivity(ProcessSceneActivity.class).setup().get();
        GridView grid = (GridView) waitFor(scene, R.id.game_speed_gridview);
        View cell = grid.getAdapter().getView(0, null, grid);
        cell.findViewById(R.id.game_grid_icon).performLongClick();
        cell.findViewById(R.id.game_speed_icon).performClick();

        assertFalse(AppCleaner.getInstance(context).isInList("com.example.racer", AppCleaner.SELECTED_APPS));
        assertFalse(AppCleaner.getInstance(context).isInList("com.example.racer", AppCleaner.EXCLUDED_APPS));
        assertEquals(0, grid.getAdapter().getCount());
        assertTrue(ProcessSceneActivity.hasNewApps);
    }
}
