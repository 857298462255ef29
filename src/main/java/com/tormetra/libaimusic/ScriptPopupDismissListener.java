/*
 * Drops the activity's illegalReportPopup reference once the popup this listener is registered on
 * is dismissed, so the field reads null afterwards.
 */
package com.tormetra.libaimusic;

import razerdp.basepopup.BasePopupWindow;

public final class ScriptPopupDismissListener extends BasePopupWindow.OnDismissListener {
    public final AiMusicScriptAnswerActivity activity;

    public ScriptPopupDismissListener(AiMusicScriptAnswerActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onDismiss() {
        activity.illegalReportPopup = null;
    }
}
