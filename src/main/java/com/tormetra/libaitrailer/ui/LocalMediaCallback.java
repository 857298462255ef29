package com.tormetra.libaitrailer.ui;

import com.tormetra.libselector.entity.LocalMedia;

import selector.Callback;

/**
 * Selector callback for LocalMedia items that only keeps a reference to the make fragment.
 */
public final class LocalMediaCallback implements Callback<LocalMedia> {
    public final MelteFenMakeFragment owner;

    public LocalMediaCallback(MelteFenMakeFragment owner) {
        this.owner = owner;
    }
}
