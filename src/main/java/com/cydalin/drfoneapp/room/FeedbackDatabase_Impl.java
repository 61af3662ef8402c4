/*
 * A concrete Room database for the single feedback_entity table. It hands out one DAO per
 * database, created lazily under a lock. Through a RoomOpenHelper delegate it creates the schema
 * at version 1, validates an existing table against the expected columns, and forwards create,
 * open and destructive-migration events to the registered callbacks. clearAllTables empties the
 * table and compacts the file.
 */
package com.cydalin.drfoneapp.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.feedback.dao.FeedbackDao;
import app.feedback.dao.FeedbackDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FeedbackDatabase_Impl extends FeedbackDatabase {
    /**
     * Volatile, so the double-checked locking in getFeedbackDao never hands another thread a
     * partly built DAO.
     */
    public volatile FeedbackDao feedbackEntityDao;

    @Override
    public FeedbackDao getFeedbackDao() {
        if (feedbackEntityDao != null) {
            return feedbackEntityDao;
        } else {
            synchronized (this) {
                // Checked again under the lock, because another thread may have created the DAO
                // after the first unlocked check.
                if (feedbackEntityDao == null) {
                    feedbackEntityDao = new FeedbackDaoImpl(this);
                }

                return feedbackEntityDao;
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _tempStringMap = new HashMap<>(0);
        HashMap<String, Set<String>> _tempSetMap = new HashMap<>(0);
        // Tracks changes only to feedback_entity, with no view mappings or shadow tables.
        return new InvalidationTracker(this, _tempStringMap, _tempSetMap, "feedback_entity");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Declares schema version 1. RoomOpenHelper compares the identity hash stored in
        // room_master_table with the hashes passed below to decide whether the schema has changed.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // id is assigned by SQLite when the inserted id is 0. stars and subTime must be
                // non-null, while email and content may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `feedback_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `email` TEXT, `content` TEXT, `stars` INTEGER NOT NULL, `subTime` INTEGER NOT NULL)");
                // room_master_table holds the identity hash that RoomOpenHelper checks on each
                // later open.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8d5b97e757bdca674891e0d2a6d55d0a')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops the table with all stored feedback, then passes the database to every
                // registered callback.
                db.execSQL("DROP TABLE IF EXISTS `feedback_entity`");
                if (FeedbackDatabase_Impl.this.mCallbacks != null) {
                    int _size = FeedbackDatabase_Impl.this.mCallbacks.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        FeedbackDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }

            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Runs only when the database file is first created, after createAllTables.
                if (FeedbackDatabase_Impl.this.mCallbacks != null) {
                    int _size = FeedbackDatabase_Impl.this.mCallbacks.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        FeedbackDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
                    }
                }

            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set before the invalidation tracker and the callbacks run, so they all
                // see this database.
                FeedbackDatabase_Impl.this.mDatabase = db;
              // Starts observing table changes on the newly opened database, before user callbacks
              // run.
              FeedbackDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (FeedbackDatabase_Impl.this.mCallbacks != null) {
                    int _size = FeedbackDatabase_Impl.this.mCallbacks.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        FeedbackDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
                    }
                }

            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Runs before migrations and removes Room's FTS sync triggers, so migration steps
                // start without them.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The expected column set mirrors the CREATE statement: id is the only primary key
                // column (position 1), and the not-null flags match.
                HashMap<String, TableInfo.Column> _columnsFeedbackEntity = new HashMap<>(5);
                _columnsFeedbackEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsFeedbackEntity.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
                _columnsFeedbackEntity.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
                _columnsFeedbackEntity.put("stars", new TableInfo.Column("stars", "INTEGER", true, 0, null, 1));
                _columnsFeedbackEntity.put("subTime", new TableInfo.Column("subTime", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysFeedbackEntity = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesFeedbackEntity = new HashSet<>(0);
                TableInfo _infoFeedbackEntity = new TableInfo("feedback_entity", _columnsFeedbackEntity, _foreignKeysFeedbackEntity, _indicesFeedbackEntity);
                TableInfo _existingFeedbackEntity = TableInfo.read(db, "feedback_entity");
                // Any difference fails validation. For example, an existing table where stars is
                // nullable gives a false result, and Room will not open the database with it.
                if (!_infoFeedbackEntity.equals(_existingFeedbackEntity)) {
                    // The message shows both the expected and the found table description, for
                    // diagnosing the mismatch.
                    return new RoomOpenHelper.ValidationResult(false, "feedback_entity(com.cydalin.drfoneapp.room.entity.FeedbackEntity).\n Expected:\n" + _infoFeedbackEntity + "\n Found:\n" + _existingFeedbackEntity);
                } else {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
            }
        }, "8d5b97e757bdca674891e0d2a6d55d0a", "31280cb8fad407e01fcb1bcda9669896");
        // Uses the database name and the open-helper factory from the builder configuration, with
        // the callback above attached.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread; the delete and VACUUM below can block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Deletes the rows inside a transaction, so the clear either completes or is rolled
            // back.
            _db.execSQL("DELETE FROM `feedback_entity`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Checkpoints the write-ahead log first. VACUUM then runs only when no outer
            // transaction is still open, because SQLite does not allow VACUUM inside a
            // transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations are declared.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // The type converters the DAO needs are taken from FeedbackDaoImpl.
        _typeConvertersMap.put(FeedbackDao.class, FeedbackDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
