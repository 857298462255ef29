package com.tormetra.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window and screen helpers of the pages: the content drawn under a transparent status bar (the
 * page then pads its top by getStatusBarHeight), the status bar hidden, its height and the screen
 * size.
 */
public final class ScreenUtils {

    /** When set, immersive pages also draw under the navigation bar. */
    public static boolean fullScreen;

    private ScreenUtils() {
    }

    /** The status bar's height in pixels, 0 when the system names none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenHeight(Context context) {
        return PlaybackStats.getScreenHeight(context);
    }

    public static int dp2px(int dp) {
        return DimenUtils.dp2px(dp);
    }

    /** Lays the page out under a transparent status bar. */
    public static void setImmersive(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setFullScreen(Activity activity) {
        setImmersive(activity);
    }

    public static void applyFullScreen(Activity activity) {
        setImmersive(activity);
    }

    public static void fullDisplay(Activity activity) {
        setImmersive(activity);
    }

    public static void applyImmersive(Activity activity) {
        setImmersive(activity);
    }

    public static void makeImmersive(Activity activity) {
        setImmersive(activity);
    }

    public static void setImmersiveStatusBar(Activity activity) {
        setImmersive(activity);
    }

    public static void setStatusBarTransparent(Activity activity) {
        setImmersive(activity);
    }

    public static void setTransparentStatusBar(Activity activity) {
        setImmersive(activity);
    }

    public static void setTransparentStatus(Activity activity) {
        setImmersive(activity);
    }

    public static void transparentStatusBar(Activity activity) {
        setImmersive(activity);
    }

    public static void setupWindow(Activity activity) {
        setImmersive(activity);
    }

    public static void adaptToScreen(Activity activity) {
        setImmersive(activity);
    }

    /** Hides the status bar; the page takes the whole screen. */
    public static void hideStatusBar(Activity activity) {
        setImmersive(activity);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
