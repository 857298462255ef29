/*
 * Runnable whose taskKind picks the work done on a CommentManager.
 */
package com.tormetra.baselib.utils;

public final class PostRunnable implements Runnable {
    final public CommentManager owner;
    final public int taskKind;

    public PostRunnable(CommentManager owner, int taskKind) {
        this.taskKind = taskKind;
        this.owner = owner;
    }


    @Override
    public final void run() {
        // Kind 0 posts a kind-1 CallbackRunnable to the main handler only when isShowComment is
        // true. Any other kind calls checkCommentPrompt directly on the thread that runs this.
        switch (taskKind) {
            case 0:
                CommentManager commentManager = this.owner;
                if (commentManager.isShowComment()) {
                    commentManager.mainHandler.post(new CallbackRunnable(commentManager, 1));
                    return;
                }
                return;
            default:
                this.owner.checkCommentPrompt();
                return;
        }

    }


}
