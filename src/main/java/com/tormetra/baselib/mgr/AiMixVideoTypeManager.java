/*
 * Posts a form with the app code and encrypted context parameters to the tag list address, then
 * routes the reply through the callback to the caller's listener.
 */
package com.tormetra.baselib.mgr;

import com.tormetra.baselib.net.ApiConstant;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.deepvideoAIgenerator.ui.MixVideoTabListener;

import app.AppLifecycleManager;
import okhttp3.FormBody;

/**
 * Loads the mix-video (montage) style tags (MIX_TAG_LIST). The answer reaches the listener through
 * MixVideoTabsCallback, with null when the request fails.
 */
public final class AiMixVideoTypeManager {
    public static AiMixVideoTypeManager instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static AiMixVideoTypeManager getInstance() {
        if (instance == null) {
            instance = new AiMixVideoTypeManager();
        }
        return instance;
    }

    public final void loadMixVideoTags(MixVideoTabListener listener) {
        // The param value is built from the application held by AppLifecycleManager, so that
        // application must be set before this runs.
        FormBody body = new FormBody.Builder()
                .add("appCode", "deepvideoai")
                .add("param", AttributionManager.encryptContextParams(AppLifecycleManager.application))
                .build();
        // The request is enqueued, so this returns at once and the listener is answered later.
        DataService.postEnqueue(ApiConstant.BASE_URL + ApiConstant.MIX_TAG_LIST, body, new MixVideoTabsCallback(listener));
    }
}
