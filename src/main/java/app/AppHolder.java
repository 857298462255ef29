package app;

import android.app.Activity;
import android.content.Context;

/**
 * The application holder (see AppContextHolder) under the name AppHolder, with the main screen,
 * which MainActivity stores here each time it is resumed.
 */
public class AppHolder extends AppContextHolder {

    private static final AppHolder holder = new AppHolder();

    public static Activity mainActivity;

    public static AppHolder getInstance() {
        return holder;
    }

    public static Context get() {
        return application;
    }
}
