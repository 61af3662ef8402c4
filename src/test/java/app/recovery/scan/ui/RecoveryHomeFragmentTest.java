package app.recovery.scan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.drfoneapp.room.RecoverHistoryDatabase;
import com.cydalin.drfoneapp.ui.recovery.service.MainRecoveryScanService;
import com.cydalin.recovery.ShadowRecoveryHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.util.AlbumScanner;
import scan.result.RecoveryResultManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowRecoveryHelper.class,
        instrumentedPackages = "com.cydalin.recovery")
public class RecoveryHomeFragmentTest {

    @Before
    @After
    public void reset() {
        AppModuleApplication.currentApp = null;
        RecoveryHomeFragment.recentItems.clear();
        // the manager is one per process: a test that scanned before leaves its files in it
        RecoveryResultManager.INSTANCE.scannedFiles.clear();
        RecoveryResultManager.INSTANCE.lastRefreshTime = 0;
        if (RecoverHistoryDatabase.instance == null) return;
        RecoverHistoryDatabase.instance.close();
        RecoverHistoryDatabase.instance = null;
    }

    @Test
    public void onceStorageAccessIsGrantedTheHomeListsRecentlyDeletedPhotos() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        AppModuleApplication.currentApp = app;
        AlbumScanner.INSTANCE.setApplication(app);
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        RecoverHistoryDatabase.getInstance(app);
        File trashed = new File(Environment.getExternalStorageDirectory(), "Pictures/.trashed-1-a.jpg");
        trashed.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(trashed)) {
            out.write(1);
        }
        Intent bind = new Intent(app, MainRecoveryScanService.class);
        MainRecoveryScanService service = Robolectric.buildService(MainRecoveryScanService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MainRecoveryScanService.class), service.onBind(bind));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecoveryHomeFragment home = new RecoveryHomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // the user comes back from the all-files access settings having allowed it
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        home.onActivityResult(home.requestPermission, Activity.RESULT_OK, null);
        // the scan runs on the service's thread and the lists are sorted on the results' own
        for (int i = 0; i < 250 && home.adapter.items.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, home.adapter.items.size());
        assertEquals(trashed.getPath(), home.adapter.items.get(0).folder);
        // the grid shows the adapter (made after the views are set up)
        assertSame(home.adapter, home.binding.recyclerView.getAdapter());
    }
}
