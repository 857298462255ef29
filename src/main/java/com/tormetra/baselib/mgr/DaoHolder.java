package com.tormetra.baselib.mgr;

import com.tormetra.baselib.db.greendao.DaoSession;

/**
 * DaoMigrationHelper under the name the task code uses for it (daoSession is the shared
 * session); session is the greenDAO session the character callers open themselves on first use.
 */
public class DaoHolder extends DaoMigrationHelper {
    public static DaoSession session;
}
