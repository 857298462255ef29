package com.tormetra.baselib.mgr;

import app.AppContextHolder;

/**
 * The application holder (see AppContextHolder) under the name AppManager; getInstance() gives
 * the one instance whose context and application callers read.
 */
public class AppManager extends AppContextHolder {

    private static final AppManager manager = new AppManager();

    public static AppManager getInstance() {
        return manager;
    }
}
