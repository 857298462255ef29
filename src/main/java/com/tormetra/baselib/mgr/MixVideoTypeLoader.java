package com.tormetra.baselib.mgr;

import com.tormetra.baselib.entities.aimixvideo.AiMixVideoTabEntity;

import java.util.List;

/**
 * The answer of the mix-video type tag request (AiMixVideoTypeManager).
 */
public interface MixVideoTypeLoader {

    interface TabsCallback {
        /** tabs is null when the request failed, the reply could not be read or its code was not 1. */
        void onTabsLoaded(List<AiMixVideoTabEntity> tabs);
    }
}
