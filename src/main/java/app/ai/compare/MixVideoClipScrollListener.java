/*
 * Tracks the horizontal scroll of a mix video clip strip. Once scrolling stops, it converts the
 * accumulated pixel offset into milliseconds and has the schedule activity seek there on its UI
 * thread.
 */
package app.ai.compare;

import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.widgets.QuateTorMixVideoClipView;
import com.tormetra.deepvideoAIgenerator.ui.AiMixVideoScheduleActivity;
import com.tormetra.deepvideoAIgenerator.ui.MixVideoSeekRunnable;

public final class MixVideoClipScrollListener extends RecyclerView.OnScrollListener {

    public final QuateTorMixVideoClipView clipView;

    public MixVideoClipScrollListener(QuateTorMixVideoClipView clipView) {
        this.clipView = clipView;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 0: scrolling has stopped
        if (newState == 0) {
            int selectedPosition = clipView.selectedPosition;
            // Example: an offset of 300 px at 100 px per second gives 3 seconds, which is passed
            // on as 3000 ms.
            float seconds = selectedPosition / clipView.pixelsPerSecond;
            if (clipView.onVideoSeekCallback != null) {
                QuateTorMixVideoClipView.OnVideoSeekCallback callback = clipView.onVideoSeekCallback;
                // The seek callback must be an AiMixVideoScheduleActivity, or this cast throws
                // ClassCastException.
                MixVideoSeekRunnable mixVideoSeekRunnable = new MixVideoSeekRunnable((AiMixVideoScheduleActivity) callback, seconds * 1000);
                ((AiMixVideoScheduleActivity) callback).runOnUiThread(mixVideoSeekRunnable);
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int currentOffset = clipView.selectedPosition;
        // dx is signed, so scrolling back subtracts; selectedPosition is the running sum of every
        // dx seen.
        clipView.selectedPosition = currentOffset + dx;
    }
}
