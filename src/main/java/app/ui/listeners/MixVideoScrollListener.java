/*
 * Scroll listener that hides the mix-video style widget's loading view as soon as the user starts
 * dragging the list.
 */
package app.ui.listeners;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.deepvideoAIgenerator.widgets.QuateTorMixVideoStyleWidget;

public final class MixVideoScrollListener extends RecyclerView.OnScrollListener {
    public final QuateTorMixVideoStyleWidget widget;

    public MixVideoScrollListener(QuateTorMixVideoStyleWidget quateTorMixVideoStyleWidget) {
        this.widget = quateTorMixVideoStyleWidget;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        // State 1 is RecyclerView.SCROLL_STATE_DRAGGING. Idle (0) and settling (2) leave the
        // loading view as it is.
        if (i == 1) {
            this.widget.loadingView.setVisibility(View.GONE);
        }
    }
}
