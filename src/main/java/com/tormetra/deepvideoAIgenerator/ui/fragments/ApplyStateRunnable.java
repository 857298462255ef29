/*
 * Defers a call to scrollAfterUpdate on the page that owns the given ChatDialogueCallback, passing
 * the stored index and flag in that order when run.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

/**
 * 将状态变化交给对话页面处理
 */
public final class ApplyStateRunnable implements Runnable {
    public final ChatDialogueCallback owner;
    public final Boolean flag;
    public final int index;

    public ApplyStateRunnable(ChatDialogueCallback owner, Boolean flag, int index) {
        this.owner = owner;
        this.flag = flag;
        this.index = index;
    }

    @Override
    public void run() {
        owner.owner.scrollAfterUpdate(index, flag);
    }
}
