/*
 * Keeps DefaultItemAnimator's add, remove and move animations but ends change animations at once.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * 列表无变化动画器
 */
public final class NoChangeItemAnimator extends DefaultItemAnimator {

    @Override
    public final boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
        // Returning true lets RecyclerView reuse the same holder for an update instead of creating
        // a second one.
        return true;
    }

    /**
     * 条目变更时不播放动画，直接结束
     */
    @Override
    public final boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
        // Finishes the old holder at once; returning false tells RecyclerView no animation is
        // pending.
        dispatchAnimationFinished(oldHolder);
        return false;
    }
}
