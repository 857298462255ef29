package com.tormetra.libaimusic.viewmodel;

/**
 * The like/dislike request callback; enclosing lets the posted step report a failed request to the
 * view model.
 */
public final class MusicLikeCallback {
    public final AiMusicPlayViewModel enclosing;

    public MusicLikeCallback(AiMusicPlayViewModel outer) {
        this.enclosing = outer;
    }
}
