package com.ws.wutsandroid.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.ws.wutsandroid.util.genWsappDb.IosToAndroidFileBean;
import mt.cydalin.baselibrary.BaseApplication;
import mt.cydalin.baselibrary.config.ConstantStatus;
import mt.cydalin.baselibrary.utils.FileUtils;
import mt.cydalin.baselibrary.utils.SaveUtils;

/**
 * The iPhone's media files go into the chat app's folder on this phone; the worker always tells
 * when it is done.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewFileCopyRunnableTest {

    private File mediaTemp;
    private final List<String> finished = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        BaseApplication.getBaseInstance().init(ApplicationProvider.getApplicationContext());
        // The user granted the chat app's folder; the phone has its shared storage.
        ShadowEnvironment.addExternalDir("sdcard");
        SaveUtils.saveHasStoragePermission(true);
        mediaTemp = Files.createTempDirectory("media").toFile();
    }

    @After
    public void tearDown() {
        ConstantStatus.INSTANCE.setThreadTaskNeedInterrupted(false);
    }

    private IosToAndroidFileBean bean(String name, byte[] data) throws IOException {
        File src = new File(mediaTemp, "ios_" + name);
        if (data != null) {
            try (FileOutputStream out = new FileOutputStream(src)) {
                out.write(data);
            }
        }
        return new IosToAndroidFileBean(src.getPath(), mediaTemp.getPath() + "/Media/" + name);
    }

    private void run(List<IosToAndroidFileBean> beans) {
        new NewFileCopyRunnable(beans, beans.get(0).iosPath, mediaTemp.getPath(),
                (path, files) -> finished.add(path)).run();
    }

    @Test
    public void copiesEachPresentFileIntoTheChatAppFolder() throws IOException {
        IosToAndroidFileBean photo = bean("a.jpg", new byte[]{1, 2, 3});
        IosToAndroidFileBean missing = bean("b.jpg", null);

        run(Arrays.asList(photo, missing));

        File copied = new File(FileUtils.getWutsNewDir() + "/Media/a.jpg");
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(copied.toPath()));
        assertFalse(new File(FileUtils.getWutsNewDir() + "/Media/b.jpg").exists());
        assertEquals(Arrays.asList(photo.iosPath), finished);
    }

    @Test
    public void aCancelledRunCopiesNothingButStillReportsDone() throws IOException {
        IosToAndroidFileBean photo = bean("c.jpg", new byte[]{4});
        ConstantStatus.INSTANCE.setThreadTaskNeedInterrupted(true);

        run(Arrays.asList(photo));

        assertFalse(new File(FileUtils.getWutsNewDir() + "/Media/c.jpg").exists());
        assertEquals(Arrays.asList(photo.iosPath), finished);
    }
}
