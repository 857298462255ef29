/*
 * Handles a submitted image feedback for one history item. When the submission is ready, it
 * reports the feedback with type 2 for the item's task and stores likeType 2 on the entity in the
 * local database. It then redraws only that item's row in the host's history adapter.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.support.v4.media.AddOrderPresenter;
import android.support.v4.media.PhotoViewListener;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiPicDbDataEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.pop.PopFeedbackWindow;

public final class FeedbackSubmitListener implements PopFeedbackWindow.OnFeedbackListener {
    public final DrawingFeedbackCallback holder;
    public final AiPicDbDataEntity entity;
    /**
     * The adapter position is captured when the listener is created and used unchanged for the row
     * refresh.
     */
    public final int position;

    public FeedbackSubmitListener(DrawingFeedbackCallback holder, AiPicDbDataEntity entity, int position) {
        this.holder = holder;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public final void onSubmit(String feedback, boolean isReady) {
        DrawingFeedbackCallback h = holder;
        AiPicDbDataEntity item = entity;
        int pos = position;
        // When isReady is false, nothing is reported, stored or redrawn.
        if (isReady) {
            h.host.getPresenter();
            BasePresenter.reportImageFeedback(2, item.getTaskId(), feedback);
            // likeType is set to the same value 2 that was just reported, so the stored state
            // matches the report.
            item.likeType = 2;
            // The database session is opened lazily the first time any caller needs it and then
            // shared through DaoMigrationHelper.
            if (DaoMigrationHelper.daoSession == null) {
                DaoMigrationHelper.daoSession = PhotoViewListener.newDaoSession(AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().context));
            }
            DaoMigrationHelper.daoSession.aiPicDbDataEntityDao.update(item);
            h.host.historyAdapter.notifyItemChanged(pos);
        }
    }
}
