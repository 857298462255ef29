/*
 * Copies each observed lyrics string into the fragment's edit widget, replacing its input content;
 * the binding's container group must be an AiMusicEditWidget or the cast fails.
 */
package com.tormetra.libaimusic.ui.fragment;

import androidx.lifecycle.Observer;

import com.tormetra.libaimusic.widgets.AiMusicEditWidget;

public final class LyricsInputObserver implements Observer {
    public final AiMusicFragment fragment;

    public LyricsInputObserver(AiMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        String lyricsContent = (String) o;
        AiMusicEditWidget editWidget = (AiMusicEditWidget) fragment.binding.
                containerGroup;
        editWidget.setInputContent(lyricsContent);
    }
}
