/*
 * Forwards a click on a trailer history row to the callback's onPreview with the row's entity.
 */
package meltefen.adapter;

import android.view.View;

import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.deepvideoAIgenerator.ui.trailer.TrailerHistoryItemCallback;

public final class PreviewClickListener implements View.OnClickListener {
    public final TrailerHistoryAdapter holder;
    public final VideoDetailEntity entity;

    public PreviewClickListener(TrailerHistoryAdapter adapter, VideoDetailEntity videoDetailEntity) {
        this.holder = adapter;
        this.entity = videoDetailEntity;
    }

    @Override
    public final void onClick(View view) {
        // Nothing happens in edit mode or without a callback, and a callback of another type makes
        // the cast throw.
        if (!this.holder.editMode && this.holder.callback != null) {
            ((TrailerHistoryItemCallback) this.holder.callback).onPreview(this.entity);
        }
    }
}
