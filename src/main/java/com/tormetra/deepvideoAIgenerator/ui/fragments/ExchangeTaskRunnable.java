/*
 * Runs one of two steps for ExchangeVideoFragment, chosen by mode. Mode 0 starts an exchange. It
 * opens the shared DAO session if needed, picks the source video row and inserts a new exchange
 * row linked to it. It shows that row in the list, then stores the task id on the saved row and
 * starts the presenter's progress query. Any other mode scrolls the list to its last item.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.entities.VideoExchangeDBEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.presenters.ExchangeVideoPresenter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * 启动兑换任务并启动进度查询
 */
public final class ExchangeTaskRunnable implements Runnable {
    public final int mode;
    public final ExchangeVideoFragment owner;

    public ExchangeTaskRunnable(ExchangeVideoFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                owner.showProcessingState();
                // The session is created on first use and kept in a static field, so later runs
                // reuse it.
                if (DaoMigrationHelper.daoSession == null) {
                    DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().context));
                }
                AbstractDao videoExchangeDao = DaoMigrationHelper.daoSession.videoExchangeDao;
                // A lastLoadTime of 0 falls back to the last adapter item. The list must not be
                // empty; a normal item supplies its own id and an exchange item the id of its
                // source row.
                if (owner.time == 0L) {
                    List<VideoExchangeDBEntity> items = owner.exchangeAdapter.items;
                    VideoExchangeDBEntity exitItem = items.get(items.size() - 1);
                    if (exitItem.getIsNormalType()) {
                        owner.time = exitItem._id;
                    } else {
                        owner.time = exitItem.normalVideoId;
                    }
                }
                // The row with id time must exist, because its video path is copied into the new
                // entity.
                VideoExchangeDBEntity selectExitItem = (VideoExchangeDBEntity) videoExchangeDao.load(owner.time);
                VideoExchangeDBEntity dbNewEntity = new VideoExchangeDBEntity();
                dbNewEntity.dataType = VideoExchangeDBEntity.EXCHANGE_TYPE;
                dbNewEntity.normalVideoId = owner.time;
                dbNewEntity.exchangeState = 0;
                dbNewEntity.exTaskId = owner.taskId;
                dbNewEntity.normalVideoPath = selectExitItem.normalVideoPath;
                // insert returns the new row key, kept in startTime; the new row starts with
                // exchangeState 0 and points back to its source through normalVideoId.
                owner.startTime = videoExchangeDao.insert(dbNewEntity);
                owner.exchangeAdapter.addItem(dbNewEntity, false);
                owner.showDelayedRefresh();
                // The row is read back by that key and given the task id before the query starts;
                // if it cannot be loaded, no query is started.
                VideoExchangeDBEntity dbEntity = (VideoExchangeDBEntity) videoExchangeDao.load(owner.startTime);
                if (dbEntity != null) {
                    dbEntity.exTaskId = owner.taskId;
                    videoExchangeDao.update(dbEntity);
                    ExchangeVideoPresenter presenter = (ExchangeVideoPresenter) owner.getPresenter();
                    // The client returned by queryVideoDraw is kept on the fragment.
                    owner.okHttpClient = presenter.queryVideoDraw(owner.taskId);
                }
            }
            break;
            // getItemCount() - 1 is the last index, e.g. 4 for five items.
            default:
                owner.contentList.scrollToPosition(owner.exchangeAdapter.getItemCount() - 1);
                break;
        }
    }
}
