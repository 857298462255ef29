/*
 * Applies a like or dislike tapped on one exchanged-video row. A like is reported through
 * BasePresenter.reportFeedback, stored in likeState, written to the video exchange table and
 * redrawn. A dislike instead opens a feedback dialog that receives the fragment, task id, entity
 * and position.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.text.TextUtils;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.VideoExchangeDBEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoSessionHolder;
import com.tormetra.baselib.presenters.ExchangeVideoPresenter;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ExchangeVideoFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.VideoLikeFeedbackListener;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorLikeStateWidget;

public final class LikeStateCallback implements QuateTorLikeStateWidget.OnLikeStateChangeListener {
    public final VideoExchangeAdapter owner;
    public final VideoExchangeDBEntity videoEntity;
    public final int position;

    public LikeStateCallback(VideoExchangeAdapter owner, VideoExchangeDBEntity videoEntity, int position) {
        this.owner = owner;
        this.videoEntity = videoEntity;
        this.position = position;
    }

    @Override
    public final void onLikeStateChanged(boolean isLike) {
        // A like when likeState is already 1, or a dislike when it is already 2, repeats the
        // current state and is dropped.
        if (isLike && videoEntity.likeState == 1) {
            return;
        }
        if (!isLike && videoEntity.likeState == 2) {
            return;
        }
        VideoExchangeAdapter.ChangeListener callback = owner.callback;
        // The adapter's callback must be an ExchangeVideoFragment. A null callback or an empty
        // exTaskId makes the tap do nothing, and likeState stays unchanged.
        if (callback != null) {
            ExchangeVideoFragment fragment = (ExchangeVideoFragment) callback;
            String exTaskId = videoEntity.exTaskId;
            if (!TextUtils.isEmpty(exTaskId)) {
                if (isLike) {
                    ExchangeVideoPresenter presenter = (ExchangeVideoPresenter) fragment.getPresenter();
                    BasePresenter.reportFeedback(1, exTaskId, "");
                    // likeState is set before the database update, so the stored row holds 1.
                    videoEntity.likeState = 1;
                    // open the database session on first use
                    if (DaoSessionHolder.instance == null) {
                        DaoSessionHolder.instance = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().context));
                    }
                    DaoSessionHolder.instance.videoExchangeDao.update(videoEntity);
                    fragment.exchangeAdapter.refreshItem(position);
                } else {
                    // Nothing changes here on a dislike; dialog type 5 and its listener handle the
                    // rest.
                    PopupUtils.showDialog(5, new VideoLikeFeedbackListener(fragment, exTaskId, videoEntity, position));
                }
            }
        }
    }
}
