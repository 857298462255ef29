/*
 * Holds a reference to an ExchangeVideoFragment as an OnMediaSelectedListener and declares no
 * methods of its own.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import media.OnMediaSelectedListener;

public final class FragmentRefListener implements OnMediaSelectedListener {
    public final ExchangeVideoFragment fragment;

    public FragmentRefListener(ExchangeVideoFragment fragment) {
        this.fragment = fragment;
    }
}
