package com.tormetra.libaimusic.pop;

import com.tormetra.baselib.entities.aimusic.AiMusicStyleInfoEntity;

/**
 * Reply handler of the music style info request of a style popup; a successful reply becomes the
 * popup's styleInfo and the popup is redrawn from it.
 */
public final class MusicStyleCallback {
    public final StylePopup popup;

    public MusicStyleCallback(StylePopup popup) {
        this.popup = popup;
    }

    /** A popup that shows music style info. */
    public abstract static class StylePopup {
        public AiMusicStyleInfoEntity styleInfo;

        /** Redraws the popup's views from styleInfo. */
        public abstract void refreshView();
    }
}
