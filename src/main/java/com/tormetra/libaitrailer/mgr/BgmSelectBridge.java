/*
 * Connects the background-music selector popup to TrailerVoiceManager: a chosen entry goes to
 * whatever BgmVoiceListener the manager holds at that moment, and a retry reloads the music list
 * through the manager.
 */
package com.tormetra.libaitrailer.mgr;

import com.tormetra.baselib.entities.BgmVoiceEntity;
import com.tormetra.libaitrailer.pop.PopTrailerBgmSelector;

public final class BgmSelectBridge implements PopTrailerBgmSelector.BgmSelectListener {
        public final TrailerVoiceManager presenter;

        public BgmSelectBridge(TrailerVoiceManager presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onBgmSelected(BgmVoiceEntity bgmEntity) {
            TrailerVoiceManager.BgmVoiceListener listener = this.presenter.listener;
            // With no listener set, the pick is dropped.
            if (listener != null) {
                listener.onVoiceSelected(bgmEntity);
            }
        }

        @Override
        public final void onRetry() {
            this.presenter.loadBgmList();
        }
}
