/*
 * Runnable that performs one of two UI actions on an AiDrawingFragment, chosen by the type given
 * at construction: type 0 scrolls the history list to its last item, and any other type refreshes
 * the shown points from the current user's image-to-image points.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.mgr.UserManage;

public final class ActionRunnable implements Runnable {

    public final int type;
    public final AiDrawingFragment fragment;

    public ActionRunnable(AiDrawingFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                fragment.binding.recyclerView.scrollToPosition(fragment.historyAdapter.getItemCount() - 1);
                break;
            default:
                AiDrawingFragment picVideoFragment = fragment;
                picVideoFragment.updatePoints(UserManage.getUserBean().aiDrawImg2ImgPoints);
                break;
        }

    }
}
