package com.tormetra.baselib.mgr;

import android.app.Application;

import app.AppContextHolder;

/**
 * The application holder (see AppContextHolder) under the name the video task code uses:
 * database is the Application it opens the database with. (The chat record database has its
 * own app.chatrecord.DatabaseManager.)
 */
public class DatabaseManager extends AppContextHolder {

    private static final DatabaseManager manager = new DatabaseManager();

    public Application database;

    public static DatabaseManager getInstance() {
        manager.database = application;
        return manager;
    }
}
