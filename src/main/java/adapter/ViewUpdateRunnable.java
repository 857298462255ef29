/*
 * Deferred view update that holds one target object and one int; action fixes both the target's
 * type and the meaning of the int. The int is an insert position for a BaseRecyclerAdapter, a
 * content height in pixels for a PopSelectVideoMaterial, a playback time in milliseconds for an
 * AiMixVideoScheduleActivity, or an item index for an AiDrawingFragment's history adapter.
 */
package adapter;

import com.tormetra.baselib.pop.trailers.PopSelectVideoMaterial;
import com.tormetra.baselib.widgets.QuateTorMixVideoClipView;
import com.tormetra.deepvideoAIgenerator.ui.AiMixVideoScheduleActivity;
import com.tormetra.deepvideoAIgenerator.ui.MixVideoSeekRunnable;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiDrawingFragment;

public final class ViewUpdateRunnable implements Runnable {
    // selects which of the updates in run() is performed
    public final int action;
    public final Object target;
    public final int value;

    /**
     * target must be of the type that the chosen action casts to, or run() throws a
     * ClassCastException.
     */
    public ViewUpdateRunnable(int value, Object target, int action) {
        this.action = action;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                BaseRecyclerAdapter baseRecyclerAdapter = (BaseRecyclerAdapter) this.target;
                int i = this.value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseRecyclerAdapter, "this$0");
                baseRecyclerAdapter.notifyItemRangeInserted(i, 1);
                return;
            case 1:
                PopSelectVideoMaterial popSelectVideoMaterial = (PopSelectVideoMaterial) this.target;
                int height = this.value;
                // Changing the layout params alone does not resize the view; requestLayout is what
                // makes the new height take effect.
                popSelectVideoMaterial.contentView.getLayoutParams().height = height;
                popSelectVideoMaterial.contentView.requestLayout();
                return;
            case 2:
                AiMixVideoScheduleActivity aiMixVideoScheduleActivity = (AiMixVideoScheduleActivity) this.target;
                int millis = this.value;
                int defaultIndex = AiMixVideoScheduleActivity.DEFAULT_INDEX;
                aiMixVideoScheduleActivity.getClass();
                // The seek is posted to the UI thread. The clip strip then scrolls by the gap
                // between the time's pixel offset and selectedPosition, rounded up: 2500 ms at 40
                // pixels per second gives 100, so with selectedPosition 60 it scrolls 40 pixels
                // horizontally.
                aiMixVideoScheduleActivity.runOnUiThread(new MixVideoSeekRunnable(aiMixVideoScheduleActivity, millis));
                QuateTorMixVideoClipView quateTorMixVideoClipView = aiMixVideoScheduleActivity.clipView;
                quateTorMixVideoClipView.recyclerView.scrollBy((int) Math.ceil(((millis / 1000.0f) * quateTorMixVideoClipView.pixelsPerSecond) - quateTorMixVideoClipView.selectedPosition), 0);
                return;
            default:
                AiDrawingFragment aiDrawingFragment = (AiDrawingFragment) this.target;
                aiDrawingFragment.historyAdapter.refreshItem(this.value);
                return;
        }
    }
}
