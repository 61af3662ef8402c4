package com.cydalin.mobilego.dataprotection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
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
import java.util.List;

import app.boost.StoragePaths;
import app.common.core.model.FileGroup;
import app.common.core.model.FileItem;
import app.gallery.ui.SecretFileUtils;

/**
 * The private album: hidden pictures are shown by folder; a picture ticked inside a folder and
 * restored goes back where it was hidden from, and the folders are built again from what is left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
public class SecretAlbumTest {

    private static void hide(String bucket, String name, File origin) throws IOException {
        File hidden = new File(StoragePaths.secretsDir, name);
        assertTrue(hidden.getParentFile().mkdirs() || hidden.getParentFile().isDirectory());
        assertTrue(hidden.createNewFile());
        SecretFile record = new SecretFile();
        record.bucketName = bucket;
        record.fileName = name;
        record.originPath = origin.getPath() + "/";
        record.save();
    }

    @Test
    public void restoresAPictureFromTheAlbum() throws IOException {
        Application app = ApplicationProvider.getApplicationContext();
        ActiveAndroid.initialize(app, false);
        for (SecretFile old : SecretFileUtils.listSecretFiles()) old.delete();
        File origin = new File(app.getFilesDir(), "DCIM/Cam");
        assertTrue(origin.mkdirs() || origin.isDirectory());
        hide("Cam", "a.jpg", origin);
        hide("Cam", "b.jpg", origin);

        FileGroup folder = new FileGroup();
        folder.setBucketName("Cam");
        List<FileItem> files = new ArrayList<>();
        for (String name : new String[] { "a.jpg", "b.jpg" }) {
            FileItem item = new FileItem();
            item.setPath(StoragePaths.secretsDir + name);
            files.add(item);
        }
        folder.setFiles(files);
        folder.setCount(2);
        ArrayList<FileGroup> albums = new ArrayList<>();
        albums.add(folder);
        Intent intent = new Intent(app, SecretActivity.class).putExtra("type", 7).putExtra("total", 0)
                .putExtra("data", (Serializable) albums);
        SecretActivity screen = Robolectric.buildActivity(SecretActivity.class, intent).setup().get();
        GridView folders = screen.findViewById(R.id.gv_pic_main_folder);
        assertEquals(1, folders.getAdapter().getCount());

        View folderCell = folders.getAdapter().getView(0, null, folders);
        folderCell.findViewById(R.id.folder_cover).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_hide_album).getVisibility());

        GridView pictures = screen.findViewById(R.id.gv_pic_main_album);
        pictures.getAdapter().getView(0, null, pictures).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Button restore = screen.findViewById(R.id.btn_restore);
        assertEquals(screen.getString(R.string.picture_restore) + "(1)", restore.getText().toString());
        restore.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(new File(origin, "a.jpg").exists());
        assertFalse(new File(StoragePaths.secretsDir, "a.jpg").exists());
        assertEquals(1, screen.albums.size());
        assertEquals(1, screen.albums.get(0).getFiles().size());
        assertEquals(StoragePaths.secretsDir + "b.jpg", screen.albums.get(0).getFiles().get(0).getPath());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_hide_folder).getVisibility());
    }

    /**
     * Folders are built from runs of records of one folder: records of two folders give two
     * folders, each with its own pictures and its last picture as the cover; with no records left
     * the screen shows its empty state and offers to add pictures.
     */
    @Test
    public void foldersAreRebuiltFromTheRecords() throws IOException {
        Application app = ApplicationProvider.getApplicationContext();
        ActiveAndroid.initialize(app, false);
        for (SecretFile old : SecretFileUtils.listSecretFiles()) old.delete();
        File origin = new File(app.getFilesDir(), "DCIM/Other");
        assertTrue(origin.mkdirs() || origin.isDirectory());
        hide("Album", "c.jpg", origin);
        hide("Cam", "d.jpg", origin);
        hide("Cam", "e.jpg", origin);

        FileGroup shown = new FileGroup();
        shown.setBucketName("Album");
        FileItem picture = new FileItem();
        picture.setPath(StoragePaths.secretsDir + "c.jpg");
        shown.setFiles(new ArrayList<>(java.util.Collections.singletonList(picture)));
        ArrayList<FileGroup> albums = new ArrayList<>();
        albums.add(shown);
        Intent intent = new Intent(app, SecretActivity.class).putExtra("type", 7).putExtra("total", 0)
                .putExtra("data", albums);
        SecretActivity screen = Robolectric.buildActivity(SecretActivity.class, intent).setup().get();
        screen.loadAlbums();
        assertEquals(2, screen.albums.size());
        assertEquals("Album", screen.albums.get(0).getBucketName());
        assertEquals(1, screen.albums.get(0).getFiles().size());
        assertEquals("Cam", screen.albums.get(1).getBucketName());
        assertEquals(2, screen.albums.get(1).getCount());
        assertEquals(StoragePaths.secretsDir + "e.jpg", screen.albums.get(1).getCoverPath());

        for (SecretFile old : SecretFileUtils.listSecretFiles()) old.delete();
        screen.loadAlbums();
        assertTrue(screen.albums.isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_state).getVisibility());
        Button add = screen.findViewById(R.id.iv_delete);
        assertEquals(screen.getString(R.string.picture_add), add.getText().toString());
        add.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SecretAlbumActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(8, next.getIntExtra("type", 0));
    }
}
