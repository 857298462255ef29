package com.tormetra.baselib.utils;

import android.app.Activity;

import app.AppContextHolder;

/**
 * The "sp_config" preference accessors of ConfigPreferences under the name AppInit, plus the two
 * calls its callers add: init() makes the shared ConfigPreferences instance, getCurrentActivity()
 * answers the activity in front (see AppContextHolder).
 */
public final class AppInit extends ConfigPreferences {

    public static void init() {
        ConfigPreferences.getInstance();
    }

    public static Activity getCurrentActivity() {
        return AppContextHolder.getCurrentActivity();
    }
}
