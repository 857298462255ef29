package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.pop.PopNetworkRemind;

/**
 * 重试网络请求数据
 */
public final class NetworkRemindCallback implements PopNetworkRemind.NetworkRemindListener {
    public final AiToolsCatalogueFragment fragment;

    public NetworkRemindCallback(AiToolsCatalogueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        // Retry reloads the data, then calls dismiss on the popup. Close does nothing.
        fragment.initData();
        fragment.networkRemindPop.dismiss();
    }

    @Override
    public void onClose() {

    }
}
