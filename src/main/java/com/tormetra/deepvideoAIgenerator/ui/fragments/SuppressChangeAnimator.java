/*
 * Item animator that keeps DefaultItemAnimator's add, remove and move animations but finishes
 * change animations at once, rebinding changed items in place.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

public final class SuppressChangeAnimator extends DefaultItemAnimator {
    @Override
    public final boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
        // Returning true lets RecyclerView reuse the existing holder for a change instead of
        // creating a second holder to cross-fade.
        return true;
    }

    @Override
    public final boolean animateChange(RecyclerView.ViewHolder oldHolder,
                                       RecyclerView.ViewHolder newHolder,
                                       int fromLeft, int fromTop,
                                       int toLeft, int toTop) {
        // The change is still reported finished so the animator's bookkeeping completes; returning
        // false means no pending animation needs to run later.
        dispatchAnimationFinished(oldHolder);
        return false;
    }
}
