package com.tormetra.baselib.utils;

/**
 * Posted to CommentManager.mainHandler by the night-time branch of checkCommentPrompt once
 * isShowComment() has allowed the prompt. Outside 7:00 to 20:59 non-VIP users get the star pop,
 * so this shows it with kind 0, the same kind the offline branch uses.
 */
public final class CommentTask implements Runnable {
    public final int mode;
    public final CommentManager owner;

    public CommentTask(CommentManager owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.showStarCommentPop(0);
    }
}
