package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.pop.PopNetworkRemind;
import com.tormetra.baselib.utils.ImagePreviewUtils;

/**
 * Network-error popup listener of ExchangeVideoFragment's video submission (SwitchDispatchRunnable
 * case 0): retry dismisses the popup and submits again with the value the failed submission
 * echoed back (SubmitVideoCallback); close does nothing.
 */
public final class NetworkRemindListener implements PopNetworkRemind.NetworkRemindListener {
    public final ExchangeVideoFragment fragment;
    public final String value;

    public NetworkRemindListener(ExchangeVideoFragment fragment, String value) {
        this.fragment = fragment;
        this.value = value;
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onRetry() {
        if (ImagePreviewUtils.networkRemindPopup != null) {
            ImagePreviewUtils.networkRemindPopup.dismiss();
        }
        ExchangeVideoFragment.uploadVideo(fragment, value);
    }
}
