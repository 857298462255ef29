package com.tormetra.baselib.mgr;

import android.app.Application;

import app.AppContextHolder;

/**
 * The application holder (see AppContextHolder) under the name the trailer code uses: db is the
 * Application it opens the database with.
 */
public class DbManage extends AppContextHolder {

    private static final DbManage manager = new DbManage();

    public Application db;

    public static DbManage getInstance() {
        manager.db = application;
        return manager;
    }
}
