package executors;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The executor background work is handed to, off the calling thread.
 */
public final class TimeFormatter {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private TimeFormatter() {
    }

    public static Executor getExecutor() {
        return EXECUTOR;
    }
}
