package com.cydalin.wutsapper.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ws.socialtransfer.ToIosApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import mt.cydalin.baselibrary.utils.FileUtils;

/**
 * The app sets the WhatsApp transfer module up when it starts; the module's start task clears
 * logs older than a week and old log archives.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferModuleStartTest {

    private static File write(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("log".getBytes());
        }
        return file;
    }

    @Test
    public void startTaskClearsOldLogsAndKeepsRecentOnes() throws Exception {
        assertNotNull(MyApplication.mInstance);
        assertNotNull(ToIosApplication.mInstance.getConnectManager());
        File old = write(new File(FileUtils.getStorageLogDir(), "old.log"));
        assertTrue(old.setLastModified(System.currentTimeMillis() - 8L * 24 * 3600 * 1000));
        File recent = write(new File(FileUtils.getStorageLogDir(), "recent.log"));
        File archive = write(new File(FileUtils.getStorageDir(), "log_1.zip"));

        MyApplication.mInstance.startAppTask();
        long until = System.currentTimeMillis() + 5000;
        while ((old.exists() || archive.exists()) && System.currentTimeMillis() < until) {
            Thread.sleep(20);
        }

        assertFalse(old.exists());
        assertFalse(archive.exists());
        assertTrue(recent.exists());
    }
}
