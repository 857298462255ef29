/*
 * Process-wide holder built lazily by getInstance. It keeps a context, a task list, a pending
 * count, a handler and a cached thread pool, which starts threads on demand and reuses idle ones.
 */
package com.tormetra.baselib.utils;

import android.content.Context;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LastSaveTimeStore {

    public final Context context;
    public static volatile LastSaveTimeStore lastSaveTimeStore;
    public final ArrayList tasks;
    public int pendingCount;
    public Handler handler;
    public ExecutorService executor = Executors.newCachedThreadPool();

    public LastSaveTimeStore(Context context) {
        this.context = new WeakReference<>(context).get();
        tasks = new ArrayList();
    }

    /**
     * Double-checked locking with the volatile field builds at most one instance. Only the first
     * caller's context is kept.
     */
    public static LastSaveTimeStore getInstance(Context context) {
        if (lastSaveTimeStore == null) {
            synchronized (LastSaveTimeStore.class) {
                if (lastSaveTimeStore == null) {
                    lastSaveTimeStore = new LastSaveTimeStore(context);
                }
            }
        }
        return lastSaveTimeStore;
    }

    public static void logTimestamp(long millis) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HH-mm-ss");
        String formattedDate = dateFormat.format(new Date(millis));
    }

}
