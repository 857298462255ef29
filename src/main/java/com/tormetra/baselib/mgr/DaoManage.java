package com.tormetra.baselib.mgr;

/**
 * DaoMigrationHelper under the name the trailer code uses for it: DaoManage.daoSession is the
 * same shared greenDAO session as DaoMigrationHelper.daoSession.
 */
public class DaoManage extends DaoMigrationHelper {
}
