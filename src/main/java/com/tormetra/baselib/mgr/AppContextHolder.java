package com.tormetra.baselib.mgr;

import com.tormetra.baselib.entities.aimixvideo.AiMixVideoTabEntity;

import java.util.List;

/**
 * Holds the callback through which the mix-video type tabs reach the screen that asked for them
 * (MixVideoTabListener, called from MixVideoTabsCallback). Not the application holder, which
 * is app.AppContextHolder.
 */
public final class AppContextHolder {

    private AppContextHolder() {
    }

    public interface TabsCallback extends MixVideoTypeLoader.TabsCallback {
        /** tabs is null when the request failed, the reply could not be read or its code was not 1. */
        void onTabsLoaded(List<AiMixVideoTabEntity> tabs);
    }
}
