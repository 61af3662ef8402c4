package com.cydalin.transmore.ui.send;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The send screen's video page: the phone's videos listed by day, a page at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class SendVideoPageTest {

    /** The media index: the video rows of the page asked for next. */
    public static class Videos extends ContentProvider {
        static Object[] row;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection == null ? new String[]{"_id"} : projection);
            if (!uri.getPath().contains("thumbnails")) {
                cursor.addRow(projection == null ? new Object[]{row[0]} : row);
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
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void theNextPageReachesTheShownDayOnlyOnTheMainThread() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        Robolectric.setupContentProvider(Videos.class, "media");
        long now = System.currentTimeMillis();
        // _id, _display_name, datetaken, _data, width, height, duration, _size
        Videos.row = new Object[]{1L, "a.mp4", now, "/sdcard/DCIM/a.mp4", 640, 480, 5000L, 1000L};
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TransferSendVideoFragment page = new TransferSendVideoFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.task.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, page.adapter.getSectionItemCount(0));

        // the next page holds another video of the same day
        Videos.row = new Object[]{2L, "b.mp4", now, "/sdcard/DCIM/b.mp4", 640, 480, 5000L, 2000L};
        page.LoadData();
        page.task.get();
        // the list on screen changes only when the page is handed over, so its count and its rows agree
        assertEquals(1, page.adapter.getSectionItemCount(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, page.adapter.getSectionItemCount(0));
    }
}
