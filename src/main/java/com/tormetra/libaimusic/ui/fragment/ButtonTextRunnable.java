/*
 * Picks the label of the next-step button from the fragment's state, checking in order: no words
 * typed gives the Continue label, then the song-words flag, then the edit widget's words mode, and
 * otherwise the without-words label. It sets view text, so it has to run on the UI thread.
 */
package com.tormetra.libaimusic.ui.fragment;

import android.app.Activity;
import android.content.Context;

import app.ai.model.VideoScriptAction;

import com.tormetra.libaimusic.R;

public final class ButtonTextRunnable implements Runnable {
    public final AiMusicFragment fragment;
    public final boolean useSongWords;
    public final Activity activity;

    @Override
    public final void run() {
        AiMusicFragment fragment = this.fragment;
        boolean useSongWords = this.useSongWords;
        Context context = this.activity;
        // wordCount 0 wins over every other check, so an empty input shows Continue even when
        // useSongWords is true.
        if (fragment.wordCount == 0) {
            fragment.nextStepButton.setText(VideoScriptAction.Continue.name);
        } else if (useSongWords) {
            fragment.nextStepButton.setText(context.getString(R.string.string_use_song_words_born_song));
        } else if (fragment.editWidget.getIsMusicWithWordsMode()) {
            fragment.nextStepButton.setText(context.getString(R.string.string_use_inspiration_born_song_words));
        } else {
            fragment.nextStepButton.setText(R.string.string_use_idea_born_music_without_words);
        }
    }

    public ButtonTextRunnable(AiMusicFragment fragment, boolean useSongWords, Activity activity) {
        this.fragment = fragment;
        this.useSongWords = useSongWords;
        this.activity = activity;
    }
}
