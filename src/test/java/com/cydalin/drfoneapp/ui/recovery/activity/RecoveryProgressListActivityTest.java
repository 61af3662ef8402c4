package com.cydalin.drfoneapp.ui.recovery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.room.RecoverHistoryDatabase;
import com.cydalin.pre2recoveryimpl.ui.activity.HistoryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import app.recover.model.ScanCache;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecoveryProgressListActivityTest {

    @After
    public void reset() {
        RecoveryActivity.Companion.setSelection(new ScanCache());
        if (RecoverHistoryDatabase.instance == null) return;
        RecoverHistoryDatabase.instance.close();
        RecoverHistoryDatabase.instance = null;
    }

    @Test
    public void filesPickedOnTheRecoveryScreenAreMovedToTheSaveFolderNamedWithTheirType() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        RecoverHistoryDatabase.getInstance(app);
        File storage = Environment.getExternalStorageDirectory();
        File noExtension = touch(new File(storage, "Pictures/IMG_1"));
        File inCamera = touch(new File(storage, "DCIM/Camera/b.png"));
        pick(noExtension, 0, ".jpg");
        pick(inCamera, 0, ".png");

        Activity recovery = Robolectric.buildActivity(Activity.class).setup().get();
        RecoveryProgressListActivity.Companion.startFromActivity(recovery, 10006);
        Intent started = shadowOf(recovery).getNextStartedActivityForResult().intent;
        RecoveryProgressListActivity progress = Robolectric.buildActivity(RecoveryProgressListActivity.class, started).setup().get();
        // the move runs on the screen's worker thread and then posts its dialog
        Dialog done = null;
        for (int i = 0; i < 250 && done == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            done = ShadowDialog.getLatestDialog();
        }
        assertNotNull(done);
        assertTrue(new File(storage, "DrFone/IMG_1.jpg").exists());
        assertTrue(new File(storage, "DrFone/b.png").exists());
        assertFalse(noExtension.exists());
        assertFalse(inCamera.exists());

        // "View now": a user who is not VIP gets the history once the ad after the save is done
        done.findViewById(R.id.dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HistoryActivity.class.getName(), shadowOf(progress).getNextStartedActivity().getComponent().getClassName());
        assertTrue(progress.isFinishing());
    }

    private static void pick(File file, int type, String ext) {
        HashMap<String, Object> info = new HashMap<>();
        info.put("size", String.valueOf(file.length()));
        info.put("type", type);
        info.put("ext", ext);
        RecoveryActivity.Companion.getSelection().entries.put(file.getPath(), info);
    }

    private static File touch(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
        }
        return file;
    }
}
