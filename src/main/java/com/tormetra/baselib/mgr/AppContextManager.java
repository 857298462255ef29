package com.tormetra.baselib.mgr;

import app.AppContextHolder;

/**
 * The application holder (see AppContextHolder) under the name AppContextManager; getInstance()
 * gives the one instance whose context and appContext callers read.
 */
public class AppContextManager extends AppContextHolder {

    private static final AppContextManager manager = new AppContextManager();

    public static AppContextManager getInstance() {
        return manager;
    }
}
