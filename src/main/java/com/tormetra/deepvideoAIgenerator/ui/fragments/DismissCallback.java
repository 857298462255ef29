/*
 * When the popup closes, this clears the fragment's illegalReportPopup field, so the fragment no
 * longer holds the dismissed popup.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import razerdp.basepopup.BasePopupWindow;

public final class DismissCallback extends BasePopupWindow.OnDismissListener {
    public final ChatFragment2 fragment;

    public DismissCallback(ChatFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss() {
        fragment.illegalReportPopup = null;
    }
}
