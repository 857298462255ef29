/*
 * Finishes every activity held in a shared static stack, skipping null entries, and empties the
 * stack only after the whole iteration has run.
 */
package com.tormetra.baselib.utils;

import android.app.Activity;

import java.util.Iterator;

public final class ActivityFinisher {

    public static final ActivityStack activityStack = new ActivityStack();

    public static void finishAll() {
        Iterator<Activity> iterator = activityStack.activityIterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();

            if(activity == null) continue;
            activity.finish();
        }
        activityStack.clearActivities();
    }
}
