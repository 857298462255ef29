/*
 * Clears the chat activity's illegalReportPopup field when that popup is dismissed, so the
 * activity holds no reference to a closed window.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import razerdp.basepopup.BasePopupWindow;

public final class ChatPopupDismissListener extends BasePopupWindow.OnDismissListener {
    public final ChatActivity activity;

    public ChatPopupDismissListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.illegalReportPopup = null;
    }
}
