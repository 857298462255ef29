/*
 * Mode 0 checks CommentManager.isShowComment() and, only if it is true, posts a mode-1 task to the
 * owner's mainHandler. Any other mode calls owner.showCommentPop(1) directly, so the popup opens
 * on the thread that mainHandler serves.
 */
package com.tormetra.baselib.utils;

public final class UserBusyPopupTask implements Runnable {
    public final int mode;
    public final CommentManager owner;

    public UserBusyPopupTask(final CommentManager commentManager, final int mode) {
        super();
        this.mode = mode;
        this.owner = commentManager;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                if (CommentManager.isShowComment()) {
                    owner.mainHandler.post(new UserBusyPopupTask(owner, 1));
                }
                break;
            default:
                owner.showCommentPop(1);
                break;
        }
    }
}
