package com.cydalin.pre2recoveryimpl.ui.activity;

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
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.common.bean.RecoveryPreviewBean;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.room.RecoverHistoryDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.cursor.CursorConfig;
import app.util.SpHelper;
import app.util3.PreferenceStore;
import recoverylist.FileItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecoveryScreensTest {

    @Before
    @After
    public void reset() {
        SpHelper.spHelper = null;
        SpHelper.prefs = null;
        PreferenceStore.instance = null;
        CursorConfig.INSTANCE.reset();
        if (RecoverHistoryDatabase.instance == null) return;
        RecoverHistoryDatabase.instance.close();
        RecoverHistoryDatabase.instance = null;
    }

    @Test
    public void aFoundFileIsMovedToTheSaveFolderRecordedAndTheHistoryOpens() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        RecoverHistoryDatabase.getInstance(app);
        File deleted = touch(new File(Environment.getExternalStorageDirectory(), "Download/.trashed-1-a.jpg"));
        RecoveryPreviewBean bean = new RecoveryPreviewBean(deleted.getPath(), "a.jpg", ".jpg", "", 1);
        Activity preview = Robolectric.buildActivity(Activity.class).setup().get();
        RecoveryProgressActivity.start(preview, new FileItem(bean, false, 0), 145);

        Intent started = shadowOf(preview).getNextStartedActivityForResult().intent;
        ActivityController<RecoveryProgressActivity> controller = Robolectric.buildActivity(RecoveryProgressActivity.class, started).setup();
        File saved = new File(Environment.getExternalStorageDirectory(), "DrFone/trashed-1-a.jpg");
        // the save runs on a pool thread and then posts its dialog
        Dialog done = null;
        for (int i = 0; i < 250 && done == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            done = ShadowDialog.getLatestDialog();
        }
        assertNotNull(done);
        assertTrue(saved.exists());
        assertFalse(deleted.exists());
        assertTrue(RecoverHistoryDatabase.containsRecord(saved.getPath(), "trashed-1-a.jpg"));

        done.findViewById(R.id.dialog_ok).performClick();
        RecoveryProgressActivity screen = controller.get();
        assertEquals(HistoryActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void aRecoveredPhotoInTheHistoryOpensItsPreview() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        RecoverHistoryDatabase.getInstance(app);
        File photo = touch(new File(Environment.getExternalStorageDirectory(), "DrFone/b.jpg"));
        Thread saver = new Thread(() -> RecoverHistoryDatabase.addRecord(photo, 0));
        saver.start();
        saver.join();
        // the screen lists what the next start reads from the table (the first start's own read
        // runs on a pool thread and may come after the record above)
        RecoverHistoryDatabase.instance.close();
        RecoverHistoryDatabase.instance = null;
        RecoverHistoryDatabase.getInstance(app);
        for (int i = 0; i < 250 && !RecoverHistoryDatabase.containsRecord(photo.getPath(), "b.jpg"); i++) {
            Thread.sleep(20);
        }

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // a day row, then the file's row
        assertEquals(2, history.adapter.getItemCount());
        int exactly = View.MeasureSpec.EXACTLY;
        history.binding.rvHistory.measure(View.MeasureSpec.makeMeasureSpec(1000, exactly), View.MeasureSpec.makeMeasureSpec(2000, exactly));
        history.binding.rvHistory.layout(0, 0, 1000, 2000);
        history.binding.rvHistory.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent started = shadowOf(history).getNextStartedActivity();
        assertEquals(PreviewPhotoActivity.class.getName(), started.getComponent().getClassName());
        PreviewPhotoActivity preview = Robolectric.buildActivity(PreviewPhotoActivity.class, started).setup().get();
        assertEquals(photo.getCanonicalPath(), preview.presenter.tvHistoryPath.getText().toString());
    }

    private static File touch(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
        }
        return file;
    }
}
