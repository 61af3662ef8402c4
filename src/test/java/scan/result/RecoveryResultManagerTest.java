package scan.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.drfoneapp.room.RecoverHistoryDatabase;
import com.cydalin.drfoneapp.ui.recovery.scan.RecoveryDataMessage;
import com.cydalin.recovery.DiskInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.util.AlbumScanner;
import app.util.PhoneMedia;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecoveryResultManagerTest {

    @Before
    @After
    public void close() {
        // the manager is one per process: a test that scanned before leaves its files in it
        RecoveryResultManager.INSTANCE.scannedFiles.clear();
        RecoveryResultManager.INSTANCE.lastRefreshTime = 0;
        AlbumScanner.INSTANCE.setApplication(null);
        // a test that boots the app leaves the shared instance open on its own application
        if (RecoverHistoryDatabase.instance == null) return;
        RecoverHistoryDatabase.instance.close();
        RecoverHistoryDatabase.instance = null;
    }

    @Test
    public void foundFilesAreSortedIntoTheHomeListsLeavingOutRecoveredOnesAndAudio() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // the user has granted all-files access on a phone with shared storage
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        RecoverHistoryDatabase.getInstance(app);
        File saved = new File(app.getFilesDir(), "DrFone/d.jpg");
        saved.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(saved)) {
            out.write(1);
        }
        Thread saver = new Thread(() -> RecoverHistoryDatabase.addRecord(saved, 0));
        saver.start();
        saver.join();

        RecoveryResultManager results = RecoveryResultManager.INSTANCE;
        results.refresh();
        results.addScanResults(Arrays.asList(
                message(1, "/s/DCIM/.trashed-1-a.jpg", "a.jpg", ".jpg"),
                message(1, "/s/Music/.trashed-1-b.mp3", "b.mp3", ".mp3"),
                message(0, "/s/Download/.trashed-1-c.pdf", "c.pdf", ".pdf"),
                message(2, "/s/Music/.trashed-1-e.m4a", "e.m4a", ".m4a"),
                message(1, saved.getPath(), "d.jpg", ".jpg")));
        CountDownLatch done = new CountDownLatch(1);
        results.notifyDone(ok -> done.countDown());
        assertTrue(done.await(5, TimeUnit.SECONDS));

        assertEquals(1, results.getPhotoFiles().size());
        assertTrue(results.getPhotoFiles().containsKey("/s/DCIM/.trashed-1-a.jpg"));
        assertEquals(1, results.getAllTypeFiles().size());
        assertEquals(2, results.getVisibleFiles().size());
        assertEquals(".jpg", results.getExtension("/s/DCIM/.trashed-1-a.jpg"));
        assertEquals("", results.getExtension("/s/readme"));
    }

    @Test
    public void aPhotoStillInTheGalleryIsLeftOut() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        RecoverHistoryDatabase.getInstance(app);
        PhoneMedia.install();
        AlbumScanner.INSTANCE.setApplication(app);
        // the media index keeps the time in whole seconds, the file in milliseconds
        File photo = PhoneMedia.add("DCIM/Camera/f.jpg", new byte[]{1, 2, 3});
        photo.setLastModified(1700000000123L);

        RecoveryResultManager results = RecoveryResultManager.INSTANCE;
        results.refresh();
        results.addScanResults(Arrays.asList(
                message(1, "/s/DCIM/.trashed-1-a.jpg", "a.jpg", ".jpg"),
                message(1, photo.getPath(), "f.jpg", ".jpg")));
        CountDownLatch done = new CountDownLatch(1);
        results.notifyDone(ok -> done.countDown());
        assertTrue(done.await(5, TimeUnit.SECONDS));

        assertEquals(1, results.getPhotoFiles().size());
        assertTrue(results.getPhotoFiles().containsKey("/s/DCIM/.trashed-1-a.jpg"));
    }

    private static RecoveryDataMessage message(int type, String fullPath, String name, String ext) {
        return new RecoveryDataMessage(new DiskInfo(new File(fullPath).getParent(), type, ext, name, fullPath, 10, 1700000000));
    }
}
