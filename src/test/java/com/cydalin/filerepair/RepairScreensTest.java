package com.cydalin.filerepair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.billing.ui.activity.VipActivity;
import com.cydalin.common.util.CacheUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import repairserver.RepairServer;

/**
 * Photo repair as the app runs it against the repair service stand-in: the picked photo is
 * uploaded, the task followed to its end and the result page opened; saving it is gated by the
 * paywall; a file the service can't repair ends on the failed page; the repair home counts the
 * records and opens them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RepairScreensTest {

    private Application app;
    private RepairServer server;

    @Before
    public void setUp() throws IOException {
        app = ApplicationProvider.getApplicationContext();
        server = new RepairServer();
        server.start();
        System.setProperty(RepairFileUploader.SERVER_SETTING, server.baseUrl());
        for (String key : new String[]{"photo_repair_info", "video_repair_info", "file_repair_info"}) {
            CacheUtil.getInstance(app).putListData(key, new ArrayList<RepairBean>());
        }
    }

    @After
    public void tearDown() {
        System.clearProperty(RepairFileUploader.SERVER_SETTING);
        server.stop();
    }

    private Uri file(String name, int size) throws IOException {
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (int i = 0; i < size; i++) out.write(i);
        }
        return Uri.fromFile(file);
    }

    /** Runs the main looper (and its delayed posts) until the condition holds. */
    private static void runUntil(BooleanSupplier condition) throws InterruptedException {
        boolean reached = condition.getAsBoolean();
        for (int i = 0; i < 300 && !reached; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
            reached = condition.getAsBoolean();
        }
        assertTrue("condition not reached ", reached);
    }

    private List<RepairBean> photoRecords() {
        return FileRepairTaskViewModel.Companion.loadList(app, "1");
    }

    private RepairUploadActivity upload(Uri uri) {
        Intent intent = new Intent(app, RepairUploadActivity.class)
                .putExtra(RepairUploadActivity.Companion.getFilePathKey(), uri.toString())
                .putExtra(RepairUploadActivity.Companion.getProcessTypeKey(), "1");
        return Robolectric.buildActivity(RepairUploadActivity.class, intent).setup().get();
    }

    @Test
    public void photoIsUploadedRepairedAndItsSaveIsGatedByThePaywall() throws Exception {
        RepairUploadActivity activity = upload(file("broken.jpg", 4096));

        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(RepairResultActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(activity.isFinishing());
        String taskId = next[0].getStringExtra(RepairResultActivity.Companion.getTaskIdKey());
        assertTrue(server.tasks.containsKey(taskId));
        runUntil(() -> !photoRecords().isEmpty() && photoRecords().get(0).getStatus() == 1);
        RepairBean record = photoRecords().get(0);
        assertEquals(taskId, record.getTaskId());
        assertEquals("broken.jpg", record.getFileName());
        assertEquals(4096L, record.getFileSize());
        assertTrue(record.getFileRemoteRepairedCover().contains("/oss/repaired/" + taskId + "/"));

        RepairResultActivity result = Robolectric.buildActivity(RepairResultActivity.class, next[0]).setup().get();
        runUntil(() -> result.getCurrentTask() != null);
        assertEquals(View.VISIBLE, result.binding.clPhotoSuccessful.getVisibility());
        assertEquals(1, result.binding.photoList.getAdapter().getItemCount());
        // unpaid: Save opens the VIP page instead of downloading
        result.binding.llOk.performClick();
        Intent vip = shadowOf(result).getNextStartedActivity();
        assertNotNull(vip);
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals(View.GONE, result.binding.clDownloading.getVisibility());
    }

    @Test
    public void savedRepairOpensInAViewerThroughTheAppFileProvider() throws Exception {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // on a device the public folders lie inside external storage; Robolectric keeps them apart
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        File dir = new File(downloads, "Repair");
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File saved = new File(dir, "fixed.mp4");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            out.write(new byte[]{1, 2, 3});
        }
        Intent intent = new Intent(app, RepairSaveDoneActivity.class)
                .putExtra(RepairSaveDoneActivity.Companion.getFilePathKey(), saved.getPath())
                .putExtra(RepairSaveDoneActivity.Companion.getRepairTypeKey(), "0");
        RepairSaveDoneActivity done = Robolectric.buildActivity(RepairSaveDoneActivity.class, intent).setup().get();

        done.findViewById(R.id.iv_play).performClick();
        Intent view = shadowOf(done).getNextStartedActivity();
        assertNotNull(view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        Uri uri = view.getData();
        assertEquals("content", uri.getScheme());
        assertEquals("com.cydalin.drfoneapp.provider", uri.getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // the provider the manifest declares resolves the address back to the saved file
        try (Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("fixed.mp4", c.getString(c.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(3L, c.getLong(c.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void fileTheServiceCannotRepairEndsOnTheFailedPage() throws Exception {
        RepairUploadActivity activity = upload(file("empty.jpg", 0));

        runUntil(() -> activity.binding.llRepairFailed.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.binding.llCancel.getVisibility());
        assertEquals(View.GONE, activity.binding.progressBar.getVisibility());
        assertEquals(app.getString(com.cydalin.drfone.common.R.string.drfone_repair_failed),
                activity.binding.tvProcessTitle.getText().toString());
        runUntil(() -> !photoRecords().isEmpty() && photoRecords().get(0).getStatus() == 2);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void uploadToAnUnreachableServiceOffersRetry() throws Exception {
        server.stop();
        RepairUploadActivity activity = upload(file("photo.jpg", 100));

        runUntil(() -> activity.binding.llOssFailed.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(com.cydalin.drfone.common.R.string.drfone_upload_failed),
                activity.binding.tvProcessTitle.getText().toString());
        assertTrue(photoRecords().isEmpty());
    }

    @Test
    public void repairHomeCountsTheRecordsAndOpensThem() throws Exception {
        List<RepairBean> records = new ArrayList<>();
        RepairBean done = new RepairBean();
        done.setTaskId("1");
        done.setStatus(1);
        done.setUpdateTime(1);
        RepairBean failed = new RepairBean();
        failed.setTaskId("2");
        failed.setStatus(2);
        failed.setUpdateTime(2);
        records.add(done);
        records.add(failed);
        CacheUtil.getInstance(app).putListData("photo_repair_info", records);

        PhotoRepairActivity home = Robolectric.buildActivity(PhotoRepairActivity.class).setup().get();
        runUntil(() -> "1".contentEquals(home.binding.tvSuccessful.getText()));
        assertEquals("1", home.binding.tvFailed.getText().toString());
        assertEquals("0", home.binding.tvRepairing.getText().toString());
        assertEquals(View.VISIBLE, home.binding.llHistory.getVisibility());

        home.binding.llFailed.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(RepairRecordActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra(RepairRecordActivity.Companion.getRepairRecordType(), -1));
        assertEquals("1", open.getStringExtra(RepairRecordActivity.Companion.getRepairTypeKey()));
    }

    /** The record screen on its successful page with one record, recreated as on a rotation. */
    private RepairRecordActivity recreatedRecordScreen() {
        List<RepairBean> records = new ArrayList<>();
        RepairBean done = new RepairBean();
        done.setTaskId("1");
        done.setStatus(1);
        done.setUpdateTime(1);
        records.add(done);
        CacheUtil.getInstance(app).putListData("photo_repair_info", records);
        Intent intent = new Intent(app, RepairRecordActivity.class)
                .putExtra(RepairRecordActivity.Companion.getRepairRecordType(), 1)
                .putExtra(RepairRecordActivity.Companion.getRepairTypeKey(), "1");
        ActivityController<RepairRecordActivity> controller =
                Robolectric.buildActivity(RepairRecordActivity.class, intent).setup();
        // the pager's pages come back from the saved state
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller.get();
    }

    @Test
    public void aRecordScreenRecreatedOnARotationShowsItsPageAgain() {
        RepairRecordActivity screen = recreatedRecordScreen();
        FragmentRepairing shown = (FragmentRepairing) screen.getSupportFragmentManager().findFragmentByTag("f1");
        assertEquals(1, shown.getRecordType());
        assertEquals(1, shown.binding.rcRecord.getAdapter().getItemCount());
    }

    @Test
    public void editAfterTheRecordScreenIsRecreatedActsOnTheShownPage() {
        RepairRecordActivity screen = recreatedRecordScreen();
        screen.binding.ivEdit.performClick();
        FragmentRepairing shown = (FragmentRepairing) screen.getSupportFragmentManager().findFragmentByTag("f1");
        assertEquals(View.VISIBLE, shown.binding.llEditLayout.getVisibility());
    }
}
