package com.tormetra.libaimusic.viewmodel;

/**
 * The like/dislike request callback; this$0 lets the posted step report a failed request to the
 * view model.
 */
public final class MusicLikeCallback {
    public final AiMusicPlayViewModel this$0;

    public MusicLikeCallback(AiMusicPlayViewModel outer) {
        this.this$0 = outer;
    }
}
