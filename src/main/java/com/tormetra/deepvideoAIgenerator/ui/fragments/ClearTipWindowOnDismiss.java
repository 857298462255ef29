/*
 * Dismiss listener that sets the given AiChatFragment's illegalReportPopup field back to null once
 * the popup closes, so the fragment drops its reference to it.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import razerdp.basepopup.BasePopupWindow;

public final class ClearTipWindowOnDismiss extends BasePopupWindow.OnDismissListener {
    public final AiChatFragment fragment;

    public ClearTipWindowOnDismiss(AiChatFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        this.fragment.illegalReportPopup = null;
    }
}
