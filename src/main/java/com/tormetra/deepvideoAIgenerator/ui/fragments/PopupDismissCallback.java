/*
 * Attached as a dismiss listener, it sets the owner's reportPopup to null, so any later use of
 * that field must handle null.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import razerdp.basepopup.BasePopupWindow;

/**
 * 弹窗消失时清空举报弹窗的引用。
 */
public final class PopupDismissCallback extends BasePopupWindow.OnDismissListener {
    public final ChatFragment owner;

    public PopupDismissCallback(ChatFragment owner) { this.owner = owner; }

    @Override public void onDismiss() {
        owner.reportPopup = null;
    }
}
