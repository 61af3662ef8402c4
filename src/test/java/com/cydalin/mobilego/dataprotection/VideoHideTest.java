package com.cydalin.mobilego.dataprotection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import androidx.test.core.app.ApplicationProvider;

import com.activeandroid.ActiveAndroid;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.common.core.model.FileGroup;
import app.common.core.model.FileItem;
import app.gallery.ui.VideoHideUtil;

/**
 * Private videos: a folder of videos ticked on the pick screen is hidden (renamed out of the media
 * apps' sight and recorded) and the hidden list opens with it; a video ticked there and restored
 * gets its name back, and with none left the list shows its empty state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
public class VideoHideTest {

    @Test
    public void hidesAFolderOfVideosAndRestoresOne() throws IOException {
        Application app = ApplicationProvider.getApplicationContext();
        ActiveAndroid.initialize(app, false);
        for (VideoHideFile old : VideoHideUtil.queryHiddenVideos()) old.delete();
        File video = new File(app.getFilesDir(), "Clips/trip.mp4");
        assertTrue(video.getParentFile().mkdirs() || video.getParentFile().isDirectory());
        assertTrue(video.createNewFile());

        FileGroup folder = new FileGroup();
        folder.setBucketName("Clips");
        FileItem item = new FileItem();
        item.setPath(video.getPath());
        List<FileItem> items = new ArrayList<>();
        items.add(item);
        folder.setFiles(items);
        folder.setCount(1);
        ArrayList<FileGroup> folders = new ArrayList<>();
        folders.add(folder);
        Intent pick = new Intent(app, VideoHideAlbumActivity.class).putExtra("type", 8).putExtra("total", 1)
                .putExtra("data", (Serializable) folders);
        VideoHideAlbumActivity picker = Robolectric.buildActivity(VideoHideAlbumActivity.class, pick).setup().get();
        GridView grid = picker.findViewById(R.id.gv_videhide_main_folder);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.folder_check).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Button hide = picker.findViewById(R.id.iv_delete);
        assertEquals(picker.getString(R.string.picture_hide) + "(1)", hide.getText().toString());
        hide.performClick();

        File hidden = new File(video.getPath() + ".mgvideo");
        assertFalse(video.exists());
        assertTrue(hidden.exists());
        Intent list = shadowOf(picker).getNextStartedActivity();
        assertEquals(VideoHideMainActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(7, list.getIntExtra("type", 0));

        VideoHideMainActivity main = Robolectric.buildActivity(VideoHideMainActivity.class, list).setup().get();
        GridView hiddenFolders = main.findViewById(R.id.gv_videhide_main_folder);
        assertEquals(1, hiddenFolders.getAdapter().getCount());
        hiddenFolders.getAdapter().getView(0, null, hiddenFolders).findViewById(R.id.folder_cover).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_hide_album).getVisibility());
        GridView videos = main.findViewById(R.id.gv_videhide_main_album);
        videos.getAdapter().getView(0, null, videos).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btn_restore).performClick();

        assertTrue(video.exists());
        assertFalse(hidden.exists());
        assertTrue(VideoHideUtil.queryHiddenVideos().isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_state).getVisibility());
        assertEquals(main.getString(R.string.picture_add), ((Button) main.findViewById(R.id.iv_delete)).getText().toString());
    }

    /**
     * Closing the hidden list writes the hidden videos' own paths to the list file, and that file
     * stays in the app's private folder, not in the Movies folder other apps can read.
     */
    @Test
    public void closingTheHiddenListKeepsTheHiddenVideosPathsOutOfTheSharedMoviesFolder() throws IOException {
        Application app = ApplicationProvider.getApplicationContext();
        ActiveAndroid.initialize(app, false);
        for (VideoHideFile old : VideoHideUtil.queryHiddenVideos()) old.delete();
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        assertTrue(movies.mkdirs() || movies.isDirectory());
        File video = new File(app.getFilesDir(), "Clips/beach.mp4");
        assertTrue(video.getParentFile().mkdirs() || video.getParentFile().isDirectory());
        assertTrue(video.createNewFile());
        FileItem item = new FileItem();
        item.setPath(video.getPath());
        VideoHideUtil.hideVideo(item);

        Intent list = new Intent(app, VideoHideMainActivity.class).putExtra("type", 7).putExtra("total", 0)
                .putExtra("data", new ArrayList<FileGroup>());
        Robolectric.buildActivity(VideoHideMainActivity.class, list).setup().destroy();

        assertFalse(new File(movies, "HideVideoList").exists());
        assertEquals(Collections.singletonList(video.getPath()), VideoHideUtil.loadHideList());
    }
}
