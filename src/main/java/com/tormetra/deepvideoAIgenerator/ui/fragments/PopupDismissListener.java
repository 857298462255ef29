/*
 * Sets the AiDrawingFragment's pictureDetailsPop field to null when that popup is dismissed, so
 * later reads of the field see no popup.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import razerdp.basepopup.BasePopupWindow;

public final class PopupDismissListener extends BasePopupWindow.OnDismissListener {
    public final AiDrawingFragment owner;

    public PopupDismissListener(AiDrawingFragment picVideoFragment) {
        this.owner = picVideoFragment;
    }

    @Override
    public final void onDismiss() {
        this.owner.pictureDetailsPop = null;
    }
}
