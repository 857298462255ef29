/*
 * Holds a lazily created instance and a static check that a path is a ready file at least
 * UserManage.kilobyte long.
 */
package com.tormetra.baselib.utils;

import com.tormetra.baselib.mgr.UserManage;

import java.util.ArrayList;

public final class UserChecker {

    public static UserChecker mInstance;

    public UserChecker() {
        new ArrayList<>();
    }

    public static UserChecker getInstance() {
        if (mInstance == null) {
            mInstance = new UserChecker();
        }
        return mInstance;
    }

    /**
     * The length is read only after AppDirUtils.isFileReady passes. A file exactly
     * UserManage.kilobyte long counts as valid.
     */
    public static boolean isValid(String path) {
        if (AppDirUtils.isFileReady(path) && AppDirUtils.getFileLength(path) >= UserManage.kilobyte) {
            return true;
        }
        return false;
    }

}
