/*
 * Retry handler for the network reminder popup on the exchange page. On retry, unless the shared
 * PopupUtils flag is already set, it shows loading, sets the flag, uploads content again through
 * ExchangeVideoFragment.uploadVideo and posts PopupDismissTask(1) to the UI thread.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.pop.PopNetworkRemind;
import com.tormetra.baselib.utils.PopupUtils;

import app.tasks.PopupDismissTask;

public final class ExchangeNetworkRetryListener implements PopNetworkRemind.NetworkRemindListener {

    public final ExchangeVideoFragment fragment;
    public final String content;

    public ExchangeNetworkRetryListener(ExchangeVideoFragment fragment, String content) {
        this.fragment = fragment;
        this.content = content;
    }

    @Override
    public void onRetry() {
        // While the shared flag is set, retries are ignored. This call sets the flag before it
        // starts the upload.
        if (!PopupUtils.networkRemindCancelled) {
            fragment.showLoading();
            PopupUtils.networkRemindCancelled = true;
            ExchangeVideoFragment.uploadVideo(fragment, content);
            fragment.fragmentActivity.runOnUiThread(new PopupDismissTask(1));
        }
    }

    /**
     * Closing the popup leaves the flag and the page unchanged.
     */
    @Override
    public void onClose() {

    }
}
