/*
 * On every scroll step, finds the adapter position of the item under a probe point near the
 * screen's horizontal centre. It stores that position on the load clip view and then calls update.
 */
package app.ai.compare;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.widgets.QuateTorVideoLoadClipView;

public final class VideoLoadScrollListener extends RecyclerView.OnScrollListener {

    public final QuateTorVideoLoadClipView loadView;

    public VideoLoadScrollListener(QuateTorVideoLoadClipView clipView) {
        this.loadView = clipView;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int centerX = loadView.context.getResources().getDisplayMetrics().widthPixels / 2;
        // Example: a 1080 px wide screen gives centerX 540; with dx 12 and dy 0 the probe point is
        // (552, 0).
        View childView = recyclerView.findChildViewUnder(centerX + dx, dy);
        loadView.position = recyclerView.getChildAdapterPosition(childView);
        int currentPosition = loadView.position;
        loadView.update();
    }
}
