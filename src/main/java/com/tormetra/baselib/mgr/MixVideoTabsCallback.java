/*
 * Turns the reply of the mix-video tab request into the tab list for a MixVideoTabListener; a
 * failed request, a null parse result or a code other than 1 all hand the listener null.
 */
package com.tormetra.baselib.mgr;

import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.net.RequestCallback;
import com.tormetra.deepvideoAIgenerator.ui.MixVideoTabListener;

import java.util.List;

import json.JsonHelper;

public final class MixVideoTabsCallback extends RequestCallback {
    public final MixVideoTypeLoader.TabsCallback listener;

    /**
     * Kept as a TabsCallback field, but each answer casts it back to MixVideoTabListener.
     */
    public MixVideoTabsCallback(MixVideoTabListener mixVideoTabListener) {
        this.listener = mixVideoTabListener;
    }

    @Override // com.tormetra.baselib.net.RequestCallback
    public final void onFailed(String str) {
        ((MixVideoTabListener) this.listener).onTabsLoaded(null);
    }

    @Override // com.tormetra.baselib.net.RequestCallback
    public final void onSuccess(String str) {
        // The token's generic type makes result a List of AiMixVideoTabEntity.
        HttpResult httpResult = (HttpResult) new JsonHelper().fromJson(str, new MixVideoTabListTypeToken().getType());
        // Only code 1 hands result on, and result can itself be null.
        if (httpResult == null) {
            ((MixVideoTabListener) this.listener).onTabsLoaded(null);
        } else if (httpResult.code == 1) {
            ((MixVideoTabListener) this.listener).onTabsLoaded((List) httpResult.result);
        } else {
            ((MixVideoTabListener) this.listener).onTabsLoaded(null);
        }
    }
}
