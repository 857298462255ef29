package com.tormetra.baselib.utils;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

/**
 * Drops repeated taps. Each view keeps the time of its last accepted tap; a tap on the same view
 * within the interval (500 ms unless given) is reported as fast and does not move that time, so
 * a tap on another view is never blocked.
 */
public final class ClickUtils {

    public static final int DEFAULT_INTERVAL = 500;

    private static final WeakHashMap<View, Long> lastClickTimes = new WeakHashMap<>();

    private ClickUtils() {
    }

    public static boolean isFastClick(View view) {
        return isFastClick(DEFAULT_INTERVAL, view);
    }

    /** True when view was tapped less than intervalMillis ago; otherwise records this tap. */
    public static boolean isFastClick(int intervalMillis, View view) {
        long now = SystemClock.elapsedRealtime();
        synchronized (lastClickTimes) {
            Long last = lastClickTimes.get(view);
            if (last != null && now - last < intervalMillis) {
                return true;
            }
            lastClickTimes.put(view, now);
            return false;
        }
    }

    public static boolean isFastClickInterval(int intervalMillis, View view) {
        return isFastClick(intervalMillis, view);
    }

    public static boolean isFastDoubleClick(View view) {
        return isFastClick(DEFAULT_INTERVAL, view);
    }

    public static boolean isDoubleClick(View view) {
        return isFastClick(DEFAULT_INTERVAL, view);
    }

    /**
     * True when the view shows nothing to work on: a list with no items, a group with no children
     * or a constraint group that references no views. Any other view is not empty.
     */
    public static boolean isEmpty(View view) {
        if (view == null) {
            return true;
        }
        if (view instanceof RecyclerView) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
            return adapter == null || adapter.getItemCount() == 0;
        }
        if (view instanceof ViewGroup) {
            return ((ViewGroup) view).getChildCount() == 0;
        }
        if (view instanceof ConstraintHelper) {
            return ((ConstraintHelper) view).getReferencedIds().length == 0;
        }
        return false;
    }
}
