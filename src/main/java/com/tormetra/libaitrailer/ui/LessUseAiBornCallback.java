package com.tormetra.libaitrailer.ui;

import com.tormetra.libaitrailer.pop.PopLessUseAiBorn;

/**
 * Opens the idea dialog with the current input when confirmed.
 */
public class LessUseAiBornCallback implements PopLessUseAiBorn.ConfirmListener {
    public final MelteFenMakeFragment fragment;

    public LessUseAiBornCallback(MelteFenMakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        // The input is read when the user confirms, not when the dialog was created.
        String text = fragment.getInputText();
        fragment.showIdeaDialog(text);
    }
}
