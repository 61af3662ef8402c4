package com.ws.socialtransfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.ws.socialtransfer.activity.AllStepActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import mt.cydalin.baselibrary.utils.ClickUtil;
import mt.cydalin.baselibrary.utils.FileUtils;
import mt.cydalin.baselibrary.utils.SaveUtils;

/**
 * The desktop way of the move to an iPhone: the page copies the decrypted chat databases into the
 * desktop helper's folder and has the native converter turn them into an iPhone backup there. The
 * converter is played by a stand-in that makes the backup's chat store but converts no chat rows.
 */
@RunWith(RobolectricTestRunner.class)
public class PrepareDataTest {

    private AllStepActivity steps;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // the double-tap guard is app-wide and outlives a test: start without an earlier tap
        Field lastTap = ClickUtil.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
        SaveUtils.saveIsFirstInToCrypt15(true);
        SaveUtils.getInstance(ApplicationProvider.getApplicationContext()).setSelectStore(0);
        // the phone has room for the copies
        ShadowStatFs.registerStats(FileUtils.getSDCardDir(), 100000, 1000, 1000);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private boolean shown(int id) {
        View view = steps.findViewById(id);
        return view != null && view.isShown();
    }

    /** From a parsed backup, the user takes the desktop way and starts the preparation. */
    private void prepare() throws InterruptedException {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AllStepActivity.class)
                .putExtra("fromUser", true).putExtra("hadParseDb", true);
        steps = Robolectric.buildActivity(AllStepActivity.class, intent).setup().get();
        idle(1000);
        steps.onFragmentCallback(AllStepActivity.StepPage.ConnectSelect, new Bundle());
        waitFor(() -> shown(R.id.btn_desktop_applet));
        steps.findViewById(R.id.btn_desktop_applet).performClick();
        waitFor(() -> shown(R.id.btnStartTransfer));
        idle(1000);
        steps.findViewById(R.id.btnStartTransfer).performClick();
    }

    @Test
    public void theDatabasesAreCopiedForTheDesktopHelperAndTheIphoneBackupIsMade() throws Exception {
        byte[] messages = {1, 2, 3, 4};
        byte[] media = {5, 6, 7};
        // the parse left the decrypted databases in its folder
        File msgStore = new File(FileUtils.getMsgStoreDbPath());
        Files.write(msgStore.toPath(), messages);
        Files.write(new File(FileUtils.getWssAppDbPath()).toPath(), media);
        SaveUtils.saveNeedTransDataDb(msgStore.getPath());

        prepare();

        File databases = new File(FileUtils.getStorageDirDesktop() + "/iostmp/Databases");
        waitFor(() -> shown(R.id.tvFinishError) || shown(R.id.tvFinishSuccess));
        assertArrayEquals(messages, Files.readAllBytes(new File(databases, "msgstore.db").toPath()));
        assertArrayEquals(media, Files.readAllBytes(new File(databases, "wss_app.db").toPath()));
        assertTrue(shown(R.id.tvFinishSuccess));
        assertFalse(shown(R.id.tvFinishError));
    }
}
