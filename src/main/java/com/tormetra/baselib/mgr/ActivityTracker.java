package com.tormetra.baselib.mgr;

import android.app.Activity;
import android.app.Application;

import com.tormetra.deepvideoAIgenerator.ui.AiMixVideoScheduleActivity;
import com.tormetra.deepvideoAIgenerator.ui.MivoViaScheduleActivity;
import com.tormetra.deepvideoAIgenerator.ui.QuateTorHistoryPagerActivity;

import java.util.HashMap;
import java.util.Iterator;

import app.AppContextHolder;

/**
 * The application holder (see AppContextHolder) with the AI pages that recorded themselves, keyed
 * by class name, so that a later screen can close them: the history pager, the video schedule
 * screens, or all of them.
 */
public class ActivityTracker extends AppContextHolder {

    private static com.tormetra.baselib.mgr.ActivityTracker tracker;

    /** The last recorded page of each class, by class name. */
    public final HashMap<String, Activity> activityMap = new HashMap<>();

    public static synchronized com.tormetra.baselib.mgr.ActivityTracker getInstance() {
        if (tracker == null) {
            tracker = new com.tormetra.baselib.mgr.ActivityTracker();
        }
        return tracker;
    }

    public final Application getApplication() {
        return application;
    }

    public final synchronized void recordActivity(Activity activity) {
        activityMap.put(activity.getClass().getName(), activity);
    }

    public final void finishQuateTorHistoryPager() {
        finishRecorded(QuateTorHistoryPagerActivity.class);
    }

    /** Both kinds of video schedule screen, as AppNavigator.openVideoSchedule opens either. */
    public final void finishMivoViaSchedule() {
        finishRecorded(MivoViaScheduleActivity.class, AiMixVideoScheduleActivity.class);
    }

    public final void finishAllAiPages() {
        finishRecorded();
    }

    /**
     * Finishes the recorded pages of the given classes (all recorded pages when none is given)
     * and drops them from the map.
     */
    private synchronized void finishRecorded(Class<?>... pageClasses) {
        Iterator<Activity> iterator = activityMap.values().iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            boolean matches = pageClasses.length == 0;
            for (Class<?> pageClass : pageClasses) {
                if (pageClass.isInstance(activity)) {
                    matches = true;
                    break;
                }
            }
            if (matches) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                iterator.remove();
            }
        }
    }

    /** The holder under the name some callers reach it by through this class. */
    public static class AppContextHolder extends app.AppContextHolder {
    }
}
