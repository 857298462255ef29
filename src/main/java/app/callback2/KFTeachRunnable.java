/*
 * Forwards a stored countdown value to PopKFTeach.updateCountdown when run, so the update can be
 * posted as a Runnable.
 */
package app.callback2;

import com.tormetra.baselib.pop.PopKFTeach;

public final class KFTeachRunnable implements Runnable {

    public final PopKFTeach teach;
    public final int count;

    public KFTeachRunnable(PopKFTeach teach, int count) {
        this.teach = teach;
        this.count = count;
    }

    @Override
    public final void run() {
        PopKFTeach.updateCountdown(teach, count);
    }
}
