package com.cydalin.contact.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.contact.room.dbimpl.ContactDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import app.contact.ContactInfo;
import app.contacts.ContactManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactBackupReceiverTest {
    /**
     * The phone's contacts as the contacts provider hands them out: id, name, number.
     */
    public static final List<String[]> phone = new ArrayList<>();

    public static class FakeContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] c : phone) {
                cursor.addRow(new Object[]{c[0], c[1], c[2], null, "com.google", "me@example.com"});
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
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
        phone.clear();
    }

    @After
    public void tearDown() {
        if (ContactDatabase.instance != null) {
            ContactDatabase.instance.close();
            ContactDatabase.instance = null;
        }
    }

    private Map<String, ContactInfo> backupAfter(Intent intent, int size) throws Exception {
        new ContactBackupReceiver().onReceive(app, intent);
        Map<String, ContactInfo> saved = null;
        for (int i = 0; i < 100; i++) {
            saved = Executors.newSingleThreadExecutor().submit(() -> ContactDatabase.Companion.getContactMap(app)).get();
            if (saved.size() >= size) {
                break;
            }
            Thread.sleep(50);
        }
        return saved;
    }

    @Test
    public void backupKeepsContactsDeletedFromThePhone() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        phone.add(new String[]{"1", "Ann", "+1 555 0101"});
        phone.add(new String[]{"2", "Ben", "+1 555 0102"});
        Map<String, ContactInfo> saved = backupAfter(new Intent("ACTION_CONTACT_BACKUP"), 2);
        assertEquals(2, saved.size());
        assertEquals("+15550101", saved.get("1").getPhone());

        phone.remove(1);
        phone.get(0)[1] = "Ann Lee";
        Executors.newSingleThreadExecutor().submit(() -> ContactManager.INSTANCE.loadContactsSync(app)).get();
        saved = Executors.newSingleThreadExecutor().submit(() -> ContactDatabase.Companion.getContactMap(app)).get();
        assertEquals(2, saved.size());
        assertEquals("Ann Lee", saved.get("1").getName());
        List<ContactInfo> gone = ContactManager.INSTANCE.getContactList();
        assertEquals(1, gone.size());
        assertEquals("Ben", gone.get(0).getName());
    }

    @Test
    public void withoutPermissionNothingIsReadAndBootSchedulesTheDailyAlarm() throws Exception {
        phone.add(new String[]{"1", "Ann", "+1 555 0101"});
        Executors.newSingleThreadExecutor().submit(() -> ContactManager.INSTANCE.loadContactsSync(app)).get();
        assertTrue(Executors.newSingleThreadExecutor().submit(() -> ContactDatabase.Companion.getContactMap(app)).get().isEmpty());

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        new ContactBackupReceiver().onReceive(app, new Intent("some.other.ACTION"));
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
        new ContactBackupReceiver().onReceive(app, new Intent("android.intent.action.BOOT_COMPLETED"));
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
        assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarms).peekNextScheduledAlarm().getIntervalMs());
    }
}
