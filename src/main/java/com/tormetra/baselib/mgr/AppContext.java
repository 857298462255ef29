package com.tormetra.baselib.mgr;

import android.content.Context;

import app.AppContextHolder;

/**
 * The application holder (see AppContextHolder) under the name AppContext; get() gives the
 * application context, getInstance() the one instance.
 */
public class AppContext extends AppContextHolder {

    private static final AppContext appContextHolder = new AppContext();

    public static AppContext getInstance() {
        return appContextHolder;
    }

    public static Context get() {
        return application;
    }
}
