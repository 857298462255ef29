/*
 * Adapts the platform back-invocation callback to one of two targets chosen by kind: kind 0
 * null-checks the target and invokes it as an Action, and every other kind runs it as a Runnable.
 * The target's type must match its kind.
 */
package androidx.activity;

import android.window.OnBackInvokedCallback;

import functions.Action;

import kotlin.jvm.internal.Intrinsics;

/** Forwards a back invocation to either a Kotlin action or a plain runnable. */
public final class OnBackInvokedForwarder implements OnBackInvokedCallback {
    public final int kind;
    public final Object target;

    public OnBackInvokedForwarder(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onBackInvoked() {
        switch (this.kind) {
            case 0:
                Action action = (Action) this.target;
                Intrinsics.checkNotNullParameter(action, "$onBackInvoked");
                action.invoke();
                return;
            default:
                ((Runnable) this.target).run();
                return;
        }
    }
}
