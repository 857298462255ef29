/*
 * Opens a delete-confirmation popup for one video exchange record. Each action creates a new
 * PopDeleteRemind and stores it on the fragment, titles it with the confirmation question, and
 * gives it a DeleteRecordConfirmListener that holds the fragment and the record's database id
 * before showing it.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.entities.VideoExchangeDBEntity;
import com.tormetra.baselib.pop.PopDeleteRemind;

import views.ViewFinder;
import tasks.DeleteRecordConfirmListener;

public final class DeleteRecordClickListener extends ViewFinder {
    public final ExchangeVideoFragment fragment;
    public final VideoExchangeDBEntity entity;
    public DeleteRecordClickListener(ExchangeVideoFragment fragment, VideoExchangeDBEntity entity) {
        super();
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public final void onAction() {
        ExchangeVideoFragment exchangeVideoFragment = this.fragment;
        // The record id is read at click time, and that value is what the confirm listener
        // receives.
        long videoId = entity._id;
        int i = ExchangeVideoFragment.INITIAL_INDEX;
        exchangeVideoFragment.deleteRemindPop = new PopDeleteRemind(exchangeVideoFragment.fragmentActivity);
        exchangeVideoFragment.deleteRemindPop.setTitle("是否删除选中的记录");
        PopDeleteRemind remind = exchangeVideoFragment.deleteRemindPop;
        // The listener is set before showPopupWindow, so it is already in place when the popup
        // appears.
        remind.listener = new DeleteRecordConfirmListener(exchangeVideoFragment, videoId);
        remind.showPopupWindow();
    }
}
