/*
 * Relays background-music selector events to TrailerVoiceManager, forwarding a selection to the
 * manager's listener and turning a retry into a new list load.
 */
package com.tormetra.libaitrailer.mgr;

import com.tormetra.baselib.entities.BgmVoiceEntity;
import com.tormetra.libaitrailer.pop.PopTrailerBgmSelector;

public final class BgmSelectBridgeAlt implements PopTrailerBgmSelector.BgmSelectListener {
    public final TrailerVoiceManager presenter;

    public BgmSelectBridgeAlt(TrailerVoiceManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onBgmSelected(BgmVoiceEntity bgmEntity) {
        // The listener is read on every call, so one swapped onto the manager later still gets
        // later picks.
        TrailerVoiceManager.BgmVoiceListener listener = this.presenter.listener;
        if (listener != null) {
            listener.onVoiceSelected(bgmEntity);
        }
    }

    @Override
    public final void onRetry() {
        this.presenter.loadBgmList();
    }
}
