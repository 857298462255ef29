package com.tormetra.baselib.mgr;

import com.tormetra.baselib.db.greendao.DaoSession;

/**
 * DaoMigrationHelper under the name the picture cache code uses for it (daoSession is the shared
 * session); session and instance are the greenDAO sessions the trailer and video exchange
 * callers open themselves on first use.
 */
public class DaoSessionHolder extends DaoMigrationHelper {
    public static DaoSession session;
    public static DaoSession instance;
}
