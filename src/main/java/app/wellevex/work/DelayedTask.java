/*
 * Runnable that captures a CommonUtils, an executor, a start time and a completer. When run, it
 * builds an AiFileType from them plus the utils' context and schedules it on that same executor.
 * run itself does no further work, so the real step happens later on the executor's thread.
 */
package app.wellevex.work;

import android.content.Context;

import callback.FutureAdapter;

import java.util.concurrent.Executor;

public final class DelayedTask implements Runnable
{
    public final CommonUtils utils;
    public final Executor executor;
    /**
     * Passed unchanged to AiFileType; this class never reads it itself.
     */
    public final long startMillis;
    public final FutureAdapter.Completer completer;
    
    // Hands the next step, with the owner's context, to the given executor.
    @Override
    public final void run() {
        final CommonUtils utils = this.utils;
        final Executor executor = this.executor;
        final long startMillis = this.startMillis;
        final FutureAdapter.Completer completer = this.completer;
        // The context is read when run executes, not at construction.
        final Context context = utils.context;
        executor.execute(new AiFileType(utils, context, executor, completer, startMillis));
    }

    public DelayedTask(final CommonUtils utils, final Executor executor, final long startMillis, final FutureAdapter.Completer completer) {
        this.utils = utils;
        this.executor = executor;
        this.startMillis = startMillis;
        this.completer = completer;
    }
}
