/*
 * Redraws a circular progress view from the exchange adapter's selectedCount. It keeps reposting
 * itself on the main handler until the count reaches 100, then clears the adapter's progress
 * state.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import com.tormetra.baselib.entities.VideoExchangeDBEntity;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ExchangeVideoFragment;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorCircleProgress;

public final class CircleProgressTicker implements Runnable {

    public final VideoExchangeAdapter owner;
    public final QuateTorCircleProgress progress;
    public final VideoExchangeDBEntity entity;

    public CircleProgressTicker(VideoExchangeAdapter owner,
                                QuateTorCircleProgress progress,
                                VideoExchangeDBEntity entity) {
        this.owner    = owner;
        this.progress = progress;
        this.entity   = entity;
    }

    @Override
    public final void run() {
        // The count maps to degrees at 3.6 per step: 25 gives 90, and 100 gives a full 360.
        progress.sweepAngle = owner.selectedCount * 3.6f;

        progress.requestLayout();
        progress.postInvalidate();

        // Only a count of exactly 100 ends the loop; when the click listener is set, it must be an
        // ExchangeVideoFragment or the cast throws.
        if (owner.selectedCount == 100) {
            if (owner.clickListener != null) {
                ExchangeVideoFragment fragment = (ExchangeVideoFragment) owner.clickListener;
                entity.getIsInLine();
            }
            // 进度满后停止重绘并重置状态
            owner.mainHandler.removeCallbacks(owner.progressRunnable);
            owner.progressRunnable = null;
            owner.progressActive   = false;
            owner.selectedCount    = 0;
        } else {
            // Removing first keeps at most one pending copy of this runnable in the queue.
            owner.mainHandler.removeCallbacks(this);
            owner.mainHandler.post(this);
        }

    }
}
