package androidx.activity;

import android.view.View;

import java.util.concurrent.Executor;

/**
 * Stand-in for activity 1.8's ComponentActivity.ReportFullyDrawnExecutorApi16Impl (our build keeps
 * activity 1.2.4): holds the fully-drawn report currentRunnable and runs it once, on the decor
 * view's next turn.
 */
public final class ReportFullyDrawnExecutorImpl implements Executor {

    public final ComponentActivity activity;
    /** The report still to run; cleared once it has run. */
    public Runnable currentRunnable;

    public ReportFullyDrawnExecutorImpl(ComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(Runnable runnable) {
        currentRunnable = runnable;
        View decorView = activity.getWindow().getDecorView();
        decorView.post(new DeferredTaskRunnable(0, this));
    }
}
