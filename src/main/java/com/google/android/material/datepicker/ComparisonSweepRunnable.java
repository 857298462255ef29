package com.google.android.material.datepicker;

import com.tormetra.baselib.widgets.AiComparisonImageView;

/**
 * Auto sweep of a before/after picture: each run moves the divider one step and runs again after
 * SWEEP_DELAY_MS on the view's handler, until the view is detached (which clears that handler).
 */
public final class ComparisonSweepRunnable implements Runnable {
    public final AiComparisonImageView view;

    public ComparisonSweepRunnable(AiComparisonImageView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (!view.isAttachedToWindow()) {
            return;
        }
        view.stepSweep();
        // Dropping any pending run first keeps a single sweep going when the task is posted again.
        view.handler.removeCallbacks(this);
        view.handler.postDelayed(this, AiComparisonImageView.SWEEP_DELAY_MS);
    }
}
