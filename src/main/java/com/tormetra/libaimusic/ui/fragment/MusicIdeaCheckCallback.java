package com.tormetra.libaimusic.ui.fragment;

/**
 * The idea text check callback of AiMusicFragment; enclosing lets the posted step show its toast on
 * the fragment's activity.
 */
public final class MusicIdeaCheckCallback {
    public final AiMusicFragment enclosing;

    public MusicIdeaCheckCallback(AiMusicFragment outer) {
        this.enclosing = outer;
    }
}
