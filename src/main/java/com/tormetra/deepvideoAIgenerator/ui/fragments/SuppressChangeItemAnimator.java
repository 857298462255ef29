/*
 * Item animator under which changed rows redraw in place without the default change animation,
 * while add, remove and move still animate normally.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

public final class SuppressChangeItemAnimator extends DefaultItemAnimator {

    @Override
    public final boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
        // Always reusing the holder means a change never needs a separate new holder.
        return true;
    }

    @Override
    public final boolean animateChange(RecyclerView.ViewHolder oldHolder,
                                       RecyclerView.ViewHolder newHolder,
                                       int fromLeft, int fromTop,
                                       int toLeft, int toTop) {
        // Reporting the old holder finished right away completes the change even though nothing
        // animates.
        dispatchAnimationFinished(oldHolder);
        return false;   // 不执行默认闪烁动画
    }
}
