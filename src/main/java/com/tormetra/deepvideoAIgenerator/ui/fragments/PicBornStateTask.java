/*
 * Marks one AI picture as generated by setting picBornState to 1 in two places: the database row
 * loaded by id and the in-memory entity. It then redraws the item at position in the history
 * adapter.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.db.greendao.AiPicDbDataEntityDao;
import com.tormetra.baselib.entities.AiPicDbDataEntity;

public final class PicBornStateTask implements Runnable {
    public final AiDrawingFragment fragment;
    public final AiPicDbDataEntity entity;
    public final AiPicDbDataEntityDao dao;
    public final long id;
    public final int position;

    public PicBornStateTask(AiDrawingFragment fragment, AiPicDbDataEntity entity, AiPicDbDataEntityDao dao, long id, int position) {
        this.fragment = fragment;
        this.entity = entity;
        this.dao = dao;
        this.id = id;
        this.position = position;
    }

    @Override
    public final void run() {
        // When entity is null, nothing is written and no item is refreshed.
        if (entity != null) {
            AiPicDbDataEntity dbEntity = dao.load(id);
            dbEntity.picBornState = 1;
            dao.update(dbEntity);
            entity.setPicBornState(1);
            fragment.historyAdapter.refreshItem(position);
        }
    }
}
