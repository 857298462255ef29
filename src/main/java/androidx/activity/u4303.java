package androidx.activity;

import results.ResultBox;

/** Delivers a result for a request code to its registered callback, or stores it as pending. */
public final class u4303 implements Runnable {
    public final ComponentActivity$1 㹮;
    public final int 㘭;
    public final ResultBox.Holder ᑾ;

    public u4303(ComponentActivity$1 registry, int i, ResultBox.Holder holder) {
        this.㹮 = registry;
        this.㘭 = i;
        this.ᑾ = holder;
    }

    @Override
    public final void run() {
        androidx.activity.result.u35fb_2 registry = this.㹮;
        int requestCode = this.㘭;
        Object result = this.ᑾ.result;
        // A request code with no key leaves the result neither delivered nor stored.
        String key = (String) registry.ນ.get(requestCode);
        if (key != null) {
            androidx.activity.result.u35fb_2.ue99_2 callbackAndContract = (androidx.activity.result.u35fb_2.ue99_2) registry.㗻.get(key);
            if (callbackAndContract != null) {
                androidx.activity.result.ue99_2 callback = callbackAndContract.ນ;
                if (callback != null) {
                    // With a callback present, the result is delivered only if the key is removed
                    // from ᐸ; otherwise it is dropped.
                    if (registry.ᐸ.remove(key)) {
                        callback.ᅉ(result);
                    }
                    return;
                }
            }
            // With no callback, the result is kept in 㭜 under its key.
            registry.Ῥ.remove(key);
            registry.㭜.put(key, result);
        }
    }
}
