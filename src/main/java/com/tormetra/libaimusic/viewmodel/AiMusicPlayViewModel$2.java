package com.tormetra.libaimusic.viewmodel;

/**
 * The like/dislike request callback; this$0 lets the posted step report a failed request to the
 * view model.
 */
public final class AiMusicPlayViewModel$2 {
    public final AiMusicPlayViewModel this$0;

    public AiMusicPlayViewModel$2(AiMusicPlayViewModel outer) {
        this.this$0 = outer;
    }
}
