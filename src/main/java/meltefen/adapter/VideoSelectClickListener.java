/*
 * Shows the video material selection popup for one history item. When a video is picked for an
 * item not yet checked, it clicks the view given at construction, so that view's own click
 * handling runs.
 */
package meltefen.adapter;

import android.view.View;

import com.tormetra.baselib.entities.calnovik.CalnoVikHistoryItemEntity;
import com.tormetra.baselib.pop.trailers.PopSelectVideoMaterial;
import com.tormetra.baselib.utils.PopupUtils;

public final class VideoSelectClickListener implements View.OnClickListener {
    public final PicSingHistoryAdapter owner;
    public final CalnoVikHistoryItemEntity historyItem;
    public final int position;
    public final View view;

    public VideoSelectClickListener(PicSingHistoryAdapter adapter, CalnoVikHistoryItemEntity calnoVikHistoryItemEntity, int position, View view) {
        this.owner = adapter;
        this.historyItem = calnoVikHistoryItemEntity;
        this.position = position;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        PicSingHistoryAdapter.PicSingListener listener = this.owner.listener;
        if (listener != null) {
            listener.getClass();
        }
        // The popup gets the item's video URL and the stored position. The chosen index is never
        // read; only the fact that a choice was made matters.
        PopupUtils.showSelectVideoMaterial(this.owner.context, this.historyItem.videoUrl, this.position,
                new PopSelectVideoMaterial.VideoSelectListener() {
            @Override
            public final void onVideoSelected(int index) {
                if (historyItem.checked) {
                    return;
                }
                // This is the constructor's view, not the one clicked. Checked items return before
                // this point, so a later pick does not click their view again.
                VideoSelectClickListener.this.view.performClick();
            }
        });
    }
}
