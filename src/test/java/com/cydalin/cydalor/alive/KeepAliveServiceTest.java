package com.cydalin.cydalor.alive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.cydalor.notification.KeepAliveHelper;
import com.cydalin.cydalor.room.dbimpl.NotifyDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.event.FileBean2;
import app.event.NotifyBean;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeepAliveServiceTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @After
    public void tearDown() {
        NotifyDatabase.getInstance(app).close();
        NotifyDatabase.INSTANCE = null;
    }

    static <T> T bg(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    @Test
    public void mediaFileIsKeptAndItsMessageFlaggedWhenWhatsAppRemovesIt() throws Exception {
        AppModuleApplication.instance = app;
        NotifyDatabase db = NotifyDatabase.getInstance(app);
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images");
        dir.mkdirs();
        File photo = new File(dir, "IMG-0001.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        NotifyBean message = new NotifyBean();
        message.packageName = "Alice";
        message.title = "Alice";
        message.text = "Photo";
        message.timestamp = photo.lastModified() + 2000;
        bg(() -> {
            db.notifyRecordDao().insertAll(message);
            return null;
        });

        Robolectric.buildService(KeepAliveService.class).create().startCommand(0, 1);
        // The service sets its listener on a worker thread; the written file is reported until
        // the copy is recorded.
        List<FileBean2> files = null;
        for (int i = 0; i < 100; i++) {
            KeepAliveHelper.getInstance().onFileWritten(photo.getPath(), photo.getName());
            Thread.sleep(50);
            files = bg(() -> db.notifyAuxDao().search(photo.getPath()));
            if (!files.isEmpty()) {
                break;
            }
        }
        assertEquals(1, files.size());
        File copy = new File(files.get(0).sourcePath);
        assertEquals(1, files.get(0).fileType);
        assertTrue(copy.isFile());

        photo.delete();
        KeepAliveHelper.getInstance().onFileRemoved(photo.getPath(), photo.getName());
        List<NotifyBean> deleted = null;
        for (int i = 0; i < 200; i++) {
            deleted = bg(() -> db.notifyRecordDao().getByChatNameAndFlag("Alice", true));
            if (!deleted.isEmpty()) {
                break;
            }
            Thread.sleep(50);
        }
        assertEquals(1, deleted.size());
        assertTrue(bg(() -> db.notifyAuxDao().search(photo.getPath())).get(0).delete);
        assertTrue(Files.readAllBytes(copy.toPath()).length == 4);
    }

    @Test
    public void restartReceiverStartsTheServiceOnlyAfterTheGuide() {
        NotificationServiceRestartReceiver receiver = new NotificationServiceRestartReceiver();
        receiver.onReceive(app, new Intent("android.intent.action.BOOT_COMPLETED"));
        assertNull(shadowOf(app).getNextStartedService());

        app.getSharedPreferences("whats_deleted", Context.MODE_PRIVATE).edit().putBoolean("show_first_guide", true).commit();
        receiver.onReceive(app, new Intent("Wutsapper-RestartService-Broadcast"));
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(KeepAliveService.class.getName(), started.getComponent().getClassName());
    }
}
