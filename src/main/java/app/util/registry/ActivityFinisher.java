/*
 * Wraps an activity in a Runnable whose run call finishes it, so finishing can be scheduled.
 */
package app.util.registry;

import android.app.Activity;

public final class ActivityFinisher implements Runnable {

    public final Activity activity;

    public ActivityFinisher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.finish();
    }
}
