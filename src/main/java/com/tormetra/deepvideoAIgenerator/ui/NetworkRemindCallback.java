/*
 * Handles the chat screen's network-reminder popup. Retry dismisses the popup, shows loading and
 * reloads data for the catalogue's scene key, while close does nothing.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import com.tormetra.baselib.pop.PopNetworkRemind;

public final class NetworkRemindCallback implements PopNetworkRemind.NetworkRemindListener {
    public final ChatActivity activity;

    public NetworkRemindCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        this.activity.networkRemindPopup.dismiss();
        this.activity.showLoading();
        ChatActivity chatActivity = this.activity;
        chatActivity.presenter5.loadBySceneKey(chatActivity.catalogue.getSceneKey());
    }

    /**
     * Closing changes no screen state and starts no reload.
     */
    @Override
    public final void onClose() {
    }
}
