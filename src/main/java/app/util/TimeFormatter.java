package app.util;

import java.util.concurrent.Executor;

/**
 * The executor that runs each task at once on the thread that hands it over.
 */
public final class TimeFormatter {

    private static final Executor DIRECT = Runnable::run;

    private TimeFormatter() {
    }

    public static Executor directExecutor() {
        return DIRECT;
    }

    /** Same as directExecutor, under the name some callers use. */
    public static Executor now() {
        return DIRECT;
    }
}
