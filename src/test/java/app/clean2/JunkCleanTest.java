package app.clean2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.mobilego.GlobalApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.clean.model2.CleanItem;
import app.clean.model2.CleanType;

@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
public class JunkCleanTest {

    static File write(File file, long length) throws Exception {
        file.getParentFile().mkdirs();
        if (length < 1024 * 1024) {
            FileOutputStream out = new FileOutputStream(file);
            out.write(new byte[(int) length]);
            out.close();
        } else {
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            raf.setLength(length);
            raf.close();
        }
        return file;
    }

    /**
     * The screens scan off the UI thread; package sizes come back through the main looper, so the
     * test keeps it running until the scan returns.
     */
    static CleanItem scan(final JunkScanner scanner) throws Exception {
        Future<CleanItem> result = Executors.newSingleThreadExecutor().submit(new Callable<CleanItem>() {
            @Override
            public CleanItem call() {
                return scanner.startScan();
            }
        });
        while (!result.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return result.get();
    }

    static CleanItem child(CleanItem root, CleanType type) {
        return root.getChildren().get(type.ordinal());
    }

    /**
     * The one-tap clean: scan storage for APKs and large files, then delete what is selected.
     * Large files are listed but never deleted; APKs go only while unused-APK cleaning is on.
     */
    @Test
    public void scanFindsApksAndLargeFilesAndCleaningDeletesTheApks() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // the clean database has been set up, so the storage search runs
        context.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
                .putBoolean("is_need_copy_new_data_2", false)
                .putBoolean("unused_apk_enable", true).commit();
        File root = Environment.getExternalStorageDirectory();
        File apk = write(new File(root, "Download/old-game.apk"), 2048);
        File big = write(new File(root, "Movies/holiday.mp4"), 12L * 1024 * 1024);
        File small = write(new File(root, "Documents/note.txt"), 100);

        final List<String> found = new ArrayList<String>();
        FileCleaner cleaner = new FileCleaner(context, new JunkScanner.ScanListener() {
            @Override
            public void onItemFound(String path, CleanItem item) {
                found.add(path);
            }

            @Override
            public void onScanFinished() {
            }
        });
        CleanItem result = scan(cleaner);

        assertEquals(CleanType.values().length, result.getChildCount());
        CleanItem apks = child(result, CleanType.APK_FILE);
        assertEquals(1, apks.getChildCount());
        assertEquals(2048, apks.getSize());
        assertEquals("old-game.apk", apks.getChildren().get(0).getPackageName());
        assertEquals(2048, apks.getSelectedSize());       // APKs start selected
        CleanItem large = child(result, CleanType.LARGE_FILE);
        assertEquals(1, large.getChildCount());
        assertEquals(big.length(), large.getSize());
        assertTrue(found.contains(apk.getAbsolutePath()));
        assertFalse(found.contains(small.getAbsolutePath()));

        cleaner.publishItem(result);
        assertFalse(apk.exists());
        assertTrue(big.exists());
        assertTrue(small.exists());
    }

    /** An APK the user unticks stays when the one-tap clean deletes the others. */
    @Test
    public void cleaningKeepsAnUntickedApk() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        context.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
                .putBoolean("is_need_copy_new_data_2", false)
                .putBoolean("unused_apk_enable", true).commit();
        File root = Environment.getExternalStorageDirectory();
        File keep = write(new File(root, "Download/keep.apk"), 2048);
        File drop = write(new File(root, "Download/drop.apk"), 4096);
        FileCleaner cleaner = new FileCleaner(context, new JunkScanner.ScanListener() {
            @Override
            public void onItemFound(String path, CleanItem item) {
            }

            @Override
            public void onScanFinished() {
            }
        });
        CleanItem result = scan(cleaner);
        for (CleanItem apk : child(result, CleanType.APK_FILE).getChildren()) {
            if (keep.getAbsolutePath().equals(apk.getPath())) {
                apk.toggleSelected();
            }
        }

        cleaner.publishItem(result);
        assertTrue(keep.exists());
        assertFalse(drop.exists());
    }

    /** A second scan while one is flagged running starts nothing. */
    @Test
    public void scanWhileScanningReturnsNull() {
        Context context = ApplicationProvider.getApplicationContext();
        FileCleaner cleaner = new FileCleaner(context, null);
        cleaner.scanning = true;
        assertEquals(null, cleaner.startScan());
    }

    /** Until the clean database is copied, only the system parts are scanned, not storage. */
    @Test
    public void storageIsNotSearchedBeforeTheCleanDatabaseIsCopied() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        write(new File(Environment.getExternalStorageDirectory(), "Download/x.apk"), 10);
        FileCleaner cleaner = new FileCleaner(context, null);
        CleanItem result = scan(cleaner);
        assertEquals(0, child(result, CleanType.APK_FILE).getChildCount());
    }
}
