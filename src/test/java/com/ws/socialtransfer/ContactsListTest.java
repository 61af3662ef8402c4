package com.ws.socialtransfer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cydalin.common.module.app.AppModuleApplication;
import com.ws.socialtransfer.activity.contacts.CalendarAdapter;
import com.ws.socialtransfer.activity.contacts.ContactsListActivity;
import com.ws.socialtransfer.activity.contacts.data.ContactManager;
import com.ws.socialtransfer.activity.contacts.data.bean.TRawContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppModuleApplication.class)
public class ContactsListTest {

    /** The phone's contacts as the contacts provider hands out their data rows. */
    public static class FakeContacts extends ContentProvider {
        static final Object[][] ROWS = {
                {"1", StructuredName.CONTENT_ITEM_TYPE, "Bob"},
                {"1", Phone.CONTENT_ITEM_TYPE, "555-1"},
                {"2", StructuredName.CONTENT_ITEM_TYPE, "alice"},
                {"2", Phone.CONTENT_ITEM_TYPE, "+1 (555) 2"},
                {"3", StructuredName.CONTENT_ITEM_TYPE, "Bob"},
                {"3", Phone.CONTENT_ITEM_TYPE, "5551"},
                {"4", Phone.CONTENT_ITEM_TYPE, "777"},
                {"5", StructuredName.CONTENT_ITEM_TYPE, "Carl"},
        };

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : ROWS) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    if (projection[i].equals(ContactsContract.Data.RAW_CONTACT_ID)) values[i] = row[0];
                    if (projection[i].equals(ContactsContract.Data.CONTACT_ID)) values[i] = row[0];
                    if (projection[i].equals(ContactsContract.Data.MIMETYPE)) values[i] = row[1];
                    if (projection[i].equals(ContactsContract.Data.DATA1)) values[i] = row[2];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void theContactListShowsThePhonesContactsGroupedByLetterWithoutRepeats() {
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        new ContactManager(app).clearCache();

        ContactsListActivity activity = Robolectric.buildActivity(ContactsListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.rvDataList);
        List<String> shown = new ArrayList<>();
        for (TRawContact contact : ((CalendarAdapter) list.getAdapter()).getData()) {
            shown.add(contact.startWithWord + ":" + contact.getDisplayName());
        }
        // the second Bob has the same number written another way; a contact without a number is
        // left out; a number without a name is shown under "#", after the letters
        assertEquals(List.of("A:alice", "B:Bob", "#:777"), shown);
    }

    @Test
    public void contactsAllowedOnTheSettingsPageAreListedOnReturn() {
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);
        new ContactManager(app).clearCache();
        ContactsListActivity activity = Robolectric.buildActivity(ContactsListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the system no longer asks, so the button opens the app's settings page
        activity.findViewById(R.id.tvPermissionRequest).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // the user allows the contacts there and comes back: the settings page gives no result
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.rvDataList);
        assertEquals(3, ((CalendarAdapter) list.getAdapter()).getData().size());
    }
}
