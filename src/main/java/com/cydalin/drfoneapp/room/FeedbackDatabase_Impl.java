package com.cydalin.drfoneapp.room;

import a2.j_2;
import a2.k_2;

import app.feedback.dao.FeedbackDao;
import app.feedback.dao.FeedbackDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import w1.j0_2;
import w1.l0_2;
import w1.o_2;

public final class FeedbackDatabase_Impl extends FeedbackDatabase {
    /**
     * Created lazily with double-checked locking. volatile makes the assigned DAO visible to
     * threads that skip the lock. There is one DAO per database instance.
     */
    public volatile FeedbackDao feedbackEntityDao;

    @Override
    public FeedbackDao getFeedbackDao() {
        if (feedbackEntityDao != null) {
            return feedbackEntityDao;
        } else {
            synchronized (this) {
                if (feedbackEntityDao == null) {
                    feedbackEntityDao = new FeedbackDaoImpl(this);
                }

                return feedbackEntityDao;
            }
        }
    }

    @Override
    public o_2 g() {
        HashMap<String, String> _tempStringMap = new HashMap<>(0);
        HashMap<String, Set<String>> _tempSetMap = new HashMap<>(0);
        // This table name must match the one created in the open callback below.
        return new o_2(this, _tempStringMap, _tempSetMap, "feedback_entity");
    }

    @Override
    public k_2 h(w1.f_2 configuration) {
        // The hash written into room_master_table in a(db) is the same literal passed after this
        // callback; change both together.
        final l0_2 _openCallback = new l0_2(configuration, new l0_2.b_2(1) {
            @Override
            public void a(j_2 db) {
                // Column types and NOT NULL flags here must match the descriptors built in g(db),
                // or g(db) reports a mismatch.
                db.g("CREATE TABLE IF NOT EXISTS `feedback_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `email` TEXT, `content` TEXT, `stars` INTEGER NOT NULL, `subTime` INTEGER NOT NULL)");
                db.g("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.g("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8d5b97e757bdca674891e0d2a6d55d0a')");
            }

            @Override
            public void b(j_2 db) {
                // Drops the table with all stored feedback, then passes the database to every
                // entry of h.
                db.g("DROP TABLE IF EXISTS `feedback_entity`");
                if (FeedbackDatabase_Impl.this.h != null) {
                    int _size = FeedbackDatabase_Impl.this.h.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        ((j0_2.b_2)FeedbackDatabase_Impl.this.h.get(_i)).b(db);
                    }
                }

            }

            @Override
            public void c(j_2 db) {
                if (FeedbackDatabase_Impl.this.h != null) {
                    int _size = FeedbackDatabase_Impl.this.h.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        ((j0_2.b_2)FeedbackDatabase_Impl.this.h.get(_i)).a(db);
                    }
                }

            }

            @Override
            public void d(j_2 db) {
                // Field a is set before u(db) and before the entries of h are called, so they all
                // see this database.
                FeedbackDatabase_Impl.this.a = db;
              FeedbackDatabase_Impl.this.u(db);
                if (FeedbackDatabase_Impl.this.h != null) {
                    int _size = FeedbackDatabase_Impl.this.h.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        ((j0_2.b_2)FeedbackDatabase_Impl.this.h.get(_i)).c(db);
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
                HashMap<String, y1.e_2.a_2> _columnsFeedbackEntity = new HashMap<>(5);
                // The boolean is true exactly for the NOT NULL columns. The 1 in fourth place
                // appears only on id, the primary key.
                _columnsFeedbackEntity.put("id", new y1.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsFeedbackEntity.put("email", new y1.e_2.a_2("email", "TEXT", false, 0, null, 1));
                _columnsFeedbackEntity.put("content", new y1.e_2.a_2("content", "TEXT", false, 0, null, 1));
                _columnsFeedbackEntity.put("stars", new y1.e_2.a_2("stars", "INTEGER", true, 0, null, 1));
                _columnsFeedbackEntity.put("subTime", new y1.e_2.a_2("subTime", "INTEGER", true, 0, null, 1));
                HashSet<y1.e_2.c_2> _foreignKeysFeedbackEntity = new HashSet<>(0);
                HashSet<y1.e_2.e_3> _indicesFeedbackEntity = new HashSet<>(0);
                y1.e_2 _infoFeedbackEntity = new y1.e_2("feedback_entity", _columnsFeedbackEntity, _foreignKeysFeedbackEntity, _indicesFeedbackEntity);
                y1.e_2 _existingFeedbackEntity = y1.e_2.a(db, "feedback_entity");
                // A differing schema returns false with both descriptions in the message; a match
                // returns true with no message.
                if (!_infoFeedbackEntity.equals(_existingFeedbackEntity)) {
                    return new l0_2.c_2(false, "feedback_entity(com.cydalin.drfoneapp.room.entity.FeedbackEntity).\n Expected:\n" + _infoFeedbackEntity + "\n Found:\n" + _existingFeedbackEntity);
                } else {
                    return new l0_2.c_2(true, null);
                }
            }
        }, "8d5b97e757bdca674891e0d2a6d55d0a", "31280cb8fad407e01fcb1bcda9669896");
        k_2.b_2 _sqliteConfig = k_2.b_2.a(configuration.a).c(configuration.b).b(_openCallback).a();
        final k_2 _helper = configuration.c.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<x1.a_2> j(Map<Class<Object>, Object> autoMigrationSpecs) {
        // Always an empty list, whatever specs are passed in.
        return Arrays.asList(new x1.a_2[0]);
    }

    @Override
    public Set<Class<Object>> o() {
        final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> p() {
        final HashMap _typeConvertersMap = new HashMap<>();
        // Only FeedbackDao is registered, mapped to whatever FeedbackDaoImpl lists as required.
        _typeConvertersMap.put(FeedbackDao.class, FeedbackDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
