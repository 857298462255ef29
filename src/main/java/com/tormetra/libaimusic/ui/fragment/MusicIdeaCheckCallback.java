package com.tormetra.libaimusic.ui.fragment;

/**
 * The idea text check callback of AiMusicFragment; this$0 lets the posted step show its toast on
 * the fragment's activity.
 */
public final class MusicIdeaCheckCallback {
    public final AiMusicFragment this$0;

    public MusicIdeaCheckCallback(AiMusicFragment outer) {
        this.this$0 = outer;
    }
}
