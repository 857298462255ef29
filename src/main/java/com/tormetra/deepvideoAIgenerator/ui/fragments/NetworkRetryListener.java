/*
 * Handles the retry action of the network reminder popup for the scene template fragment: it
 * closes the popup, shows loading and reloads the scene for the current child directory's key.
 * Closing the popup does nothing extra.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.pop.PopNetworkRemind;

public final class NetworkRetryListener implements PopNetworkRemind.NetworkRemindListener {
    public final SceneTemplateFragment owner;
    public NetworkRetryListener(SceneTemplateFragment owner) { this.owner = owner; }
    @Override public void onRetry() {
        owner.networkRemindPop.dismiss();
        owner.showLoading();
        owner.toolsPresenter.loadScene(owner.childDir.getSceneKey());
    }
    @Override public void onClose() { }
}
