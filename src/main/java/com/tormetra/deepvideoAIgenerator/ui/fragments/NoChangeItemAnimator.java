package com.tormetra.deepvideoAIgenerator.ui.fragments;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.u12b8_2;

/**
 * 列表无变化动画器
 */
public final class NoChangeItemAnimator extends u12b8_2 {

    /**
     * Answers true for every holder, whatever its state.
     */
    @Override
    public final boolean ኸ(RecyclerView.ViewHolder viewHolder) {
        return true;
    }

    /**
     * 条目变更时不播放动画，直接结束
     */
    @Override
    public final boolean 䁒(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
        // Only the old holder is passed on. newHolder and the four coordinates are ignored.
        㗻(oldHolder);
        return false;
    }
}
