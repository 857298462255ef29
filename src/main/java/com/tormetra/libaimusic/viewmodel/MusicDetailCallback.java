package com.tormetra.libaimusic.viewmodel;

/**
 * The music detail request callback; this$0 lets the posted step hand the result to the view model.
 */
public final class MusicDetailCallback {
    public final AiMusicPlayViewModel this$0;

    public MusicDetailCallback(AiMusicPlayViewModel outer) {
        this.this$0 = outer;
    }
}
