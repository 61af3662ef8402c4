package com.cydalin.mobilego.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.activeandroid.query.Select;
import com.appkit.core.data.FileIndexer;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.filetransfer.TransferTask;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.clean.model.FileThumbnail;
import lib.core.app.dialog.ConfirmDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
public class FileReceivedActTest {

    Context context;
    File folder;

    @Before
    public void setUp() {
        FileIndexer.instance = null;
        context = ApplicationProvider.getApplicationContext();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        folder = new File(context.getCacheDir(), "received");
        folder.mkdirs();
    }

    File receive(String name) throws Exception {
        File file = new File(folder, name);
        file.createNewFile();
        context.sendBroadcast(new Intent("com.cydalin.mobilego.receive.file").putExtra("path", file.getPath()));
        shadowOf(Looper.getMainLooper()).idle();
        return file;
    }

    static String nameAt(ListView list, int position) {
        return ((FileThumbnail) list.getAdapter().getItem(position)).getFile().getName();
    }

    /**
     * Received files: each file the transfer announces is recorded (list and transfer history);
     * the screen lists them newest first, adds one that arrives while it is open, and clearing
     * the list with the box ticked deletes the files too.
     */
    @Test
    public void listsReceivedFilesAndClearsThem() throws Exception {
        File photo = receive("photo.jpg");
        File song = receive("song.mp3");
        assertEquals(2, new Select().from(TransferTask.class).where("Task_Type = ?", 1).execute().size());

        FileReceivedAct screen = Robolectric.buildActivity(FileReceivedAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) screen.findViewById(R.id.file_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("song.mp3", nameAt(list, 0));
        assertEquals(View.GONE, screen.findViewById(R.id.tip_view).getVisibility());

        File video = receive("clip.mp4");
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("clip.mp4", nameAt(list, 0));

        screen.onMenuItemClick(new RoboMenuItem(R.id.menu_filereceive_delete));
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isChecked());
        dialog.findViewById(R.id.confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tip_view).getVisibility());
        assertFalse(photo.exists());
        assertFalse(song.exists());
        assertFalse(video.exists());
        assertEquals(0, FileIndexer.getInstance(context).loadAll().size());
    }
}
