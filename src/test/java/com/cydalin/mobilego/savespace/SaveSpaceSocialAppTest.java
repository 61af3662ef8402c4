package com.cydalin.mobilego.savespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.savespace.ui.StorageMediaScanner;
import daemon.connection.util.FileSizeFormatter;

@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
// StorageMediaScanner fixes its folders under the first test's storage, so the listing test, which
// checks where they lie, runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SaveSpaceSocialAppTest {

    static File write(String dir, String name, int bytes) throws Exception {
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /**
     * Save space for chat apps: the chat folders on the storage are scanned and sorted by app and
     * kind; only the app with files shows, and clearing its other files deletes them after the
     * question is confirmed.
     */
    @Test
    public void listsChatFilesByAppAndClearsTheOtherFiles() throws Exception {
        assertTrue(StorageMediaScanner.whatsAppMediaDir.startsWith(
                Environment.getExternalStorageDirectory().getAbsolutePath()));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File picture = write(StorageMediaScanner.whatsAppImageDir, "IMG-1.jpg", 3000);
        File backup = write(StorageMediaScanner.whatsAppMediaDir, "msgstore.crypt", 1000);

        SaveSpaceSocialAppActivity screen =
                Robolectric.buildActivity(SaveSpaceSocialAppActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4000, screen.whatsAppSize);
        assertEquals(1, screen.whatsAppPictures.size());
        assertEquals(1000, screen.whatsAppMiscSize);
        View whatsApp = screen.findViewById(R.id.whats_app_lay);
        assertEquals(View.VISIBLE, whatsApp.getVisibility());
        assertEquals("WhatsApp", ((TextView) whatsApp.findViewById(R.id.social_app_name)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.instagram_lay).getVisibility());
        assertEquals(View.GONE, whatsApp.findViewById(R.id.audio_lay).getVisibility());

        whatsApp.findViewById(R.id.btn_clear_other_cache).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(backup.exists());
        assertTrue(picture.exists());
        assertEquals(3000, screen.whatsAppSize);
        // the done tip names the size cleared (it hides itself again after three seconds)
        assertEquals(String.format(screen.getString(R.string.social_clear_done_tip), FileSizeFormatter.format(1000)),
                ((TextView) screen.findViewById(R.id.bottom_tip)).getText().toString());
        assertEquals(View.GONE, whatsApp.findViewById(R.id.other_cache_lay).getVisibility());
    }

    /** Once the pictures screen has deleted the only chat files, the screen shows it has none left. */
    @Test
    public void picturesDeletedToTheLastLeaveTheEmptyView() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        write(StorageMediaScanner.whatsAppImageDir, "IMG-2.jpg", 3000);
        SaveSpaceSocialAppActivity screen =
                Robolectric.buildActivity(SaveSpaceSocialAppActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        screen.findViewById(R.id.whats_app_lay).findViewById(R.id.picture_lay).performClick();
        Intent pictures = shadowOf(screen).getNextStartedActivity();
        Intent deleted = new Intent().putExtra("data", new ArrayList<>(screen.whatsAppPictures));
        shadowOf(screen).receiveResult(pictures, 4, deleted);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_savespace_nofile).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.social_app_container).getVisibility());
    }
}
