package com.ws.socialtransfer;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.common.module.app.AppModuleApplication;
import com.ws.socialtransfer.activity.FixWutsappSizeKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import mt.cydalin.baselibrary.BaseApplication;
import mt.cydalin.baselibrary.utils.FileUtils;
import mt.cydalin.baselibrary.utils.SaveUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppModuleApplication.class)
public class BackupSizeTest {

    private Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        BaseApplication.getBaseInstance().init(app);
        // the settings outlive a test: start each without a chosen backup
        SaveUtils.saveWutsFilePath("");
        SaveUtils.getInstance(app).setGuideStore(0);
    }

    private static void write(String path, int bytes) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void theNeededSpaceIsSixTimesTheNewestKindOfBackupFound() throws IOException {
        // a crypt15 backup in the chat app's media folder, none of crypt14
        write(FileUtils.getWutsNewDir() + "Databases/msgstore.db.crypt15", 1000);

        FixWutsappSizeKt.fixWutsappSize();

        assertEquals(6000, SaveUtils.getInstance(app).getGuideStore());
    }

    @Test
    public void aBackupChosenEarlierWinsAndAnEmptyOneChangesNothing() throws IOException {
        write(FileUtils.getWutsOldDir() + "Databases/msgstore.db.crypt14", 500);
        String chosen = FileUtils.getStorageDir() + "/chosen/msgstore.db.crypt12";
        write(chosen, 200);
        SaveUtils.saveWutsFilePath(chosen);

        FixWutsappSizeKt.fixWutsappSize();
        assertEquals(1200, SaveUtils.getInstance(app).getGuideStore());

        write(chosen, 0);
        FixWutsappSizeKt.fixWutsappSize();
        assertEquals(1200, SaveUtils.getInstance(app).getGuideStore());
    }
}
