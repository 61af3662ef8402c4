/*
 * Lazily builds one process-wide Room database for contacts and offers helpers that read or write
 * contact rows through its ContactDao. Every helper calls getDatabase, which creates the instance
 * once under a class lock and can return null when no Context is available, so each helper checks
 * for null before using it. Only saveContactsInBackground moves its write onto a background
 * executor; the other helpers run on the calling thread.
 */
package com.cydalin.contact.room.dbimpl;

import android.content.Context;

import config.ContactDbConfig;

import app.contacts.dao.ContactDao;

import app.contact.ContactInfo;

import com.cydalin.common.module.app.AppModuleApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.text.Regex;

import app.util3.ListUtils;
import app.util3.TaskExecutors;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class ContactDatabase extends RoomDatabase {
    /**
     * Holds the single shared database; volatile so the unlocked first null check in getDatabase
     * sees an instance that another thread published.
     */
    public static volatile ContactDatabase instance;
    public static final Companion Companion = new Companion();

    public static final ContactDatabase getInstance() {
        return instance;
    }

    public static final void setInstance(ContactDatabase contactDatabase) {
        instance = contactDatabase;
    }

    public abstract ContactDao contactDao();

    public static final class Companion {
        public Companion() {
        }

        /**
         * Double-checked locking: the second null check inside the lock stops two threads that
         * both saw null from building two databases. A null context falls back to
         * AppModuleApplication.instance, and if that is also null nothing is built and null is
         * returned. Exceptions thrown while building are printed and swallowed, so the caller gets
         * null rather than an error.
         */
        public final ContactDatabase getDatabase(Context context) {
            if (ContactDatabase.getInstance() == null) {
                synchronized (ContactDatabase.class) {
                    try {
                        if (ContactDatabase.getInstance() == null) {
                            if (context == null) {
                                context = AppModuleApplication.instance;
                            }
                            if (context != null) {
                                // The application context is used so the long-lived database does
                                // not keep a reference to the Activity or receiver context that
                                // was passed in.
                                Context applicationContext = context.getApplicationContext();
                                ContactDatabase.setInstance(ContactDatabase.Companion.buildDatabase(applicationContext));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return ContactDatabase.getInstance();
        }

        public final ContactDatabase buildDatabase(Context context) {
            return Room.databaseBuilder(context, ContactDatabase.class, ContactDbConfig.INSTANCE.getDatabaseName()).build();
        }

        public static final void saveContacts(ContactDatabase db, List<ContactInfo> list) {
            db.contactDao().insertContacts(list);
        }

        public final void updateContacts(Context context, HashMap<String, ContactInfo> modifyContactList) {
            ContactDao contactDao;
            // An empty map returns before getDatabase, so a no-op update never opens the database.
            if (modifyContactList.size() == 0) {
                return;
            }
            ContactDatabase database = getDatabase(context);
            if (database != null && (contactDao = database.contactDao()) != null) {
                contactDao.updateContacts(modifyContactList.values());
            }
        }

        public final void saveContactsInBackground(Context context, List<ContactInfo> list) {
            if (ListUtils.isEmpty(list)) {
                return;
            }
            ContactDatabase database = getDatabase(context);
            if (database != null) {
                // The database is resolved on the calling thread, and only the insert runs on the
                // global executor, so this method returns before any rows are written.
                TaskExecutors.executeGlobal(() -> saveContacts(database, list));
            }
        }

        public final void insertContacts(Context application, HashMap<String, ContactInfo> modifyContactList) {
            ContactDao contactDao;
            if (modifyContactList.size() == 0) {
                return;
            }
            ContactDatabase database = getDatabase(application);
            if (database != null && (contactDao = database.contactDao()) != null) {
                contactDao.insertContacts(modifyContactList.values());
            }
        }

        /**
         * Returns a map keyed by contactId with every space removed from each phone, so a stored
         * "138 0000 0000" becomes "13800000000". The change is made to the ContactInfo objects
         * returned by the DAO and is not written back to the table. When two rows share a
         * contactId, the later one overwrites the earlier. With no database or no rows the map is
         * empty, never null.
         */
        public final Map<String, ContactInfo> getContactMap(Context context) {
            HashMap<String, ContactInfo> hashMap = new HashMap<>();
            ContactDatabase database = getDatabase(context);
            if (database != null) {
                List<ContactInfo> contactInfoList = database.contactDao().getAllContacts();
                ArrayList<ContactInfo> contactList = contactInfoList != null ? new ArrayList<>(contactInfoList) : null;
                if (contactList != null && contactList.size() != 0) {
                    for (ContactInfo contactInfo : contactList) {
                        String phone = contactInfo.getPhone();
                        Regex regex = new Regex(" ");
                        String replaced = regex.replace(phone, "");
                        contactInfo.setPhone(replaced);
                        hashMap.put(contactInfo.getContactId(), contactInfo);
                    }
                }
            }
            return hashMap;
        }
    }
}
