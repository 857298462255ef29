/*
 * Lazily created process-wide singleton that asks RecordService to stop by sending it an Intent
 * through startService; until application is assigned, stopRecordService does nothing.
 */
package com.tormetra.libaiwishhappy.mgr;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;

import com.tormetra.libaiwishhappy.recorder.RecordService;

public final class RecordServiceManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile RecordServiceManager instance;

    public Application application;

    public static RecordServiceManager getInstance() {
        if (instance == null) {
            synchronized (RecordServiceManager.class) {
                if (instance == null) {
                    instance = new RecordServiceManager();
                }
            }
        }
        return instance;
    }

    public final void stopRecordService() {
        if (application == null) {
            return;
        }
        // Any exception from startService is printed and swallowed, so callers never see a failed
        // stop.
        try {
            Intent intent = new Intent(application, RecordService.class);
            intent.putExtra("action_type", 2);
            application.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
