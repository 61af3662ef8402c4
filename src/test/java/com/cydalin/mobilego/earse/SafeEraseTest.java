package com.cydalin.mobilego.earse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.common.core.model.FileGroup;

@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
public class SafeEraseTest {

    static File camera;

    /** The phone's media index: two pictures of the camera folder, no videos. */
    public static class MediaIndex extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPath().contains("/images/")) {
                int id = 1;
                for (String name : new String[] { "beach.jpg", "party.jpg" }) {
                    File file = new File(camera, name);
                    Object[] row = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        String column = projection[i];
                        row[i] = "_id".equals(column) ? id : "_data".equals(column) ? file.getPath()
                                : "_size".equals(column) ? file.length() : "image/jpeg";
                    }
                    cursor.addRow(row);
                    id++;
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Safe erase of pictures: the entry screen counts the pictures, the picture screen lists them by
     * folder; one picture ticked inside the folder goes, with its folder, to the working screen.
     */
    @Test
    public void picksAPictureToErase() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        camera = new File(context.getCacheDir(), "DCIM/Camera");
        camera.mkdirs();
        for (String name : new String[] { "beach.jpg", "party.jpg" }) {
            try (FileOutputStream out = new FileOutputStream(new File(camera, name))) {
                out.write(new byte[1000]);
            }
        }
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.setupContentProvider(MediaIndex.class, "media");

        SafeEraseActivity entry = Robolectric.buildActivity(SafeEraseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", ((TextView) entry.findViewById(R.id.pic_count)).getText().toString());
        assertEquals("0", ((TextView) entry.findViewById(R.id.video_count)).getText().toString());

        entry.findViewById(R.id.pic_item).performClick();
        Intent pick = shadowOf(entry).getNextStartedActivity();
        assertEquals(PictureEarseActivity.class.getName(), pick.getComponent().getClassName());

        PictureEarseActivity screen = Robolectric.buildActivity(PictureEarseActivity.class, pick).setup().get();
        GridView folders = screen.findViewById(R.id.folder_grid_view);
        View folder = folders.getAdapter().getView(0, null, folders);
        assertEquals("Camera", ((TextView) folder.findViewById(R.id.folder_name)).getText().toString());
        folder.findViewById(R.id.folder_cover).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        GridView pictures = screen.findViewById(R.id.album_grid_view);
        assertEquals(View.VISIBLE, pictures.getVisibility());
        pictures.getAdapter().getView(1, null, pictures).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Button erase = screen.findViewById(R.id.iv_delete);
        assertEquals("Erase now(1)", erase.getText().toString());

        erase.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Erase now(1)", erase.getText().toString());
        erase.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();

        Intent work = shadowOf(screen).getNextStartedActivity();
        assertEquals(EarseStartActivity.class.getName(), work.getComponent().getClassName());
        List<FileGroup> chosen = (List<FileGroup>) work.getSerializableExtra("data");
        assertEquals(1, chosen.get(0).getSelectedCount());
        assertFalse(chosen.get(0).getItems().get(0).isSelected());
        assertTrue(chosen.get(0).getItems().get(1).isSelected());
        assertTrue(screen.isFinishing());
    }
}
