/*
 * Polls the input field every 600 ms until its printing has finished. It then stops the pending
 * scroll runnable, sets the next-step button to the song-words label and enables it, and makes the
 * field editable again before calling finishPrint.
 */
package com.tormetra.libaimusic.ui.fragment;

import com.tormetra.libaimusic.R;

public final class WordsPollRunnable implements Runnable {
    public final AiMusicFragment fragment;

    public WordsPollRunnable(AiMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        AiMusicFragment fragment = this.fragment;
        if (fragment.inputEdit.printFinished) {
            fragment.mainHandler.removeCallbacks(fragment.pendingRunnable);
            fragment.nextStepButton.setText(R.string.string_use_song_words_born_song);
            fragment.nextStepButton.setEnabled(true);
            fragment.inputEdit.setWidgetEditable(true);
            fragment.inputEdit.finishPrint();
        } else {
            // Reposts this same instance, so a single removeCallbacks on it ends the polling.
            fragment.mainHandler.postDelayed(this, 600L);
        }
    }
}
