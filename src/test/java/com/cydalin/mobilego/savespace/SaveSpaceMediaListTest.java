package com.cydalin.mobilego.savespace;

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

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.common.core.model.FileGroup;

@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
public class SaveSpaceMediaListTest {

    static FileGroup song(File folder, String name, int bytes) throws Exception {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        FileGroup group = new FileGroup();
        group.setPath(file.getPath());
        group.setSize(file.length());
        return group;
    }

    /**
     * Save space, big media: the songs handed in are listed; the ticked one is deleted after the
     * question is confirmed, the untouched one stays, and the screen tells the freed size.
     */
    @Test
    public void deletesTheTickedSong() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File folder = new File(context.getCacheDir(), "music");
        folder.mkdirs();
        List<FileGroup> songs = new ArrayList<>();
        songs.add(song(folder, "long.mp3", 3072));
        songs.add(song(folder, "short.mp3", 1024));

        Intent intent = new Intent(context, SaveSpaceMediaListActivity.class)
                .putExtra("type", 4).putExtra("total", 2).putExtra("data", new ArrayList<>(songs));
        SaveSpaceMediaListActivity screen = Robolectric.buildActivity(SaveSpaceMediaListActivity.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.folder_grid_view);
        assertEquals(2, list.getAdapter().getCount());

        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.media_check).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.selectedCount);
        assertEquals(3072, screen.selectedSize);

        screen.findViewById(R.id.iv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(new File(folder, "long.mp3").exists());
        assertTrue(new File(folder, "short.mp3").exists());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("3.0 KB cleaned", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Select all ticks every file and counts the sizes of those not yet ticked; a second tap
     * clears all ticks.
     */
    @Test
    public void selectAllTogglesEveryFile() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        File folder = new File(context.getCacheDir(), "music-all");
        folder.mkdirs();
        ArrayList<FileGroup> songs = new ArrayList<>();
        songs.add(song(folder, "a.mp3", 3072));
        songs.add(song(folder, "b.mp3", 1024));

        Intent intent = new Intent(context, SaveSpaceMediaListActivity.class)
                .putExtra("type", 4).putExtra("total", 2).putExtra("data", songs);
        SaveSpaceMediaListActivity screen = Robolectric.buildActivity(SaveSpaceMediaListActivity.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.folder_grid_view);
        list.getAdapter().getView(1, null, list).findViewById(R.id.media_check).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        screen.onMenuItemClick(new RoboMenuItem(R.id.menu_earse_selected));
        assertEquals(2, screen.selectedCount);
        assertEquals(4096, screen.selectedSize);
        assertTrue(screen.mediaItems.get(0).isChecked());

        screen.onMenuItemClick(new RoboMenuItem(R.id.menu_earse_selected));
        assertEquals(0, screen.selectedCount);
        assertEquals(0, screen.selectedSize);
        assertFalse(screen.mediaItems.get(1).isChecked());
    }
}
