package app.recovery.scan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.cydalin.drfoneapp.AppStartupActivity;
import com.cydalin.drfoneapp.RecoveryMainActivity;
import com.cydalin.drfoneapp.room.RecoverHistoryDatabase;
import com.cydalin.drfoneapp.ui.recovery.activity.RecoveryActivity;
import com.cydalin.drfoneapp.ui.recovery.service.MainRecoveryScanService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.recover.model.ScanRecord;
import app.recyclebin.ui.RecycleBinFragment;
import scan.result.RecoveryResultManager;

/** The recovery home of the main screen, in the app as it starts. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryHomeFragmentTest {

    @Before
    @After
    public void reset() {
        RecoveryHomeFragment.recentItems.clear();
        // the manager is one per process: a test that scanned before leaves its files and loads in it
        RecoveryResultManager.INSTANCE.scannedFiles.clear();
        RecoveryResultManager.INSTANCE.visibleFiles.clear();
        RecoveryResultManager.INSTANCE.lastRefreshTime = 0;
        RecoveryResultManager.INSTANCE.loadedFlags[0] = false;
        RecoveryResultManager.INSTANCE.loadedFlags[1] = false;
        if (RecoverHistoryDatabase.instance == null) return;
        RecoverHistoryDatabase.instance.close();
        RecoverHistoryDatabase.instance = null;
    }

    @Test
    public void onceStorageAccessIsGrantedTheHomeAndTheRecycleBinListDeletedFiles() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        allFilesAccess(app, AppOpsManager.MODE_DEFAULT);
        File trashed = touch("Pictures/.trashed-1-a.jpg");
        File binned = touch("Pictures/.Trash/b.jpg");
        RecoveryMainActivity main = startToMainScreen(app);
        RecoveryHomeFragment home = home(main);
        assertEquals(View.VISIBLE, home.binding.permissionTip.getVisibility());

        // the user taps the grant link, allows all-files access in the settings and comes back
        home.binding.headerGrantView.performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        allFilesAccess(app, AppOpsManager.MODE_ALLOWED);
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        waitFor(() -> home.adapter.items.size() == 2);
        Set<String> listed = new HashSet<>();
        for (ScanRecord item : home.adapter.items) listed.add(item.folder);
        assertEquals(new HashSet<>(Arrays.asList(trashed.getPath(), binned.getPath())), listed);
        assertSame(home.adapter, home.binding.recyclerView.getAdapter());
        assertEquals(View.GONE, home.binding.permissionTip.getVisibility());
        // the recycle-bin tab sees the access too
        waitFor(() -> !RecycleBinFragment.SharedState.getDateGroups().isEmpty());
        assertEquals(binned.getPath(), RecycleBinFragment.SharedState.getDateGroups().values().iterator().next().items.get(0).path);
        // and a card opens its scan
        home.binding.photoCard.performClick();
        assertEquals(RecoveryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withAccessAlreadyAllowedTheHomeListsDeletedFilesAtOnce() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        allFilesAccess(app, AppOpsManager.MODE_ALLOWED);
        File trashed = touch("DCIM/.trashed-1-c.mp4");
        RecoveryHomeFragment home = home(startToMainScreen(app));
        waitFor(() -> !home.adapter.items.isEmpty());
        assertEquals(trashed.getPath(), home.adapter.items.get(0).folder);
    }

    /** The launcher's splash, then the main screen that it leads to. */
    private static RecoveryMainActivity startToMainScreen(Application app) throws Exception {
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        // Android binds the app's own scan service
        Intent bind = new Intent(app, MainRecoveryScanService.class);
        MainRecoveryScanService service = Robolectric.buildService(MainRecoveryScanService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MainRecoveryScanService.class), service.onBind(bind));
        // the splash sets up the app's services (the recovery history among them) in the background
        Robolectric.buildActivity(AppStartupActivity.class).setup();
        waitFor(() -> RecoverHistoryDatabase.instance != null);
        RecoveryMainActivity main = Robolectric.buildActivity(RecoveryMainActivity.class).setup().get();
        idle(100);
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** What the all-files access switch in the phone's settings sets. */
    private static void allFilesAccess(Application app, int mode) {
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        shadowOf(ops).setMode("android:manage_external_storage", Process.myUid(), app.getPackageName(), mode);
    }

    private static RecoveryHomeFragment home(RecoveryMainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecoveryHomeFragment) return (RecoveryHomeFragment) f;
        }
        throw new AssertionError("no recovery home");
    }

    private static File touch(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
        }
        return file;
    }

    /** The scan runs on the service's thread and the lists are sorted on the results' own. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
