package com.tormetra.baselib.pop;

import com.tormetra.libimitation.entities.AiImitationListEntity;
import com.tormetra.libimitation.widgets.AiImitationListView;

/**
 * "Use this template" on the preview of an action template: the template at position is selected
 * in the list, as a tap on its tile would, and the preview closes.
 */
public final class MakeSameListener implements PopCornerVideoPreview.MakeSameListener {
    public final AiImitationListView view;
    public final int position;
    public final AiImitationListEntity entity;

    public MakeSameListener(AiImitationListView view, int position, AiImitationListEntity entity) {
        this.view = view;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public final void onMakeSame() {
        view.imitationAdapter.selectPosition(position);
        view.onSelectionChanged(entity);
        if (view.videoPreviewPop != null) {
            view.videoPreviewPop.dismiss();
        }
    }
}
