/*
 * Handles the buttons of the network reminder popup for the board list activity. Retry dismisses
 * the popup and reloads the frame list; close dismisses it and finishes the activity.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import com.tormetra.baselib.pop.PopNetworkRemind;

/**
 * @desc : 网络提示弹窗点击监听
 */
public final class NetworkRemindListener implements PopNetworkRemind.NetworkRemindListener {
    public final AiChangeBoardListActivity activity;

    public NetworkRemindListener(AiChangeBoardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        activity.networkRemindPopup.dismiss();
        activity.loadFrameList();
    }

    @Override
    public final void onClose() {
        activity.networkRemindPopup.dismiss();
        activity.finish();
    }
}
