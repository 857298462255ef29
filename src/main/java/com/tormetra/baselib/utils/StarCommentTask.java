package com.tormetra.baselib.utils;

/**
 * Run on a pool thread by checkCommentPrompt for a non-VIP user in the daytime: asks the server
 * whether the prompt may show (isShowComment) and, if so, has the main thread show the star pop
 * with this task's kind.
 */
public final class StarCommentTask implements Runnable {
    public final CommentManager owner;
    public final int kind;

    public StarCommentTask(CommentManager owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (CommentManager.isShowComment()) {
            owner.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    owner.showStarCommentPop(kind);
                }
            });
        }
    }
}
