package app.contacts;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import com.cydalin.common.util.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

import app.contact.ContactInfo;
import app.util3.TaskExecutors;

/**
 * Writes backed-up contacts back into the phone's contacts, each as a new raw contact in the
 * account it came from.
 */
public final class ContactRestorer {
    public static final ContactRestorer instance = new ContactRestorer();

    /**
     * Writes on a worker thread; done runs on the main thread after all contacts were written or
     * failed, since the caller shows its result.
     */
    public void recoverContacts(Context context, List<ContactInfo> contacts, Runnable done) {
        Context app = context.getApplicationContext();
        TaskExecutors.executeGlobal(() -> {
            for (ContactInfo contact : contacts) {
                ArrayList<ContentProviderOperation> ops = new ArrayList<>();
                ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, contact.accountType)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, contact.accountName)
                        .build());
                ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contact.getName())
                        .build());
                ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, contact.getPhone())
                        .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                        .build());
                try {
                    app.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
                } catch (Throwable e) {
                    ErrorReporter.reportError(e);
                }
            }
            new Handler(Looper.getMainLooper()).post(done);
        });
    }
}
