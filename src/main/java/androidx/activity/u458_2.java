package androidx.activity;

import android.window.OnBackInvokedCallback;

import functions.Action;

import kotlin.jvm.internal.Intrinsics;

/** Forwards a back invocation to either a Kotlin action or a plain runnable. */
public final class u458_2 implements OnBackInvokedCallback {
    public final int ນ;
    public final Object ᅉ;

    public u458_2(int i, Object obj) {
        this.ນ = i;
        this.ᅉ = obj;
    }

    @Override
    public final void onBackInvoked() {
        // Index 0 expects an Action and rejects null; any other index treats the target as a
        // Runnable.
        switch (this.ນ) {
            case 0:
                Action action = (Action) this.ᅉ;
                Intrinsics.checkNotNullParameter(action, "$onBackInvoked");
                action.invoke();
                return;
            default:
                ((Runnable) this.ᅉ).run();
                return;
        }
    }
}
