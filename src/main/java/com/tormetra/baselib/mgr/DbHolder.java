package com.tormetra.baselib.mgr;

import com.tormetra.baselib.db.greendao.DaoSession;

/**
 * DaoMigrationHelper under the name the trailer history code uses for it (daoSession is the
 * shared session); database is the greenDAO session the video exchange caller opens itself on
 * first use.
 */
public class DbHolder extends DaoMigrationHelper {
    public static DaoSession database;
}
