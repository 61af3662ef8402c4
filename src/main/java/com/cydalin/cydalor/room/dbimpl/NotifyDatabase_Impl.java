package com.cydalin.cydalor.room.dbimpl;

import a2.j_2;

import app.notify.db.ChatDao2;
import app.notify.db.NotifyChatDao;
import app.notify.db.NotifyChatDaoImpl;
import app.notify.db.NotifyDao2;
import app.notify.db.NotifyDaoImpl2;
import app.notify.db.NotifyFileDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.db.migration2.NotifyAppNameMigration;

import w1.j0_2;
import w1.l0_2;

/**
 * Concrete NotifyDatabase: creates each DAO lazily and declares schema version 2 for tab_notify,
 * tab_notify_chat and tab_notify_file.
 */
public final class NotifyDatabase_Impl extends NotifyDatabase {
    /**
     * The DAO fields are volatile so the unlocked first read in each getter never sees a reference
     * to a partly built DAO.
     */
    public volatile NotifyChatDao _notifyChatDao;
    public volatile ChatDao2 _notifyFileDao;
    public volatile NotifyDao2 _notifyNotifyDao;

    /**
     * Double-checked creation: the check outside the lock is the fast path, and the second check
     * inside the lock makes racing threads share one instance.
     */
    @Override
    public NotifyChatDao notifyDao() {
        NotifyChatDao notifyChatDao;
        if (this._notifyChatDao != null) {
            return this._notifyChatDao;
        }
        synchronized (this) {
            if (this._notifyChatDao == null) {
                this._notifyChatDao = new NotifyChatDaoImpl(this);
            }
            notifyChatDao = this._notifyChatDao;
        }
        return notifyChatDao;
    }

    /**
     * Same double-checked creation as notifyDao.
     */
    @Override
    public NotifyDao2 notifyRecordDao() {
        NotifyDao2 notifyDao2;
        if (this._notifyNotifyDao != null) {
            return this._notifyNotifyDao;
        }
        synchronized (this) {
            if (this._notifyNotifyDao == null) {
                this._notifyNotifyDao = new NotifyDaoImpl2(this);
            }
            notifyDao2 = this._notifyNotifyDao;
        }
        return notifyDao2;
    }

    /**
     * Same double-checked creation; the field named _notifyFileDao holds the NotifyFileDaoImpl
     * behind notifyAuxDao.
     */
    @Override
    public ChatDao2 notifyAuxDao() {
        ChatDao2 chatDao2;
        if (this._notifyFileDao != null) {
            return this._notifyFileDao;
        }
        synchronized (this) {
            if (this._notifyFileDao == null) {
                this._notifyFileDao = new NotifyFileDaoImpl(this);
            }
            chatDao2 = this._notifyFileDao;
        }
        return chatDao2;
    }

