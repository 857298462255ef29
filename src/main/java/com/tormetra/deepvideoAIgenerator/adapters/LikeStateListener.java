package com.tormetra.deepvideoAIgenerator.adapters;

import com.tormetra.baselib.entities.AiPicDbDataEntity;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorLikeStateWidget;

/**
 * Like or dislike tapped on one finished picture; the picture list's callback decides what to
 * report. Repeating the state the picture already has (likeType 1 liked, 2 disliked) does nothing.
 */
public final class LikeStateListener implements QuateTorLikeStateWidget.OnLikeStateChangeListener {
    public final PictureListAdapter adapter;
    public final AiPicDbDataEntity entity;
    public final int position;

    public LikeStateListener(PictureListAdapter adapter, AiPicDbDataEntity entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public final void onLikeStateChanged(boolean isLike) {
        if ((isLike && entity.likeType == 1) || (!isLike && entity.likeType == 2)) {
            return;
        }
        // Likes and dislikes are ignored while the list is in edit mode.
        if (adapter.callback != null && !adapter.editMode) {
            adapter.callback.onItemAction(isLike, position, entity);
        }
    }
}
