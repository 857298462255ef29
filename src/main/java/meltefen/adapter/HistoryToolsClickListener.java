/*
 * Opens the history tools popup for one trailer history row when it is clicked outside edit mode,
 * with a delete listener bound to the row's entity and the clicked view.
 */
package meltefen.adapter;

import android.view.View;

import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.deepvideoAIgenerator.pop.PopHistoryTools;
import com.tormetra.deepvideoAIgenerator.ui.fragments.VideoDeleteListener;
import com.tormetra.deepvideoAIgenerator.ui.trailer.TrailerHistoryFragment;
import com.tormetra.deepvideoAIgenerator.ui.trailer.TrailerHistoryItemCallback;

public final class HistoryToolsClickListener implements View.OnClickListener {
    public final TrailerHistoryAdapter holder;
    public final VideoDetailEntity entity;

    public HistoryToolsClickListener(TrailerHistoryAdapter adapter, VideoDetailEntity videoDetailEntity) {
        this.holder = adapter;
        this.entity = videoDetailEntity;
    }

    @Override
    public final void onClick(View view) {
        // Ignored in edit mode. The callback must be a TrailerHistoryItemCallback, or the cast
        // throws.
        if (!this.holder.editMode && this.holder.callback != null) {
            // The new popup is stored in the host fragment's popupWindow field before
            // showPopupWindow anchors it at the clicked view, so each click replaces the
            // fragment's reference with a fresh popup.
            TrailerHistoryFragment fragment = ((TrailerHistoryItemCallback) this.holder.callback).host;
            (fragment.popupWindow = new PopHistoryTools(fragment.fragmentActivity, new VideoDeleteListener(fragment, this.entity, view, 2))).showPopupWindow(view);
        }
    }
}
