package com.tormetra.baselib.mgr;

/**
 * DaoMigrationHelper under the name the start-up and storyboard code use for it:
 * DaoManager.daoSession is the same shared greenDAO session as DaoMigrationHelper.daoSession.
 */
public class DaoManager extends DaoMigrationHelper {
}
