package com.tormetra.libaippt.ui.fragment;

import events.Wrapper;

/**
 * The done button of the full-screen input dialog hands its edited text back to
 * AiPowerPointFragment's input. The PPT page passes kind 19.
 */
public final class FullScreenInputDoneListener implements Wrapper.Listener {
    public final int kind;
    public final Object target;

    public FullScreenInputDoneListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void invoke(Object obj) {
        ((AiPowerPointFragment) target).binding.etInputPptContent.setText((String) obj);
    }
}
