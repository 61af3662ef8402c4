package app.contacts;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.util3.TaskExecutors;

/**
 * The phone's contacts, read once in the background so the contact screens open with them at hand.
 * Without the contacts permission nothing is read.
 */
public enum ContactManager {
    INSTANCE;

    public final List<String> contactNames = new ArrayList<>();

    public void loadContactsInBackground(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        TaskExecutors.executeGlobal(() -> {
            List<String> names = new ArrayList<>();
            try (Cursor cursor = appContext.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                    new String[]{ContactsContract.Contacts.DISPLAY_NAME}, null, null, null)) {
                while (cursor != null && cursor.moveToNext()) {
                    names.add(cursor.getString(0));
                }
            }
            synchronized (contactNames) {
                contactNames.clear();
                contactNames.addAll(names);
            }
        });
    }
}
