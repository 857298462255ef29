package util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs posted tasks one after another on the thread of its looper.
 */
public final class TaskQueue {

    public final Handler handler;

    public TaskQueue(Looper looper) {
        this.handler = new Handler(looper);
    }

    public void post(Runnable task) {
        handler.post(task);
    }
}
