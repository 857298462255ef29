package com.tormetra.libaitrailer.ui;

import com.tormetra.libaitrailer.mgr.MelteFenManager;
import com.tormetra.libselector.entity.LocalMedia;

import java.util.ArrayList;

import selector.Callback;

/**
 * Selector callback for LocalMedia items: the picked media become trailer materials, which
 * AddTrailerSelectRunnable adds to the make fragment's list on the UI thread.
 */
public final class LocalMediaCallback implements Callback<LocalMedia> {
    public final MelteFenMakeFragment owner;

    public LocalMediaCallback(MelteFenMakeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        if (result == null || result.isEmpty()) {
            return;
        }
        owner.fragmentActivity.runOnUiThread(new AddTrailerSelectRunnable(this, MelteFenManager.toTrailerEntities(result)));
    }
}
