package com.tormetra.libaimusic.ui.fragment;

/**
 * The idea text check callback of AiMusicFragment; this$0 lets the posted step show its toast on
 * the fragment's activity.
 */
public final class AiMusicFragment$8 {
    public final AiMusicFragment this$0;

    public AiMusicFragment$8(AiMusicFragment outer) {
        this.this$0 = outer;
    }
}
