package com.cydalin.drfoneapp.ui.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.drfoneapp.ui.recovery.scan.RecoveryDataList;
import com.cydalin.drfoneapp.ui.recovery.scan.RecoveryDataLoadTask;
import com.cydalin.drfoneapp.ui.recovery.scan.RecoveryDataMessage;
import com.cydalin.drfoneapp.ui.recovery.service.MainRecoveryScanService;
import com.prirara.remotetask.Message;
import com.prirara.remotetask.RemoteTaskListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import task.callback.RecoveryTaskListener;
import task.callback.TaskServiceConnector;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanServiceTest {

    @Test
    public void scanServiceReportsDeletedFilesAndFinishes() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File pictures = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        pictures.mkdirs();
        write(new File(pictures, ".trashed-1790000000-IMG_0001.jpg"), 2048);
        write(new File(pictures, "IMG_0002.jpg"), 1024);
        write(new File(Environment.getExternalStorageDirectory(), "Music/.Trash/song.mp3"), 512);

        // the system hands the bound service's binder to the connection
        MainRecoveryScanService service = Robolectric.setupService(MainRecoveryScanService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MainRecoveryScanService.class), service.onBind(new Intent()));

        List<RecoveryDataMessage> found = new ArrayList<>();
        CountDownLatch finished = new CountDownLatch(1);
        RecoveryDataLoadTask task = new RecoveryDataLoadTask(new RecoveryTaskListener(), RecoveryDataLoadTask.class);
        task.setCallback(new RemoteTaskListener.RemoteTaskListenerStub() {
            @Override
            public void onMessage(Message message) {
                RecoveryDataList list = (RecoveryDataList) message.getContent();
                synchronized (found) {
                    found.addAll(list.getMessages());
                }
                if (list.getStatus() == 3) {
                    finished.countDown();
                }
            }
        });
        TaskServiceConnector<RecoveryTaskListener> connector = new TaskServiceConnector<>(task);
        connector.setAutoRebind(false);
        assertTrue(connector.bindService(app, MainRecoveryScanService.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, connector.startTask());

        assertTrue(finished.await(10, TimeUnit.SECONDS));
        synchronized (found) {
            assertEquals(2, found.size());
            RecoveryDataMessage trash = found.get(0);
            assertEquals("song.mp3", trash.name);
            assertEquals(2, trash.type);
            RecoveryDataMessage photo = found.get(1);
            assertEquals("IMG_0001.jpg", photo.name);
            assertEquals(0, photo.type);
            assertEquals(2048, photo.size);
            assertTrue(photo.fullPath.endsWith(".trashed-1790000000-IMG_0001.jpg"));
        }
    }

    private static void write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }
}
