package androidx.activity;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;

/** Delivers a result for a request code to its registered callback, or stores it as pending. */
public final class SynchronousResultRunnable implements Runnable {
    public final ActivityResultRegistry registry;
    public final int requestCode;
    public final ActivityResultContract.SynchronousResult synchronousResult;

    public SynchronousResultRunnable(ActivityResultRegistry registry, int i, ActivityResultContract.SynchronousResult holder) {
        this.registry = registry;
        this.requestCode = i;
        this.synchronousResult = holder;
    }

    @Override
    public final void run() {
        Object result = this.synchronousResult.getValue();
        // A request code with no key leaves the result neither delivered nor stored; with a
        // registered callback the result is delivered, otherwise it is kept as pending under its key.
        this.registry.dispatchResult(this.requestCode, result);
    }
}
