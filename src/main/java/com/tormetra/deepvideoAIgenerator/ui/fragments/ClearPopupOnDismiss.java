/*
 * Dismiss listener that sets the given AiChatFragment2's illegalReportPopup field back to null
 * once the popup closes, so the fragment drops its reference to it.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import razerdp.basepopup.BasePopupWindow;

public final class ClearPopupOnDismiss extends BasePopupWindow.OnDismissListener {
    public final AiChatFragment2 fragment;

    @Override
    public void onDismiss() {
        this.fragment.illegalReportPopup = null;
    }

    public ClearPopupOnDismiss(AiChatFragment2 fragment) {
        super();
        this.fragment = fragment;
    }
}
