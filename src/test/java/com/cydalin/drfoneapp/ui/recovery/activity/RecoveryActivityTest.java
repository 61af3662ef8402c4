package com.cydalin.drfoneapp.ui.recovery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.drfoneapp.room.RecoverHistoryDatabase;
import com.cydalin.drfoneapp.ui.recovery.service.MainRecoveryScanService;
import com.cydalin.recovery.ShadowRecoveryHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.recover.model.RecordBatch;
import app.recover.model.ScanResult;
import category.filter.ImageFilter;
import com.cydalin.pre2recoveryimpl.ui.activity.PreviewPhotoActivity;
import app.cursor.CursorConfig;
import app.recovery.scan.ui.PhotoRecoveryFragment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowRecoveryHelper.class,
        instrumentedPackages = "com.cydalin.recovery")
public class RecoveryActivityTest {

    @After
    public void reset() {
        AppModuleApplication.currentApp = null;
        PhotoRecoveryFragment.clearState();
        CursorConfig.INSTANCE.reset();
        // a preview shows its swipe guide once a process
        NewbieGuideViewFlipperActivity.shown = false;
        if (RecoverHistoryDatabase.instance == null) return;
        RecoverHistoryDatabase.instance.close();
        RecoverHistoryDatabase.instance = null;
    }

    @Test
    public void theScanListsTrashedPhotosGroupedByDay() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        AppModuleApplication.currentApp = app;
        // the scan leaves out what the history says was recovered
        RecoverHistoryDatabase.getInstance(app);
        File storage = Environment.getExternalStorageDirectory();
        touch(new File(storage, "Pictures/.trashed-1-a.jpg"));
        touch(new File(storage, "DCIM/.trashed-1-b.png"));
        touch(new File(storage, "Music/.trashed-1-c.mp3"));
        // the screen binds the scan service of its own process
        Intent bind = new Intent(app, MainRecoveryScanService.class);
        MainRecoveryScanService service = Robolectric.buildService(MainRecoveryScanService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MainRecoveryScanService.class), service.onBind(bind));

        Intent open = new Intent(app, RecoveryActivity.class).putExtra("type", 0);
        RecoveryActivity screen = Robolectric.buildActivity(RecoveryActivity.class, open).setup().get();
        PhotoRecoveryFragment photos = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof PhotoRecoveryFragment) photos = (PhotoRecoveryFragment) f;
        }
        // the scan runs on the service's thread and reports back through the main thread
        for (int i = 0; i < 250 && (photos.itemCount == null || photos.dataManager.getCurrentFiles().isEmpty()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Map<String, RecordBatch> groups = photos.dataManager.getCurrentFiles();
        // both photos were changed today, so they share a day; the song is not a photo
        int dayIndex = 0;
        RecordBatch today = null;
        List<String> paths = new ArrayList<>();
        for (RecordBatch day : groups.values()) {
            for (ScanResult item : day.items) {
                paths.add(item.path);
                if (item.path.endsWith(".trashed-1-a.jpg")) today = day;
            }
            if (today == null) dayIndex++;
        }
        assertFalse(paths.toString(), paths.contains(new File(storage, "Music/.trashed-1-c.mp3").getPath()));
        int childIndex = -1;
        for (int i = 0; i < today.items.size(); i++) {
            if (today.items.get(i).path.equals(new File(storage, "DCIM/.trashed-1-b.png").getPath())) childIndex = i;
        }
        assertTrue(childIndex >= 0);

        // a found photo opens its preview, which pages through the scan's photos
        ScanResult second = today.items.get(childIndex);
        ((PhotoRecoveryFragment.PhotoAdapter) photos.adapter).onItemPreview(dayIndex, childIndex, second);
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        PreviewPhotoActivity preview = Robolectric.buildActivity(PreviewPhotoActivity.class, started).setup().get();
        assertEquals(second.path, preview.currentItem.path);
        // with its deletion date, not its extension
        assertEquals(second.dateText, preview.currentItem.time);
    }

    @Test(timeout = 10000)
    public void thePreviewOfAScanPhotoSkipsDaysNoLongerListed() {
        Map<String, RecordBatch> shown = new LinkedHashMap<>();
        RecordBatch day = new RecordBatch("2026-12-01");
        day.items.add(new ScanResult("/sdcard/DCIM/a.jpg", ".jpg", "a.jpg", 1L, 1L, 0));
        shown.put(day.date, day);
        // the day keys can lag behind the listed days: a key with no day behind it is passed over
        List<String> keys = new ArrayList<>(Arrays.asList("2026-12-02", "2026-12-01"));
        ImageFilter photos = new ImageFilter(shown) {
            @Override
            public java.util.Collection<String> keys() {
                return keys;
            }
        };
        assertEquals("/sdcard/DCIM/a.jpg", photos.loadNextPreview().path);
    }

    private static void touch(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
        }
    }
}
