package com.cydalin.mobilego.earse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.common.core.model.FileGroup;

@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
public class EarseStartTest {

    /** The phone's media index, as far as the erase screen uses it: it notes what is dropped. */
    public static class MediaIndex extends ContentProvider {
        static final List<String> dropped = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            dropped.add(uri.getPath() + " " + selectionArgs[0]);
            return 1;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return null;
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
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    static FileGroup video(File folder, String name, boolean selected) throws Exception {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[20000]);
        }
        FileGroup group = new FileGroup();
        group.setPath(file.getPath());
        group.setSize(file.length());
        group.setSelected(selected);
        return group;
    }

    /**
     * Safe erase: the ticked video is overwritten and deleted, the other stays; the screen ends on
     * the count erased, and its button then closes it.
     */
    @Test
    public void erasesTheTickedVideo() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.setupContentProvider(MediaIndex.class, "media");
        File folder = new File(context.getCacheDir(), "movies");
        folder.mkdirs();
        ArrayList<FileGroup> videos = new ArrayList<>();
        videos.add(video(folder, "holiday.mp4", true));
        videos.add(video(folder, "keep.mp4", false));

        Intent intent = new Intent(context, EarseStartActivity.class).putExtra("type", 1).putExtra("data", videos);
        EarseStartActivity screen = Robolectric.buildActivity(EarseStartActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(new File(folder, "holiday.mp4").exists());
        assertTrue(new File(folder, "keep.mp4").exists());
        assertEquals("/external/video/media " + new File(folder, "holiday.mp4").getPath(), MediaIndex.dropped.get(0));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_earse_working_done).getVisibility());
        assertEquals("1 videos erased for good",
                ((TextView) screen.findViewById(R.id.tv_earse_working_tips)).getText().toString());
        assertEquals("100", ((TextView) screen.findViewById(R.id.tv_pb_percent)).getText().toString());

        screen.findViewById(R.id.earse_button).performClick();
        assertTrue(screen.isFinishing());
    }
}
