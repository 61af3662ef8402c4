package com.cydalin.mobilego.photomgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.media.scan.ImageItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
public class SaveSpacePicturesTest {

    static final List<File> pictures = new ArrayList<>();
    static final Set<Long> deleted = Collections.synchronizedSet(new HashSet<Long>());
    /** Ids of pictures another app saved, which the media index refuses to delete. */
    static final Set<Long> refused = Collections.synchronizedSet(new HashSet<Long>());

    /** The phone's media index over the test's picture files; it answers the screens' path filters. */
    public static class MediaIndex extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int n = 0; n < pictures.size(); n++) {
                File file = pictures.get(n);
                long id = n + 1;
                boolean shot = file.getPath().contains("/Screenshots/");
                if (deleted.contains(id) || selection != null
                        && (selection.contains("not like '%/Screenshots/%'") ? shot : !shot)) {
                    continue;
                }
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String column = projection[i];
                    row[i] = "_id".equals(column) ? id : "_data".equals(column) ? file.getPath()
                            : "_size".equals(column) ? String.valueOf(file.length())
                            : "mime_type".equals(column) ? "image/png" : "datetaken".equals(column) ? 1000L * id
                            : "orientation".equals(column) ? 0 : file.getParentFile().getName();
                }
                cursor.addRow(row);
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
            if (selection == null) {
                if (refused.contains(ContentUris.parseId(uri))) {
                    throw new SecurityException("not owned: " + uri);
                }
                deleted.add(ContentUris.parseId(uri));
                return 1;
            }
            // "_id in ( 2,5)"
            String[] ids = selection.replaceAll("[^0-9,]", "").split(",");
            for (String id : ids) {
                deleted.add(Long.parseLong(id));
            }
            return ids.length;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    static File write(String path, int length) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[length]);
        }
        return file;
    }

    @Before
    public void setUp() {
        pictures.clear();
        deleted.clear();
        refused.clear();
        GlobalApp.itemList.clear();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.setupContentProvider(MediaIndex.class, "media");
    }

    @After
    public void tearDown() {
        GlobalApp.itemList.clear();
    }

    static String row(ListView list, int position, int id) {
        View view = list.getAdapter().getView(position, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The photo manager: the overview lists the compressible pictures, the similar ones the main
     * screen found, the screenshots and the other pictures; a screenshot ticked on its screen is
     * deleted from the media index and the list is loaded again without it.
     */
    @Test
    public void overviewGroupsPicturesAndDeletesATickedScreenshot() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        pictures.add(write("Pictures/Screenshots/shot1.png", 1000));
        pictures.add(write("Pictures/Screenshots/shot2.png", 2000));
        pictures.add(write("Download/cat.png", 3000));
        GlobalApp.itemList.add(new ImageItem(7, pictures.get(2).getPath(), 3000, 0, 0));

        SaveSpacePicturesActivity overview = Robolectric.buildActivity(SaveSpacePicturesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = overview.findViewById(R.id.save_space_picture_group);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(context.getString(R.string.save_space_picture_compress), row(list, 0, R.id.tv_name));
        assertEquals(context.getString(R.string.similar_picture_clean), row(list, 1, R.id.tv_name));
        assertEquals(context.getString(R.string.save_space_picture_screenshot), row(list, 2, R.id.tv_name));
        assertEquals(context.getString(R.string.save_space_picture_other), row(list, 3, R.id.tv_name));
        assertEquals(6000, ((app.media.scan.Album) list.getAdapter().getItem(0)).getTotalSize());
        assertEquals(3000, ((app.media.scan.Album) list.getAdapter().getItem(2)).getTotalSize());

        list.getAdapter().getView(2, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(overview).getNextStartedActivity();
        assertEquals(ScreenshotPictureActivity.class.getName(), open.getComponent().getClassName());

        ScreenshotPictureActivity shots = Robolectric.buildActivity(ScreenshotPictureActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = shots.findViewById(R.id.asset_grid);
        assertEquals(2, grid.getAdapter().getCount());
        ImageItem first = (ImageItem) grid.getAdapter().getItem(0);
        grid.getAdapter().getView(0, null, grid).findViewById(android.R.id.icon2).performClick();
        shots.findViewById(R.id.iv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();

        long until = System.currentTimeMillis() + 10000;
        while (grid.getAdapter().getCount() != 1 && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Collections.singleton((long) first.id), deleted);
        assertEquals(1, grid.getAdapter().getCount());
        assertTrue(((ImageItem) grid.getAdapter().getItem(0)).id != first.id);
    }

    /**
     * Screenshots: one that another app saved, which the media index refuses to delete, stays in
     * the list; the other ticked screenshot is still deleted and the list loaded again.
     */
    @Test
    public void aScreenshotTheMediaIndexRefusesStaysAndTheOtherTickedOneGoes() throws Exception {
        pictures.add(write("Pictures/Screenshots/shot1.png", 1000));
        pictures.add(write("Pictures/Screenshots/shot2.png", 2000));
        refused.add(1L);
        ArrayList<ImageItem> ticked = new ArrayList<>();
        for (int id = 1; id <= 2; id++) {
            ImageItem item = new ImageItem(id, pictures.get(id - 1).getPath(), pictures.get(id - 1).length(), 0, 1000L * id);
            item.setSelected(true);
            ticked.add(item);
        }
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), ScreenshotPictureActivity.class)
                .putExtra("data", ticked);
        ScreenshotPictureActivity shots = Robolectric.buildActivity(ScreenshotPictureActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shots.findViewById(R.id.iv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();

        GridView grid = shots.findViewById(R.id.asset_grid);
        long until = System.currentTimeMillis() + 10000;
        while (grid.getAdapter().getCount() != 1 && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Collections.singleton(2L), deleted);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(1, ((ImageItem) grid.getAdapter().getItem(0)).id);
    }

    /**
     * Compressing: the overview's compress row lists the picture folders; a ticked folder goes,
     * after the question, to the working screen, which compresses its pictures and reports the
     * space freed. Pictures of folders left unticked stay as they were.
     */
    @Test
    public void compressesTheTickedFolder() throws Exception {
        pictures.add(write("DCIM/Camera/beach.jpg", 5000));
        pictures.add(write("Download/cat.jpg", 4000));

        SaveSpacePicturesActivity overview = Robolectric.buildActivity(SaveSpacePicturesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = overview.findViewById(R.id.save_space_picture_group);
        list.getAdapter().getView(0, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(overview).getNextStartedActivity();
        assertEquals(CompressPictureActivity.class.getName(), open.getComponent().getClassName());

        CompressPictureActivity compress = Robolectric.buildActivity(CompressPictureActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView folders = compress.findViewById(R.id.folder_grid_view);
        assertEquals(2, folders.getAdapter().getCount());
        folders.getAdapter().getView(0, null, folders).findViewById(R.id.folder_check).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        compress.findViewById(R.id.iv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        Intent work = shadowOf(compress).getNextStartedActivity();
        assertEquals(CompressStartActivity.class.getName(), work.getComponent().getClassName());

        CompressStartActivity start = Robolectric.buildActivity(CompressStartActivity.class, work).setup().get();
        assertEquals(1, start.workState);
        long until = System.currentTimeMillis() + 10000;
        while (start.doneImage.getVisibility() != View.VISIBLE && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, start.doneImage.getVisibility());
        assertTrue(start.tipsText.getText().toString().endsWith("freed"));
        assertEquals(4000, pictures.get(1).length());
    }

    static ImageItem similar(int id, int group) {
        ImageItem item = new ImageItem(id, "/sdcard/DCIM/Camera/" + id + ".jpg", 1000, 0, 0);
        item.groupIndex = group;
        return item;
    }

    /**
     * Similar pictures: the groups the main screen's search found open from the overview; a ticked
     * picture is deleted from the media index, and a group left with one picture leaves the grid.
     */
    @Test
    public void deletesATickedSimilarPicture() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        GlobalApp.itemList.addAll(java.util.Arrays.asList(similar(1, 0), similar(2, 0), similar(3, 1), similar(4, 1)));
        GlobalApp.cacheManager = new shared.app.base.cache.CacheConfig(context, new ArrayList<ImageItem>());
        try {
            SaveSpacePicturesActivity overview = Robolectric.buildActivity(SaveSpacePicturesActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = overview.findViewById(R.id.save_space_picture_group);
            assertEquals(context.getString(R.string.similar_picture_clean), row(list, 0, R.id.tv_name));
            list.getAdapter().getView(0, null, list).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent open = shadowOf(overview).getNextStartedActivity();
            assertEquals(SimilarPictureActivity.class.getName(), open.getComponent().getClassName());

            SimilarPictureActivity screen = Robolectric.buildActivity(SimilarPictureActivity.class, open).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            GridView grid = screen.findViewById(R.id.asset_grid);
            assertEquals(4, grid.getAdapter().getCount());
            View tick = grid.getAdapter().getView(1, null, grid).findViewById(android.R.id.icon2);
            tick.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
            screen.findViewById(R.id.iv_delete).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();

            long until = System.currentTimeMillis() + 10000;
            while (deleted.isEmpty() && System.currentTimeMillis() < until) {
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Collections.singleton(2L), deleted);
            assertEquals(2, grid.getAdapter().getCount());
            assertEquals(3, ((ImageItem) grid.getAdapter().getItem(0)).id);
        } finally {
            GlobalApp.cacheManager = null;
        }
    }

    /** With no picture on the phone the overview shows its nothing-found view instead of the list. */
    @Test
    public void noPicturesShowsTheEmptyView() {
        SaveSpacePicturesActivity overview = Robolectric.buildActivity(SaveSpacePicturesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, overview.findViewById(R.id.save_space_picture_group).getVisibility());
        assertEquals(View.VISIBLE, overview.findViewById(R.id.ll_savespace_nofile).getVisibility());
    }
}
