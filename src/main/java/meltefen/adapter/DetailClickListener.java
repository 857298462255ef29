/*
 * Opens the detail preview for a trailer history row when it is tapped. Nothing happens if the
 * adapter is in edit mode or has no callback.
 */
package meltefen.adapter;

import android.view.View;

import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.deepvideoAIgenerator.ui.trailer.TrailerHistoryItemCallback;

public final class DetailClickListener implements View.OnClickListener {
    public final TrailerHistoryAdapter adapter;
    public final VideoDetailEntity entity;

    public DetailClickListener(TrailerHistoryAdapter trailerHistoryAdapter, VideoDetailEntity entity) {
        this.adapter = trailerHistoryAdapter;
        this.entity = entity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // In edit mode this tap does nothing.
        if (this.adapter.editMode) {
            return;
        }
        TrailerHistoryAdapter.ActionCallback actionCallback = this.adapter.callback;
        if (actionCallback != null) {
            // The callback is cast to TrailerHistoryItemCallback; another ActionCallback
            // implementation would throw ClassCastException.
            VideoDetailEntity entity = this.entity;
            ((TrailerHistoryItemCallback) actionCallback).onPreview(entity);
        }
    }
}
