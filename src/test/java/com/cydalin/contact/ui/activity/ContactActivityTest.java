package com.cydalin.contact.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cydalin.common.account.AccountManager;
import com.cydalin.common.bean.LoginBean;
import com.cydalin.contact.room.dbimpl.ContactDatabase;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import app.contact.ContactInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactActivityTest {
    /**
     * The phone's contacts: Ann only. Rows written back land in inserted.
     */
    public static final List<ContentValues> inserted = new ArrayList<>();

    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"1", "Ann", "+15550101", null, "com.google", "me@example.com"});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted.add(values);
            return ContentUris.withAppendedId(uri, inserted.size());
        }

        @Override
        public String getType(Uri uri) {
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
    @After
    public void signedOut() {
        AccountManager.getInstance(app).logout();
    }

    @After
    public void tearDown() {
        if (ContactDatabase.instance != null) {
            ContactDatabase.instance.close();
            ContactDatabase.instance = null;
        }
    }

    private static void waitFor(RecyclerView list) throws InterruptedException {
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
    }

    @Test
    public void deletedContactIsListedAndWrittenBackForVipUsers() throws Exception {
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        inserted.clear();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        ContactInfo ben = new ContactInfo("2", "Ben", "", "+15550102", "com.google", "me@example.com");
        Executors.newSingleThreadExecutor().submit(() ->
                ContactDatabase.Companion.getDatabase(app).contactDao().insertContacts(Collections.singletonList(ben))).get();

        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        RecyclerView list = activity.binding.rvContacts;
        waitFor(list);
        assertEquals(View.VISIBLE, activity.binding.flData.getVisibility());
        // Ben's row, then the footer.
        assertEquals(2, list.getAdapter().getItemCount());

        // Without VIP a pick opens the VIP screen and selects nothing.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.INVISIBLE, activity.binding.llPanel.getVisibility());

        // A subscriber's session, which only a test can give here.
        AccountManager.getInstance(app).saveLoginInfo(new Gson().fromJson("{\"uid\":\"u1\",\"access_token\":\"t\","
                + "\"access_token_expires\":" + (System.currentTimeMillis() / 1000 + 3600) + ",\"subscriber\":1}",
                LoginBean.class), "email");
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(View.VISIBLE, activity.binding.llPanel.getVisibility());
        activity.binding.recoverButton.performClick();
        for (int i = 0; i < 100 && inserted.size() < 3; i++) {
            Thread.sleep(20);
        }
        assertEquals(3, inserted.size());
        assertEquals("Ben", inserted.get(1).getAsString(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME));
        assertEquals("+15550102", inserted.get(2).getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER));
        shadowOf(Looper.getMainLooper()).idle();
        // The list is emptied of the pick and the user is offered the phone's contacts.
        assertEquals(View.INVISIBLE, activity.binding.llPanel.getVisibility());
        assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutContactAccessTheAccessRequestShows() {
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.binding.emptyAccess.getVisibility());
        assertTrue(!activity.binding.refreshLayout.isEnabled());
        activity.binding.tvRequestAccess.performClick();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }
}
