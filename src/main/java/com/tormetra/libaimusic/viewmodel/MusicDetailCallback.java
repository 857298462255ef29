package com.tormetra.libaimusic.viewmodel;

/**
 * The music detail request callback; enclosing lets the posted step hand the result to the view model.
 */
public final class MusicDetailCallback {
    public final AiMusicPlayViewModel enclosing;

    public MusicDetailCallback(AiMusicPlayViewModel outer) {
        this.enclosing = outer;
    }
}
