/*
 * Opens a video-material picker for one history item and, once a material is chosen, makes sure
 * the item is checked by clicking its view. The popup gets the owner's context, the item's video
 * URL and its position.
 */
package meltefen.adapter;

import android.view.View;

import com.tormetra.baselib.pop.trailers.PopSelectVideoMaterial;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.libpicdance.entities.ZaltaRelHistoryEntity;

public final class MaterialSelectClickListener implements View.OnClickListener {
    public final ZaltaRelHistoryEntity entity;
    public final ZaltaRelWorksAdapter owner;
    public final View view;
    public final int position;

    public MaterialSelectClickListener(ZaltaRelWorksAdapter zaltaRelWorksAdapter, ZaltaRelHistoryEntity entity, int position, View view) {
        this.owner = zaltaRelWorksAdapter;
        this.entity = entity;
        this.position = position;
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ZaltaRelWorksAdapter.WorksCallback worksCallback = this.owner.callback;
        if (worksCallback != null) {
            worksCallback.getClass();
        }
        // The chosen index i is not used here; only the fact that a choice was made matters.
        PopupUtils.showSelectVideoMaterial(this.owner.context, this.entity.videoUrl, this.position, new PopSelectVideoMaterial.VideoSelectListener() {
            @Override // com.tormetra.baselib.pop.trailers.PopSelectVideoMaterial.VideoSelectListener
            public final void onVideoSelected(int i) {
                MaterialSelectClickListener listener = MaterialSelectClickListener.this;
                // selecting a material also checks the item if it is not checked yet
                if (listener.entity.checked) {
                    return;
                }
                // Going through performClick rather than setting the flag means the view's own
                // click listener runs exactly as it does for a real tap.
                listener.view.performClick();
            }
        });
    }
}
