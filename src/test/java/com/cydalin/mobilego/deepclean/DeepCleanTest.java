package com.cydalin.mobilego.deepclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.process.ui.ManageSoftwareActivity;
import com.cydalin.mobilego.savespace.SaveSpaceMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

import app.clean.model2.CleanItem;
import app.clean.model2.SelectState;
import daemon.connection.util.FileSizeFormatter;

@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
public class DeepCleanTest {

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

    @Before
    public void setUp() {
        Context context = ApplicationProvider.getApplicationContext();
        context.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
                .putBoolean("is_need_copy_new_data_2", false).commit();
    }

    /** Runs the main looper until the scan thread has put the result list up. */
    static DeepCleanMainActivity scanned() throws Exception {
        DeepCleanMainActivity screen = Robolectric.buildActivity(DeepCleanMainActivity.class).setup().get();
        long until = System.currentTimeMillis() + 20000;
        while (screen.clearLayout.getVisibility() != View.VISIBLE && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, screen.clearLayout.getVisibility());
        return screen;
    }

    /** Runs the main looper until the screen has opened its next screen (the count-down's end). */
    static Intent nextScreen(DeepCleanMainActivity screen) throws Exception {
        long until = System.currentTimeMillis() + 20000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            next = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }

    /**
     * The deep clean: the scan lists the APK it finds (ticked) and a large file (left to the user);
     * cleaning removes the APK only, counts the size down and the done screen tells what was freed.
     */
    @Test
    public void scansCleansTheTickedFilesAndShowsTheFreedSize() throws Exception {
        File apk = write("Download/old-game.apk", 4096);
        File big = write("Movies/holiday.mp4", 12L * 1024 * 1024);

        DeepCleanMainActivity screen = scanned();
        // the header shows all that was found, the button what is ticked
        assertEquals(FileSizeFormatter.formatNumber(4096 + big.length()), screen.sizeNumber.getText().toString());
        assertEquals(screen.getString(R.string.clean_app_clean_up) + "(" + FileSizeFormatter.formatNumber(4096)
                + FileSizeFormatter.formatUnit(4096) + ")", screen.clearButton.getText().toString());

        screen.clearButton.performClick();
        Intent done = nextScreen(screen);
        assertEquals(DeepCleanDone.class.getName(), done.getComponent().getClassName());
        assertEquals(4096, done.getLongExtra("size", 0));
        // the count-down's timer thread opens the done screen, then closes this one
        long until = System.currentTimeMillis() + 10000;
        while (!screen.isFinishing() && System.currentTimeMillis() < until) {
            Thread.sleep(10);
        }
        assertTrue(screen.isFinishing());
        while (apk.exists() && System.currentTimeMillis() < until) {
            Thread.sleep(10);
        }
        assertFalse(apk.exists());
        assertTrue(big.exists());

        DeepCleanDone doneScreen = Robolectric.buildActivity(DeepCleanDone.class, done).setup().get();
        String freed = FileSizeFormatter.formatSize(4096);
        assertEquals(doneScreen.getString(R.string.Volofclean, freed),
                ((TextView) doneScreen.findViewById(R.id.text)).getText().toString());
    }

    /** With nothing ticked there is nothing to count down: the done screen opens at once with 0. */
    @Test
    public void cleaningNothingOpensTheDoneScreenAtOnce() throws Exception {
        File apk = write("Download/kept.apk", 2048);
        DeepCleanMainActivity screen = scanned();
        screen.scanGroup.setSelected(SelectState.NO);
        assertEquals(0, screen.scanGroup.getSelectedSize());

        screen.clearButton.performClick();
        Intent done = shadowOf(screen).getNextStartedActivity();
        assertEquals(DeepCleanDone.class.getName(), done.getComponent().getClassName());
        assertEquals(0, done.getLongExtra("size", -1));
        Thread.sleep(200);
        assertTrue(apk.exists());
    }

    /**
     * The done screen's recommended rows open save space and the app manager and stay; its return
     * button goes on to save space and closes it.
     */
    @Test
    public void doneScreenLeadsToSaveSpaceAndTheAppManager() {
        DeepCleanDone done = Robolectric.buildActivity(DeepCleanDone.class).setup().get();
        done.findViewById(R.id.rl_deepclean_savemore).performClick();
        assertEquals(SaveSpaceMainActivity.class.getName(),
                shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        done.findViewById(R.id.rl_deepclean_appmanager).performClick();
        assertEquals(ManageSoftwareActivity.class.getName(),
                shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        assertFalse(done.isFinishing());

        done.findViewById(R.id.btn_return).performClick();
        assertEquals(SaveSpaceMainActivity.class.getName(),
                shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        assertTrue(done.isFinishing());
    }
}
