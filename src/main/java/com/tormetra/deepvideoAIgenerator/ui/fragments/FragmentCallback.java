/*
 * Implements MixVideoTaskManager.MixTaskObserver and keeps the VideoListFragment it was built with
 * in a final field.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.deepvideoAIgenerator.manage.MixVideoTaskManager;

public final class FragmentCallback implements MixVideoTaskManager.MixTaskObserver {
    public final VideoListFragment fragment;

    public FragmentCallback(VideoListFragment fragment) {
        this.fragment = fragment;
    }
}
