package comparison;

import com.tormetra.baselib.widgets.AiComparisonImageView;

/**
 * Refresh task of a comparison picture: each run moves the divider one step and posts itself
 * again on the view's handler, until the page removes it.
 */
public final class ComparisonRunnable implements Runnable {
    public final AiComparisonImageView view;

    public ComparisonRunnable(AiComparisonImageView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.stepSweep();
        view.handler.postDelayed(this, AiComparisonImageView.SWEEP_DELAY_MS);
    }
}
