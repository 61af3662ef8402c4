package app.contacts;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;

import com.cydalin.common.util.ErrorReporter;
import com.cydalin.contact.room.dbimpl.ContactDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.contact.ContactInfo;
import app.util3.TaskExecutors;

/**
 * Backs up the phone's contacts into tab_contact and keeps the list of backed-up contacts that
 * are no longer on the phone, the ones the contact screen can bring back.
 */
public final class ContactManager {
    public static final ContactManager INSTANCE = new ContactManager();
    public static final Helper helper = new Helper();

    private final ArrayList<ContactInfo> contactList = new ArrayList<>();

    public static final class Helper {
        public String[] getContactPermissions() {
            return new String[]{Manifest.permission.READ_CONTACTS};
        }

        public boolean hasContactPermission(Context context) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * The backed-up contacts missing from the phone at the last load.
     */
    public ArrayList<ContactInfo> getContactList() {
        synchronized (contactList) {
            return new ArrayList<>(contactList);
        }
    }

    public void loadContactsInBackground(Context context) {
        Context app = context.getApplicationContext();
        TaskExecutors.executeGlobal(() -> loadContactsSync(app));
    }

    public void resetContactsAsync() {
        synchronized (contactList) {
            contactList.clear();
        }
    }

    /**
     * Without the contacts permission nothing is read and the backup stays as it is. New
     * contacts are added, changed ones updated by their row id; contacts deleted from the phone
     * stay in the backup.
     */
    public void loadContactsSync(Context context) {
        if (!helper.hasContactPermission(context)) {
            return;
        }
        Map<String, ContactInfo> phoneContacts = readPhoneContacts(context);
        Map<String, ContactInfo> backup = ContactDatabase.Companion.getContactMap(context);
        HashMap<String, ContactInfo> added = new HashMap<>();
        HashMap<String, ContactInfo> changed = new HashMap<>();
        for (ContactInfo contact : phoneContacts.values()) {
            ContactInfo saved = backup.get(contact.contactId);
            if (saved == null) {
                added.put(contact.contactId, contact);
            } else if (!Objects.equals(saved.name, contact.name) || !Objects.equals(saved.phone, contact.phone)
                    || !Objects.equals(saved.head, contact.head)) {
                contact.id = saved.id;
                changed.put(contact.contactId, contact);
            }
        }
        ContactDatabase.Companion.insertContacts(context, added);
        ContactDatabase.Companion.updateContacts(context, changed);
        synchronized (contactList) {
            contactList.clear();
            for (ContactInfo saved : backup.values()) {
                if (!phoneContacts.containsKey(saved.contactId)) {
                    contactList.add(saved);
                }
            }
        }
    }

    /**
     * One entry per contact, with its first number, spaces taken out as in the backup.
     */
    Map<String, ContactInfo> readPhoneContacts(Context context) {
        HashMap<String, ContactInfo> contacts = new HashMap<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                ContactsContract.RawContacts.ACCOUNT_TYPE,
                ContactsContract.RawContacts.ACCOUNT_NAME};
        try (Cursor cursor = context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String contactId = cursor.getString(0);
                if (contactId == null || contacts.containsKey(contactId)) {
                    continue;
                }
                String number = cursor.getString(2);
                String photo = cursor.getString(3);
                contacts.put(contactId, new ContactInfo(contactId, cursor.getString(1), photo == null ? "" : photo,
                        number == null ? "" : number.replace(" ", ""), cursor.getString(4), cursor.getString(5)));
            }
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
        }
        return contacts;
    }
}
