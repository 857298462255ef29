package common;

import java.util.concurrent.Executor;

import com.tormetra.baselib.utils.PlaybackStats;

/**
 * Small shared helpers the dispatchers call by this name.
 */
public final class CommonUtils {

    private static final Executor DIRECT = Runnable::run;

    /** Runs each task at once on the calling thread. */
    public static Executor directExecutor() {
        return DIRECT;
    }

    public static String formatDuration(long millis) {
        return PlaybackStats.formatDuration(millis);
    }

    private CommonUtils() {
    }
}
