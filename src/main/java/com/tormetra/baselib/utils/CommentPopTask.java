/*
 * Depending on kind, either asks the server whether the comment prompt is enabled and posts a
 * follow-up to the manager's main handler only on a yes, or shows the comment prompt right away.
 */
package com.tormetra.baselib.utils;

import android.os.Handler;

public final class CommentPopTask implements Runnable {
    public final CommentManager manager;

    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                CommentPopTask.this.showCommentIfEnabled();
                break;
            default:
                CommentPopTask.this.showCommentPopNow();
                break;
        }
    }

    public CommentPopTask(CommentManager manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    public final void showCommentIfEnabled() {
        // This is a blocking network call, so kind 0 must run off the main thread.
        boolean showComment = CommentManager.isShowComment();
        if (showComment) {
            Handler mainHandler = manager.mainHandler;
            mainHandler.post(new CallbackRunnable(manager, 1));
        }
    }

    public final void showCommentPopNow() {
        manager.showCommentPop(1);
    }
}
