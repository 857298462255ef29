package anim;

import com.tormetra.baselib.widgets.AiComparisonImageView;

/**
 * Auto sweep of a comparison picture: each run moves the divider one step and posts itself again
 * on the view's autoHandler, until the view's handler callbacks are removed.
 */
public final class InspirationListAdapter implements Runnable {
    public final AiComparisonImageView view;

    public InspirationListAdapter(AiComparisonImageView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.stepSweep();
        view.autoHandler.postDelayed(this, AiComparisonImageView.SWEEP_DELAY_MS);
    }
}
