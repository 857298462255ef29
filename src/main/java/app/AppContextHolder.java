package app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.tormetra.deepvideoAIgenerator.IApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the Application and the activities that are alive in it. IApplication creates one
 * instance, stores itself in application and registers lifecycleCallbacks, which keep the list of
 * live activities; the static getters answer from that list.
 * The nested classes below and the top-level AppLifecycleManager, ActivityTracker, AppHolder,
 * AppManager and AppContext extend this class, so the code that reads the holder under one of
 * those names reads the same statics.
 */
public class AppContextHolder {

    public static AppContextHolder instance;

    public static Application application;

    /**
     * Other names the code reads the Application under. attach sets them from application: when a
     * holder is created after application is set, and when an activity is created.
     */
    public static Application app;
    public static Application appContext;
    public static Application context;
    public static Application topApplication;

    /** Live activities, oldest first. The last one is the activity in front. */
    private static final List<Activity> liveActivities = new ArrayList<>();

    /** Class name of the main screen, set by IApplication. */
    public String mainActivityName;

    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new LifecycleCallbacks();

    public AppContextHolder() {
        if (application != null) {
            attach(application);
        }
    }

    public static AppContextHolder getInstance() {
        return instance;
    }

    private static void attach(Application app) {
        application = app;
        AppContextHolder.app = app;
        appContext = app;
        context = app;
        topApplication = app;
    }

    /**
     * The activity in front: the one resumed last among those not yet destroyed, or null when no
     * activity is alive.
     */
    public static Activity getCurrentActivity() {
        synchronized (liveActivities) {
            return liveActivities.isEmpty() ? null : liveActivities.get(liveActivities.size() - 1);
        }
    }

    public static Activity getTopActivity() {
        return getCurrentActivity();
    }

    public static Activity currentActivity() {
        return getCurrentActivity();
    }

    public static Context getContext() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    /**
     * Called once the user has agreed to the protocol (at start when it was agreed before, see
     * IApplication, or from PopProtocol). The identifier SDKs that need the agreement are outside
     * this tree; the flag tells SplashActivity, which polls it, that the startup init has run.
     */
    public static void initAfterAgreement() {
        IApplication.initFlag = true;
    }

    public static void onProtocolAgreed() {
        initAfterAgreement();
    }

    /** Keeps liveActivities: created adds, resumed moves to the end, destroyed removes. */
    private static final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (context == null) {
                attach(application != null ? application : activity.getApplication());
            }
            synchronized (liveActivities) {
                liveActivities.remove(activity);
                liveActivities.add(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            synchronized (liveActivities) {
                liveActivities.remove(activity);
                liveActivities.add(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (liveActivities) {
                liveActivities.remove(activity);
            }
        }
    }

    /** The same holder under the names callers use for it. */
    public static class AppLifecycleManager extends AppContextHolder {
    }

    public static class ActivityTracker extends AppContextHolder {
    }

    public static class Provider extends AppContextHolder {
    }

    public static class AcsConfig extends AppContextHolder {
    }

    public static class ActivityHolder extends AppContextHolder {

        /** The activity in front, as {@link #getCurrentActivity()}. */
        public static Activity current() {
            return getCurrentActivity();
        }
    }

}
