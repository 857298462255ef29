/*
 * Retry and close handler for the network reminder popup of the chat catalogue fragment.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.pop.PopNetworkRemind;

public final class NetworkRemindListener2 implements PopNetworkRemind.NetworkRemindListener {
    public final ChatCatalogueFragment fragment;

    public NetworkRemindListener2(ChatCatalogueFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Closing takes no action, so no data is reloaded.
     */
    @Override
    public final void onClose() {
    }

    @Override
    public final void onRetry() {
        fragment.initData();
        fragment.networkRemindPopup.dismiss();
    }
}
