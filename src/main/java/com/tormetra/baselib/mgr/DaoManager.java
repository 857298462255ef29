package com.tormetra.baselib.mgr;

import com.tormetra.baselib.db.greendao.DaoSession;

/**
 * DaoMigrationHelper under the name the start-up and storyboard code use for it:
 * DaoManager.daoSession is the same shared greenDAO session as DaoMigrationHelper.daoSession.
 * session is the greenDAO session the music play screen opens itself on first use.
 */
public class DaoManager extends DaoMigrationHelper {
    public static DaoSession session;
}
