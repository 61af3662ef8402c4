package app.contacts.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import app.contact.ContactInfo;

public final class ContactDaoImpl implements ContactDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ContactInfo> __insertionAdapterOfContactInfo;
    private final EntityDeletionOrUpdateAdapter<ContactInfo> __updateAdapterOfContactInfo;

    public ContactDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfContactInfo = new EntityInsertionAdapter<ContactInfo>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `tab_contact` (`id`,`contactId`,`name`,`head`,`phone`,`accountType`,`accountName`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, ContactInfo value) {
                bindContact(stmt, value);
            }
        };
        this.__updateAdapterOfContactInfo = new EntityDeletionOrUpdateAdapter<ContactInfo>(__db) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `tab_contact` SET `id` = ?,`contactId` = ?,`name` = ?,`head` = ?,`phone` = ?,`accountType` = ?,`accountName` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, ContactInfo value) {
                bindContact(stmt, value);
                stmt.bindLong(8, value.id);
            }
        };
    }

    static void bindContact(SupportSQLiteStatement stmt, ContactInfo value) {
        stmt.bindLong(1, value.id);
        stmt.bindString(2, value.contactId == null ? "" : value.contactId);
        if (value.name == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.name);
        }
        stmt.bindString(4, value.head == null ? "" : value.head);
        stmt.bindString(5, value.phone == null ? "" : value.phone);
        if (value.accountType == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.accountType);
        }
        if (value.accountName == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.accountName);
        }
    }

    @Override
    public void insertContacts(Collection<ContactInfo> contacts) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfContactInfo.insert(contacts);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateContacts(Collection<ContactInfo> contacts) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfContactInfo.handleMultiple(contacts);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<ContactInfo> getAllContacts() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tab_contact", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<ContactInfo> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ContactInfo item = new ContactInfo(
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "contactId")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "head")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "phone")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "accountType")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "accountName")));
                item.id = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
                _result.add(item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
