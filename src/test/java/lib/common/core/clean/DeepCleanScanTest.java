package lib.common.core.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.clean.model2.CleanItem;
import app.clean.model2.CleanType;
import app.clean2.JunkScanner;

@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
public class DeepCleanScanTest {

    static File write(String path, long length) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        if (length < 1024 * 1024) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[(int) length]);
            }
        } else {
            try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
                raf.setLength(length);
            }
        }
        return file;
    }

    int changes;

    /**
     * The deep clean: the scan lists an APK (ticked) and a large file (left to the user); in the
     * result list the user ticks the large file and unticks the APKs; cleaning removes only what is
     * ticked.
     */
    @Test
    public void cleansOnlyWhatIsTicked() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        context.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
                .putBoolean("is_need_copy_new_data_2", false).commit();
        File apk = write("Download/old-game.apk", 2048);
        File big = write("Movies/holiday.mp4", 12L * 1024 * 1024);

        final CleanControllerImpl controller = new CleanControllerImpl(context, new JunkScanner.ScanListener() {
            @Override
            public void onItemFound(String path, CleanItem item) {
            }

            @Override
            public void onScanFinished() {
            }
        });
        Future<CleanItem> scan = Executors.newSingleThreadExecutor().submit(new Callable<CleanItem>() {
            @Override
            public CleanItem call() {
                return controller.scan();
            }
        });
        while (!scan.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        CleanItem root = scan.get();
        assertEquals(2048, root.getSelectedSize());

        ScanResultAdapter adapter = new ScanResultAdapter(root, context);
        adapter.setSelectionListener(new CleanController.SelectionListener() {
            @Override
            public void onSelectionSizeChanged() {
                changes++;
            }
        });
        FrameLayout parent = new FrameLayout(context);
        int large = CleanType.LARGE_FILE.ordinal();
        adapter.getChildView(large, 0, true, null, parent).findViewById(R.id.deep_clean_child_check).performClick();
        adapter.getGroupView(CleanType.APK_FILE.ordinal(), false, null, parent)
                .findViewById(R.id.deep_clean_group_check).performClick();
        assertEquals(2, changes);
        assertEquals(big.length(), root.getSelectedSize());

        controller.clean(root);
        long until = System.currentTimeMillis() + 10000;
        while (big.exists() && System.currentTimeMillis() < until) {
            Thread.sleep(10);
        }
        assertFalse(big.exists());
        assertTrue(apk.exists());
    }
}
