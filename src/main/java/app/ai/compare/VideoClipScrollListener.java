/*
 * Tracks horizontal scrolling of a video clip strip by adding each dx into selectedPosition. When
 * scrolling stops, it converts that pixel offset to milliseconds for the clip view's seek
 * callback, if one is set.
 */
package app.ai.compare;

import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.widgets.QuateTorVideoClipView;

public final class VideoClipScrollListener extends RecyclerView.OnScrollListener {

    public final QuateTorVideoClipView clipView;

    public VideoClipScrollListener(QuateTorVideoClipView clipView) {
        this.clipView = clipView;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 0: scrolling has stopped
        if (newState == 0) {
            int selectedPosition = clipView.selectedPosition;
            float seconds = selectedPosition / clipView.pixelsPerSecond;
            if (clipView.onSeekCallback != null) {
                // Example: 450 px at 150 px per second is 3 seconds, so onSeek receives 3000.
                clipView.onSeekCallback.onSeek(seconds * 1000);
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int currentOffset = clipView.selectedPosition;
        clipView.selectedPosition = currentOffset + dx;
    }
}
