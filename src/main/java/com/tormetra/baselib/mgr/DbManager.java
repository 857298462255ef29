package com.tormetra.baselib.mgr;

import android.app.Application;

import com.tormetra.baselib.db.greendao.DaoSession;

import app.AppContextHolder;

/**
 * The application holder (see AppContextHolder) under the name the database callers use: they
 * open the database with the Application they read here and keep their greenDAO session in
 * daoSession, made on first use.
 */
public class DbManager extends AppContextHolder {

    public static DaoSession daoSession;

    private static final DbManager manager = new DbManager();

    /** The Application, under the two names the callers read it by. */
    public Application database;
    public Application openHelper;

    public static DbManager getInstance() {
        manager.database = application;
        manager.openHelper = application;
        return manager;
    }
}