    @Override
    public w1.o_2 g() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // Names all three tables, so it must stay in step with the CREATE and DROP statements in
        // h.
        return new w1.o_2(this, hashMap, hashMap2, "tab_notify", "tab_notify_chat", "tab_notify_file");
    }

    @Override
    public a2.k_2 h(w1.f_2 configuration) {
        // Schema version 2: creates, drops and validates the three notification tables
        l0_2 openHelper = new l0_2(configuration, new l0_2.b_2(2) {
            @Override
            public void a(j_2 db) {
                // `delete` is an SQL keyword, so column names stay quoted with backticks. Each
                // column here must match the expected maps in the validation below, or that table
                // fails the check.
                db.g("CREATE TABLE IF NOT EXISTS `tab_notify` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isPreview` INTEGER NOT NULL, `dateTime` TEXT, `chatName` TEXT, `user` TEXT, `time` INTEGER NOT NULL, `content` TEXT, `file` TEXT, `delete` INTEGER NOT NULL, `isGroup` INTEGER NOT NULL, `appName` TEXT)");
                db.g("CREATE TABLE IF NOT EXISTS `tab_notify_chat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `unread` INTEGER NOT NULL, `chatName` TEXT, `user` TEXT, `time` INTEGER NOT NULL, `content` TEXT, `file` TEXT, `delete` INTEGER NOT NULL, `isGroup` INTEGER NOT NULL, `appName` TEXT)");
                db.g("CREATE TABLE IF NOT EXISTS `tab_notify_file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileName` TEXT, `sourcePath` TEXT, `originalPath` TEXT, `delete` INTEGER NOT NULL, `time` INTEGER NOT NULL, `fileType` INTEGER NOT NULL, `duration` TEXT, `appName` TEXT)");
                // The hash written here must equal the first hash passed to the open helper below.
                // INSERT OR REPLACE keeps a single row even when this runs again.
                db.g("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.g("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8dc7a4ec92d66945d8dd26ae11d8a08a')");
            }

            @Override
            public void b(j_2 db) {
                // IF EXISTS makes each drop a no-op for a table that was never created.
                db.g("DROP TABLE IF EXISTS `tab_notify`");
                db.g("DROP TABLE IF EXISTS `tab_notify_chat`");
                db.g("DROP TABLE IF EXISTS `tab_notify_file`");
                // h may be null; in that case the loop is skipped.
                if (NotifyDatabase_Impl.this.h != null) {
                    int size = NotifyDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((j0_2.b_2) NotifyDatabase_Impl.this.h.get(i)).b(db);
                    }
                }
            }

            @Override
            public void c(j_2 db) {
                if (NotifyDatabase_Impl.this.h != null) {
                    int size = NotifyDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((j0_2.b_2) NotifyDatabase_Impl.this.h.get(i)).a(db);
                    }
                }
            }

            @Override
            public void d(j_2 db) {
                NotifyDatabase_Impl.this.a = db;
                NotifyDatabase_Impl.this.u(db);
                if (NotifyDatabase_Impl.this.h != null) {
                    int size = NotifyDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((j0_2.b_2) NotifyDatabase_Impl.this.h.get(i)).c(db);
                    }
                }
            }

            @Override
            public void e(j_2 db) {
            }

            @Override
            public void f(j_2 db) {
                y1.b_2.a(db);
            }

            @Override
            public l0_2.c_2 g(j_2 db) {
                // Mirrors the tab_notify CREATE statement: 11 columns, true on exactly the NOT
                // NULL ones, and 1 only on id. The map capacity equals the column count (11, then
                // 10 and 9 below).
                HashMap hashMap = new HashMap(11);
                hashMap.put("id", new y1.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                hashMap.put("isPreview", new y1.e_2.a_2("isPreview", "INTEGER", true, 0, null, 1));
                hashMap.put("dateTime", new y1.e_2.a_2("dateTime", "TEXT", false, 0, null, 1));
                hashMap.put("chatName", new y1.e_2.a_2("chatName", "TEXT", false, 0, null, 1));
                hashMap.put("user", new y1.e_2.a_2("user", "TEXT", false, 0, null, 1));
                hashMap.put("time", new y1.e_2.a_2("time", "INTEGER", true, 0, null, 1));
                hashMap.put("content", new y1.e_2.a_2("content", "TEXT", false, 0, null, 1));
                hashMap.put("file", new y1.e_2.a_2("file", "TEXT", false, 0, null, 1));
                hashMap.put("delete", new y1.e_2.a_2("delete", "INTEGER", true, 0, null, 1));
                hashMap.put("isGroup", new y1.e_2.a_2("isGroup", "INTEGER", true, 0, null, 1));
                hashMap.put("appName", new y1.e_2.a_2("appName", "TEXT", false, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                y1.e_2 expectedNotify = new y1.e_2("tab_notify", hashMap, hashSet, hashSet2);
                y1.e_2 existingNotify = y1.e_2.a(db, "tab_notify");
                // Tables are checked in order, and the first mismatch returns false with the
                // expected and found shapes. Later tables are then not checked.
                if (!expectedNotify.equals(existingNotify)) {
                    return new l0_2.c_2(false, "tab_notify(com.cydalin.cydalor.room.dbbean.NotifyBean).\n Expected:\n" + expectedNotify + "\n Found:\n" + existingNotify);
                }
                HashMap hashMap2 = new HashMap(10);
                hashMap2.put("id", new y1.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                hashMap2.put("unread", new y1.e_2.a_2("unread", "INTEGER", true, 0, null, 1));
                hashMap2.put("chatName", new y1.e_2.a_2("chatName", "TEXT", false, 0, null, 1));
                hashMap2.put("user", new y1.e_2.a_2("user", "TEXT", false, 0, null, 1));
                hashMap2.put("time", new y1.e_2.a_2("time", "INTEGER", true, 0, null, 1));
                hashMap2.put("content", new y1.e_2.a_2("content", "TEXT", false, 0, null, 1));
                hashMap2.put("file", new y1.e_2.a_2("file", "TEXT", false, 0, null, 1));
                hashMap2.put("delete", new y1.e_2.a_2("delete", "INTEGER", true, 0, null, 1));
                hashMap2.put("isGroup", new y1.e_2.a_2("isGroup", "INTEGER", true, 0, null, 1));
                hashMap2.put("appName", new y1.e_2.a_2("appName", "TEXT", false, 0, null, 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                y1.e_2 expectedChat = new y1.e_2("tab_notify_chat", hashMap2, hashSet3, hashSet4);
                y1.e_2 existingChat = y1.e_2.a(db, "tab_notify_chat");
                if (!expectedChat.equals(existingChat)) {
                    return new l0_2.c_2(false, "tab_notify_chat(com.cydalin.cydalor.room.dbbean.NotifyChatBean).\n Expected:\n" + expectedChat + "\n Found:\n" + existingChat);
                }
                HashMap hashMap3 = new HashMap(9);
                hashMap3.put("id", new y1.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                hashMap3.put("fileName", new y1.e_2.a_2("fileName", "TEXT", false, 0, null, 1));
                hashMap3.put("sourcePath", new y1.e_2.a_2("sourcePath", "TEXT", false, 0, null, 1));
                hashMap3.put("originalPath", new y1.e_2.a_2("originalPath", "TEXT", false, 0, null, 1));
                hashMap3.put("delete", new y1.e_2.a_2("delete", "INTEGER", true, 0, null, 1));
                hashMap3.put("time", new y1.e_2.a_2("time", "INTEGER", true, 0, null, 1));
                hashMap3.put("fileType", new y1.e_2.a_2("fileType", "INTEGER", true, 0, null, 1));
                hashMap3.put("duration", new y1.e_2.a_2("duration", "TEXT", false, 0, null, 1));
                hashMap3.put("appName", new y1.e_2.a_2("appName", "TEXT", false, 0, null, 1));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(0);
                y1.e_2 expectedFile = new y1.e_2("tab_notify_file", hashMap3, hashSet5, hashSet6);
                y1.e_2 existingFile = y1.e_2.a(db, "tab_notify_file");
                if (!expectedFile.equals(existingFile)) {
                    return new l0_2.c_2(false, "tab_notify_file(com.cydalin.cydalor.room.dbbean.NotifyFileBean).\n Expected:\n" + expectedFile + "\n Found:\n" + existingFile);
                }
                return new l0_2.c_2(true, null);
            }
        }, "8dc7a4ec92d66945d8dd26ae11d8a08a", "0a7f5dc15927ffc4dc6a78f331c3d5b8");
        a2.k_2.b_2 helperConfig = a2.k_2.b_2.a(configuration.a).c(configuration.b).b(openHelper).a();
        return configuration.c.a(helperConfig);
    }

    @Override
    public List<x1.a_2> j(Map<Class<Object>, Object> map) {
        // The map argument is ignored. The list always holds one new NotifyAppNameMigration.
        return Arrays.asList(new x1.a_2[]{new NotifyAppNameMigration()});
    }

    @Override
    public Set<Class<Object>> o() {
        return new HashSet();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> p() {
        // Keys are the DAO types; each value comes from the matching implementation class.
        HashMap hashMap = new HashMap();
        hashMap.put(NotifyDao2.class, NotifyDaoImpl2.getRequiredConverters());
        hashMap.put(NotifyChatDao.class, NotifyChatDaoImpl.getRequiredConverters());
        hashMap.put(ChatDao2.class, NotifyFileDaoImpl.emptyClassList());
        return hashMap;
    }
}
