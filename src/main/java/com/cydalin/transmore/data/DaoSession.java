package com.cydalin.transmore.data;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The transfer module's database session: its one table, the transfer records, created on
 * first use.
 */
public class DaoSession extends AbstractDaoSession {

    public DaoSession(Database db) {
        super(db);
        TaskDBInfoDao.createTable(db, true);
        DaoConfig taskConfig = new DaoConfig(db, TaskDBInfoDao.class);
        taskConfig.initIdentityScope(IdentityScopeType.Session);
        registerDao(TaskDBInfo.class, new TaskDBInfoDao(taskConfig, this));
    }
}
