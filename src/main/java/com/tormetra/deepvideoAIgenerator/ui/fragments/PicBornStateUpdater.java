/*
 * Runnable that marks one AI picture record as generated. It loads the row with the given id
 * through the greenDAO dao, sets picBornState to 1 and writes it back. It sets the same value on
 * the in-memory entity, then asks the fragment's history adapter to refresh the item at position.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.db.greendao.AiPicDbDataEntityDao;
import com.tormetra.baselib.entities.AiPicDbDataEntity;

import org.greenrobot.greendao.AbstractDao;

public final class PicBornStateUpdater implements Runnable {
    public final AiDrawingFragment fragment;
    public final AiPicDbDataEntity entity;
    public final AiPicDbDataEntityDao dao;
    public final long id;
    public final int position;

    @Override
    public void run() {
        AiDrawingFragment fragment = this.fragment;
        AiPicDbDataEntity entity = this.entity;
        AbstractDao dao = this.dao;
        long id = this.id;
        int position = this.position;
        int defaultValue = AiDrawingFragment.DEFAULT_VALUE;
        // A null in-memory entity also skips the database update.
        if (entity == null) {
            return;
        }
        AiPicDbDataEntity entity1 = (AiPicDbDataEntity) dao.load(id);
        entity1.picBornState = 1;
        dao.update(entity1);
        entity.picBornState = 1;
        // The refresh comes after both writes, so the redrawn item sees picBornState 1.
        fragment.historyAdapter.refreshItem(position);
    }

    public PicBornStateUpdater(AiDrawingFragment fragment, AiPicDbDataEntity entity, AiPicDbDataEntityDao dao, long id, int position) {
        this.fragment = fragment;
        this.entity = entity;
        this.dao = dao;
        this.id = id;
        this.position = position;
    }
}
