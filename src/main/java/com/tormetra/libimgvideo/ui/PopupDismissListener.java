package com.tormetra.libimgvideo.ui;

import razerdp.basepopup.BasePopupWindow;

/**
 * Clears the popup reference when the popup is dismissed.
 */
public final class PopupDismissListener extends BasePopupWindow.OnDismissListener {
    public final AiImgVideoPlayActivity activity;

    public PopupDismissListener(AiImgVideoPlayActivity activity) { this.activity = activity; }

    @Override
    public void onDismiss() {
        // The reference is dropped after dismissal so the activity no longer holds the closed
        // popup.
        activity.musicBgPopup = null;
    }
}
