package com.ws.wutsandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ws.wutsandroid.activity.ParseCrypt15ToAndActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import mt.cydalin.baselibrary.BaseApplication;
import mt.cydalin.baselibrary.utils.FileUtils;
import mt.cydalin.baselibrary.utils.SaveInstanceUtil;
import mt.cydalin.baselibrary.utils.SaveUtils;
import mt.cydalin.baselibrary.utils.WBNameHelper;

/**
 * Converting a copied iPhone backup into this phone's crypt15 backup: the converted store goes on
 * to the encrypter, which is a native library not rebuilt here, so the page ends in its retryable
 * failure after it has set the phone's old backup aside.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParseCrypt15ToAndTest {

    private static final String UUID = "00008030-001A";

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        BaseApplication.getBaseInstance().init(app);
        SaveUtils.getInstance(app).putBoolean("has_storage_permission", true);
        // 4 GB free on this phone
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2_000_000, 1_000_000, 1_000_000);
    }

    private static File write(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("backup".getBytes());
        }
        return file;
    }

    @Test
    public void aCopiedBackupConvertsAndTheOldBackupIsSetAside() throws IOException {
        String dir = BaseApplication.getBaseInstance().getAppCacheDataPath() + "/iosback/" + UUID + "/";
        File data = write(new File(dir + WBNameHelper.getIosDataName()));
        write(new File(dir + "Manifest.db"));
        SaveUtils.saveTransResult(true, UUID);
        SaveUtils.saveToAndroidIosBackupPath(data.getPath());
        SaveInstanceUtil.getInstance().setPhoneNumber("7700900123");
        File oldBackup = write(new File(FileUtils.getWutsNewDir() + "/Databases/msgstore.db.crypt15"));

        ParseCrypt15ToAndActivity parse =
                Robolectric.buildActivity(ParseCrypt15ToAndActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(oldBackup.exists());
        assertEquals(1, oldBackup.getParentFile().list((d, name) -> name.startsWith("msgstore.db.crypt15-")).length);
        assertEquals(View.VISIBLE, parse.findViewById(R.id.rl_failed).getVisibility());
        assertEquals(parse.getString(R.string.convert_failed),
                ((TextView) parse.findViewById(R.id.tv_convert_backup_failed)).getText().toString());
    }
}
