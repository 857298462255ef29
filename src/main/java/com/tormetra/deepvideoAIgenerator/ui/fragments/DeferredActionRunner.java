/*
 * Runs one of two deferred actions on the drawing fragment, chosen by actionType.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

public final class DeferredActionRunner implements Runnable {
    public final int actionType;
    public final AiDrawingFragment owner;

    public DeferredActionRunner(AiDrawingFragment owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Case 0 shows the network reminder; any other value dismisses networkRemindPop, which
        // must then be non-null.
        switch (actionType) {
            case 0:
                this.owner.showNetworkRemind();
                return;
            default:
                owner.networkRemindPop.dismiss();
                return;
        }
    }
}
