package com.cydalin.drfoneapp.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import app.recover.model.DateGroup;
import app.util.DateUtil;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecoverHistoryDatabaseTest {

    @Before
    @After
    public void close() {
        // another test of this JVM may have left the shared instance open on its own application
        if (RecoverHistoryDatabase.instance == null) return;
        RecoverHistoryDatabase.instance.close();
        RecoverHistoryDatabase.instance = null;
    }

    @Test
    public void recoveredFilesAreKeptByPathDayAndTypeAndMissingOnesDropOnReload() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File dir = new File(app.getFilesDir(), "DrFone");
        dir.mkdirs();
        File photo = touch(new File(dir, "a.jpg"));
        File song = touch(new File(dir, "b.mp3"));

        RecoverHistoryDatabase.getInstance(app);
        // the save screen records on its worker thread
        Thread saver = new Thread(() -> {
            RecoverHistoryDatabase.addRecord(photo, 0);
            RecoverHistoryDatabase.addRecord(song, 5);
        });
        saver.start();
        saver.join();
        assertTrue(RecoverHistoryDatabase.containsRecord(photo.getPath(), "a.jpg"));
        assertFalse(RecoverHistoryDatabase.containsRecord(photo.getPath(), "b.mp3"));
        // counted from the table as the next start reads it (the first start's own read runs on a
        // pool thread and may come after the records above)
        reopen(app, photo);
        DateGroup today = RecoverHistoryDatabase.getEntries().get(DateUtil.formatDate(System.currentTimeMillis()));
        assertEquals(2, today.records.size());
        // types above 3 share the last bucket
        assertEquals(1, RecoverHistoryDatabase.getEntriesByLevel(3).size());

        // a file deleted since it was recovered is left out when the table is read again
        assertTrue(song.delete());
        reopen(app, photo);
        assertTrue(RecoverHistoryDatabase.containsRecord(photo.getPath(), "a.jpg"));
        assertFalse(RecoverHistoryDatabase.containsRecord(song.getPath(), "b.mp3"));
        assertEquals(1, RecoverHistoryDatabase.getEntries().values().iterator().next().records.size());
    }

    private static void reopen(Application app, File photo) throws Exception {
        RecoverHistoryDatabase.instance.close();
        RecoverHistoryDatabase.instance = null;
        RecoverHistoryDatabase.getInstance(app);
        // the table is read on a pool thread
        for (int i = 0; i < 250 && !RecoverHistoryDatabase.containsRecord(photo.getPath(), "a.jpg"); i++) {
            Thread.sleep(20);
        }
    }

    private static File touch(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
        }
        return file;
    }
}
