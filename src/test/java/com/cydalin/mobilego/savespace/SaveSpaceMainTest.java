package com.cydalin.mobilego.savespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.List;

import app.common.core.model.FileGroup;
import app.savespace.ui.StorageMediaScanner;
import daemon.connection.util.FileSizeFormatter;

@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
public class SaveSpaceMainTest {

    static File write(String dir, String name, long bytes) throws Exception {
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, name);
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(bytes);
        }
        return file;
    }

    static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // the chat folders' paths are fixed when the scanner class loads: start them empty
        delete(new File(StorageMediaScanner.whatsAppMediaDir));
    }

    static SaveSpaceMainActivity loaded() {
        SaveSpaceMainActivity screen = Robolectric.buildActivity(SaveSpaceMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.contentLayout.getVisibility());
        assertEquals(View.GONE, screen.loadingView.getVisibility());
        return screen;
    }

    /**
     * Save space for chat media: the chat row counts the files under the chat apps' folders and
     * hands them to the chat screen, where clearing the other files deletes them and keeps the
     * pictures.
     */
    @Test
    public void chatRowListsChatMediaAndItsScreenDeletesTheChosenFiles() throws Exception {
        File picture = write(StorageMediaScanner.whatsAppImageDir, "IMG-1.jpg", 3000);
        File backup = write(StorageMediaScanner.whatsAppMediaDir, "msgstore.crypt", 1000);

        SaveSpaceMainActivity screen = loaded();
        ListAdapter rows = screen.listView.getAdapter();
        assertEquals(5, rows.getCount());
        View chat = rows.getView(4, null, screen.listView);
        assertEquals(screen.getString(R.string.social_app),
                ((TextView) chat.findViewById(R.id.tv_item_spacespace_main_name)).getText().toString());
        assertEquals(FileSizeFormatter.formatSize(4000),
                ((TextView) chat.findViewById(R.id.tv_item_spacespace_main_size)).getText().toString());

        chat.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SaveSpaceSocialAppActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6, next.getIntExtra("type", 0));
        assertEquals(2, next.getIntExtra("total", 0));
        @SuppressWarnings("unchecked")
        List<FileGroup> handed = (List<FileGroup>) next.getSerializableExtra("data");
        assertEquals(2, handed.size());

        SaveSpaceSocialAppActivity chatScreen = Robolectric.buildActivity(SaveSpaceSocialAppActivity.class, next)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4000, chatScreen.whatsAppSize);
        View whatsApp = chatScreen.findViewById(R.id.whats_app_lay);
        whatsApp.findViewById(R.id.btn_clear_other_cache).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(backup.exists());
        assertTrue(picture.exists());
    }

    /**
     * The large-file row counts big files other than videos, music and pictures (their own rows
     * count those), and leaves small files out.
     */
    @Test
    public void largeFileRowLeavesMediaAndSmallFilesOut() throws Exception {
        String download = new File(Environment.getExternalStorageDirectory(), "Download").getPath();
        File archive = write(download, "backup.zip", 11L * 1024 * 1024);
        write(download, "film.mp4", 11L * 1024 * 1024);
        write(download, "note.txt", 100);

        SaveSpaceMainActivity screen = loaded();
        assertEquals(1, screen.scannedCount);
        assertEquals(archive.length(), screen.scannedFileSize);
        assertEquals(archive.getPath(), screen.groups.get(3).get(0).getPath());
        assertEquals(Integer.valueOf(1), screen.groupCounts.get(3));
    }
}
