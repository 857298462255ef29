package com.tormetra.libaimusic.viewmodel;

/**
 * The music detail request callback; this$0 lets the posted step hand the result to the view model.
 */
public final class AiMusicPlayViewModel$1 {
    public final AiMusicPlayViewModel this$0;

    public AiMusicPlayViewModel$1(AiMusicPlayViewModel outer) {
        this.this$0 = outer;
    }
}
