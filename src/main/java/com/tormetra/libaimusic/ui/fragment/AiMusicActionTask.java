/*
 * Runnable that switches the AI music edit screen's controls on the fragment it holds: action 0
 * locks the two mode boxes, and any other action value unlocks the screen for the next input.
 */
package com.tormetra.libaimusic.ui.fragment;

import com.tormetra.libaimusic.R;

public final class AiMusicActionTask implements Runnable {
    public final int action;
    public final AiMusicFragment fragment;

    public AiMusicActionTask(AiMusicFragment aiMusicFragment, int action) {
        this.action = action;
        this.fragment = aiMusicFragment;
    }

    @Override
    public final void run() {
        // Only 0 is checked, so every other action value, including any new code, takes the
        // unlocking branch.
        switch (action) {
            case 0:
                // Locks only the mode boxes; the next-step button and the input field keep
                // whatever state they had.
                fragment.editWidget.wordsModeBox.setEnabled(false);
                fragment.editWidget.ideaModeBox.setEnabled(false);
                break;
            default:
                if (fragment.editWidget.getIsMusicWithWordsMode()) {
                    fragment.nextStepButton.setText(R.string.string_use_inspiration_born_song_words);
                } else {
                    fragment.nextStepButton.setText(R.string.string_use_idea_born_music_without_words);
                }
                fragment.editWidget.wordsModeBox.setEnabled(true);
                fragment.editWidget.ideaModeBox.setEnabled(true);
                fragment.nextStepButton.setEnabled(true);
                fragment.inputEdit.setWidgetEditable(true);
                fragment.inputEdit.showKeyboard();
                break;

        }
    }
}
