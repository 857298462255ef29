package com.tormetra.baselib.mgr;

import results.IntentCallback;

/**
 * Holds the callback that a detail screen hands its result intent to, such as the token of a
 * record it deleted. Null while no screen waits for a result.
 */
public final class ResultManager {

    private static ResultManager instance;

    public IntentCallback callback;

    private ResultManager() {
    }

    public static synchronized ResultManager getInstance() {
        if (instance == null) {
            instance = new ResultManager();
        }
        return instance;
    }
}
