/*
 * Asks the history fragment's presenter to load the first page again with cursor UNSET_ID, without
 * touching page or any view state.
 */
package com.tormetra.libimgvideo.ui;

import com.tormetra.baselib.presenters.ImgVideoHistoryPresenter;

public final class HistoryReloadRunnable implements Runnable {

    public final AiImgVideoHistoryFragment fragment;

    public HistoryReloadRunnable(AiImgVideoHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ((ImgVideoHistoryPresenter) fragment.getPresenter()).loadHistory(AiImgVideoHistoryFragment.UNSET_ID, 0);
    }
}
