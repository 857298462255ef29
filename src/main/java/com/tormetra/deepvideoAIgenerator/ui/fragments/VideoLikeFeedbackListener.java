/*
 * Feedback-popup callback for one video exchange item. When the form is submitted with the
 * checkbox set, it reports feedback for the chat id through the fragment's presenter, stores like
 * state 2 on the entity in the local database, and refreshes that item's row.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.entities.VideoExchangeDBEntity;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.pop.PopFeedbackWindow;
import com.tormetra.baselib.presenters.ExchangeVideoPresenter;

public final class VideoLikeFeedbackListener implements PopFeedbackWindow.OnFeedbackListener {
    public final ExchangeVideoFragment fragment;
    public final String chatId;
    public final VideoExchangeDBEntity exchangeEntity;
    public final int position;

    public VideoLikeFeedbackListener(ExchangeVideoFragment fragment, String chatId, VideoExchangeDBEntity exchangeEntity, int position) {
        this.fragment = fragment;
        this.chatId = chatId;
        this.exchangeEntity = exchangeEntity;
        this.position = position;
    }

    @Override
    public final void onSubmit(String reason, boolean isCheckBox) {
        // A submission with the checkbox unset does nothing at all, including not reporting the
        // reason.
        if (isCheckBox) {
            ((ExchangeVideoPresenter) fragment.getPresenter()).reportFeedback(2, chatId, reason);
            exchangeEntity.likeState = 2;
            // The database is updated from the same entity object the row shows. The position was
            // fixed at construction, so it must still point to this entity for the refresh to show
            // the new state.
            DaoMigrationHelper.daoSession.videoExchangeDao.update(exchangeEntity);
            fragment.exchangeAdapter.notifyItemChanged(position);
        }
    }
}
