/*
 * Handles tasks a thread pool rejects by only logging a warning, so the rejected task is dropped
 * instead of run or rethrown.
 */
package app.wellevex.work;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class CameraRejectionHandler implements RejectedExecutionHandler {
    @Override
    public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        Logger.warn("CameraExecutor", "A rejected execution occurred in CameraExecutor!");
    }
}
