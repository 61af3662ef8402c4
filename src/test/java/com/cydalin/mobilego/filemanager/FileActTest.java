package com.cydalin.mobilego.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
public class FileActTest {

    static int rowOf(ListAdapter adapter, String name) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(((File) adapter.getItem(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * File manager: the folder given lists its files and folders; a tap on a folder opens it and
     * adds it to the path bar; back goes up a level, and back at the first folder closes the
     * screen.
     */
    @Test
    public void browsesIntoAFolderAndBackUp() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        File root = new File(context.getCacheDir(), "browse");
        new File(root, "Music").mkdirs();
        new File(root, "Photos").mkdirs();
        new File(root, "Music/song.mp3").createNewFile();
        new File(root, "notes.txt").createNewFile();

        Intent intent = new Intent(context, FileAct.class).putExtra("path", root.getPath());
        FileAct screen = Robolectric.buildActivity(FileAct.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.file_list);
        assertEquals(3, list.getAdapter().getCount());

        int music = rowOf(list.getAdapter(), "Music");
        list.getAdapter().getView(music, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("song.mp3", ((File) list.getAdapter().getItem(0)).getName());
        assertEquals(4, screen.pathTab.getLayout().getChildCount());

        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getCount());
        assertFalse(screen.isFinishing());

        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }

    /**
     * File manager: a file of no known type offers a choice of types; picking one that no
     * installed app opens leaves the choice and the screen up.
     */
    @Test
    public void openingAsATypeNoAppTakesKeepsTheScreen() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        File root = new File(context.getCacheDir(), "plain");
        root.mkdirs();
        new File(root, "notes.txt").createNewFile();
        // As on a device: starting an activity that nothing resolves fails.
        shadowOf((Application) context).checkActivities(true);

        Intent intent = new Intent(context, FileAct.class).putExtra("path", root.getPath());
        FileAct screen = Robolectric.buildActivity(FileAct.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.file_list);
        list.getAdapter().getView(rowOf(list.getAdapter(), "notes.txt"), null, list).performClick();
        screen.adapter.dialog.getWindow().findViewById(R.id.text).performClick();

        assertTrue(screen.adapter.dialog.isShowing());
        assertFalse(screen.isFinishing());
    }
}
