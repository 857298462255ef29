/*
 * Confirm listener for a delete reminder popup in ExchangeVideoFragment. On confirm it deletes the
 * captured VideoExchangeDBEntity row through the greenDAO dao, then removes the item at the
 * captured position from the fragment's exchangeAdapter.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.db.greendao.VideoExchangeDBEntityDao;
import com.tormetra.baselib.entities.VideoExchangeDBEntity;
import com.tormetra.baselib.pop.PopDeleteRemind;

import org.greenrobot.greendao.AbstractDao;

public final class VideoDeleteConfirmCallback implements PopDeleteRemind.OnConfirmListener {
    public final ExchangeVideoFragment fragment;
    public final VideoExchangeDBEntityDao dao;
    public final VideoExchangeDBEntity entity;
    public final int position;

    @Override
    public void onConfirm() {
        ExchangeVideoFragment fragment = this.fragment;
        AbstractDao dao = this.dao;
        VideoExchangeDBEntity entity = this.entity;
        int position = this.position;
        int initialIndex = ExchangeVideoFragment.INITIAL_INDEX;
        dao.delete(entity);
        // The position is fixed when this listener is built, so it must still point at the
        // entity's row in the adapter when the user confirms.
        fragment.exchangeAdapter.removeItem(position);
    }

    public VideoDeleteConfirmCallback(ExchangeVideoFragment fragment, VideoExchangeDBEntityDao dao, VideoExchangeDBEntity entity, int position) {
        this.fragment = fragment;
        this.dao = dao;
        this.entity = entity;
        this.position = position;
    }
}
