/*
 * Invoking runs one of two calls chosen by index: 0 reports the target activity fully drawn, and
 * any other index runs the target as a NullResultAction, always returning null.
 */
package androidx.activity;

import functions.Action;

public final class ReportFullyDrawnAction implements Action {
    public final Object target;

    public final int index;

    public ReportFullyDrawnAction(int index, Object obj) {
        this.index = index;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                ComponentActivity activity = (ComponentActivity) this.target;
                activity.reportFullyDrawn();
                return null;
            // Every nonzero index lands here, so the target must be a NullResultAction or the cast
            // throws ClassCastException.
            default:
                ((app.ai.callback.NullResultAction) this.target).invoke();
                return null;
        }
    }
}
