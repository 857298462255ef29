/*
 * Shows a toast over the application context: called on the main thread, it shows at once; from
 * any other thread, the same toast is posted to the main looper, so it is always shown on the main
 * thread.
 */
package androidx.appcompat.widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.AppContextHolder;

/**
 * Shows a toast over the application context from any thread.
 */
public final class AppInit {

    private AppInit() {
    }

    /** duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    public static void showToast(final String message, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppContextHolder.application, message, duration).show();
        } else {
            // Each off-thread call makes its own main-looper handler; the runnable reads the final
            // message and duration it captured.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppContextHolder.application, message, duration).show();
                }
            });
        }
    }
}
