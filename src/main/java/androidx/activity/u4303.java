package androidx.activity;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;

/** Delivers a result for a request code to its registered callback, or stores it as pending. */
public final class u4303 implements Runnable {
    public final ActivityResultRegistry 㹮;
    public final int 㘭;
    public final ActivityResultContract.SynchronousResult ᑾ;

    public u4303(ActivityResultRegistry registry, int i, ActivityResultContract.SynchronousResult holder) {
        this.㹮 = registry;
        this.㘭 = i;
        this.ᑾ = holder;
    }

    @Override
    public final void run() {
        ActivityResultRegistry registry = this.㹮;
        int requestCode = this.㘭;
        Object result = this.ᑾ.getValue();
        // A request code with no key leaves the result neither delivered nor stored; with a
        // registered callback the result is delivered, otherwise it is kept as pending under its key.
        registry.dispatchResult(requestCode, result);
    }
}
