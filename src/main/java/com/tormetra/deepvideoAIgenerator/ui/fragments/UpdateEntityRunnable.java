package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.entities.ExVideoEntity;
import com.tormetra.deepvideoAIgenerator.R;

/**
 * Applies one polled exchange state on the UI thread: the adapter moves the running row to the
 * new state; queued and exchanging keep the processing panel (queued shows the queue and the
 * estimated wait in minutes); any settled state (finished, failed, cancelled, or resultVal 3)
 * stops the polling and brings the upload button back.
 */
public final class UpdateEntityRunnable implements Runnable {
    public final ExchangeVideoFragment fragment;
    public final boolean inLine;
    public final int waitMinutes;
    public final ExVideoEntity entity;
    public final boolean isExchanging;
    public final boolean isExchangeFinish;
    public final boolean isExchangeFailed;
    public final boolean isExchangeCancel;
    public final boolean isChattingGoLogin;

    public UpdateEntityRunnable(ExchangeVideoFragment fragment, boolean inLine, int waitMinutes, ExVideoEntity entity,
                                boolean isExchanging, boolean isExchangeFinish, boolean isExchangeFailed,
                                boolean isExchangeCancel, boolean isChattingGoLogin) {
        this.fragment = fragment;
        this.inLine = inLine;
        this.waitMinutes = waitMinutes;
        this.entity = entity;
        this.isExchanging = isExchanging;
        this.isExchangeFinish = isExchangeFinish;
        this.isExchangeFailed = isExchangeFailed;
        this.isExchangeCancel = isExchangeCancel;
        this.isChattingGoLogin = isChattingGoLogin;
    }

    @Override
    public final void run() {
        fragment.exchangeAdapter.onExchangeStateChanged(entity);
        if (inLine) {
            fragment.showProcessingState();
            // A reported queue length of 0 counts as 1, as the poll spacing does.
            int queueLength = Math.max(entity.queueLeng, 1);
            fragment.statusText.setText(fragment.getString(R.string.s_progress_wait_tip_foramt,
                    String.valueOf(queueLength), String.valueOf(waitMinutes)));
        } else if (isExchanging) {
            fragment.showProcessingState();
            fragment.statusText.setText("VIP加速生成中");
        } else if (isExchangeFinish || isExchangeFailed || isExchangeCancel || isChattingGoLogin) {
            fragment.handler.removeCallbacks(fragment.runnable);
            fragment.resetUploadState();
        }
    }
}
