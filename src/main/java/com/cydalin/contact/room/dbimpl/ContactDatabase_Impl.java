/*
 * Supplies the concrete ContactDatabase that Room opens. It declares a single tab_contact table at
 * schema version 2, creates and drops that table, and checks the on-disk layout against the
 * expected columns. It also hands out one lazily created ContactDaoImpl. createOpenHelper wires
 * these steps into a RoomOpenHelper delegate that runs during creation, migration and open, and
 * clearAllTables empties the table and compacts the file.
 */
package com.cydalin.contact.room.dbimpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.contacts.dao.ContactDao;
import app.contacts.dao.ContactDaoImpl;

import app.db.migration.ContactTableMigration;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;




public final class ContactDatabase_Impl extends ContactDatabase {
    /**
     * Cached DAO; volatile so the unlocked fast path in contactDao sees an instance that another
     * thread created inside the lock.
     */
    public volatile ContactDao _contactDao;

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // ContactTableMigration is the only migration returned, and the autoMigrationSpecs
        // argument is not consulted.
        return Arrays.asList(new Migration[]{new ContactTableMigration()});
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // Change notifications track only tab_contact; no shadow tables or views map onto it.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "tab_contact");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration _configuration) {
        // The 2 is the schema version. The hash written into room_master_table in createAllTables
        // is the same string passed as the identity hash to RoomOpenHelper below, and Room
        // compares the two when it opens the file.
        RoomOpenHelper openHelper = new RoomOpenHelper(_configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Nullability here has to agree with onValidateSchema: contactId, head and phone
                // are NOT NULL, name and both account columns may be null, and id is an
                // autoincrement primary key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tab_contact` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contactId` TEXT NOT NULL, `name` TEXT, `head` TEXT NOT NULL, `phone` TEXT NOT NULL, `accountType` TEXT, `accountName` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6692dbc3be05105d66f9b21e0cd0eb8d')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops the table, then tells each registered callback about the destructive
                // migration; mCallbacks is null when no callbacks were registered.
                db.execSQL("DROP TABLE IF EXISTS `tab_contact`");
                if (ContactDatabase_Impl.this.mCallbacks != null) {
                    int size = ContactDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) ContactDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (ContactDatabase_Impl.this.mCallbacks != null) {
                    int size = ContactDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) ContactDatabase_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database reference and the invalidation tracker are set before any user
                // callback runs, so a callback's onOpen can already query through this instance.
                ContactDatabase_Impl.this.mDatabase = db;
                ContactDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (ContactDatabase_Impl.this.mCallbacks != null) {
                    int size = ContactDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) ContactDatabase_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes full-text-search sync triggers before migrating; this schema declares no
                // FTS tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Builds the expected tab_contact layout column by column. The third argument is
                // NOT NULL and the fourth is the primary-key position, which is 1 for id and 0 for
                // every other column. Any difference from TableInfo.read, including an extra or a
                // missing column, fails validation with both layouts in the message.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(7);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("contactId", new TableInfo.Column("contactId", "TEXT", true, 0, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap.put("head", new TableInfo.Column("head", "TEXT", true, 0, null, 1));
                hashMap.put("phone", new TableInfo.Column("phone", "TEXT", true, 0, null, 1));
                hashMap.put("accountType", new TableInfo.Column("accountType", "TEXT", false, 0, null, 1));
                hashMap.put("accountName", new TableInfo.Column("accountName", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> indices = new HashSet<>(0);
                TableInfo expected = new TableInfo("tab_contact", hashMap, foreignKeys, indices);
                TableInfo existing = TableInfo.read(db, "tab_contact");
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "tab_contact(com.cydalin.contact.room.dbbean.ContactEntityBean).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "6692dbc3be05105d66f9b21e0cd0eb8d", "3fa1ed90f8de72098ae3217d56d5eed5");
        // The RoomOpenHelper becomes the SQLite helper's callback, so its create, upgrade and open
        // hooks drive the delegate above.
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(_configuration.context).name(_configuration.name).callback(openHelper).build();
        return _configuration.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap map = new HashMap();
        // Maps ContactDao to the converter classes that ContactDaoImpl reports as required.
        map.put(ContactDao.class, ContactDaoImpl.getRequiredConverters());
        return map;
    }

    @Override
    public ContactDao contactDao() {
        ContactDao contactDao;
        // Fast path without locking; the synchronized block checks again, so only one
        // ContactDaoImpl is ever created for this database.
        if (this._contactDao != null) {
            return this._contactDao;
        }
        synchronized (this) {
            if (this._contactDao == null) {
                this._contactDao = new ContactDaoImpl(this);
            }
            contactDao = this._contactDao;
        }
        return contactDao;
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the delete and the VACUUM below block on
        // disk I/O.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `tab_contact`");
            super.setTransactionSuccessful();
        } finally {
            // The finally block runs even when the delete fails. The WAL checkpoint copies pending
            // pages into the main file, and VACUUM runs only outside a transaction because SQLite
            // rejects it inside one.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
}
