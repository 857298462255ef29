/*
 * Defers a call to the owning CommentManager's showCommentPop(0) so it can be posted as a
 * Runnable.
 */
package com.tormetra.baselib.utils;

public final class CallbackRunnable implements Runnable {

    public final int mode;
    public final CommentManager owner;

    public CallbackRunnable(CommentManager cm, int mode) {
        this.mode = mode;
        this.owner = cm;
    }

    @Override
    public final void run() {
        // Every mode value, 0 or any other, reaches the same branch.
        switch (mode) {
            case 0:
            default:
                owner.showCommentPop(0);
                break;
        }
    }
}
