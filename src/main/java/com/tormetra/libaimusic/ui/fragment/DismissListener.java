/*
 * A popup dismiss listener whose onDismiss does nothing, so closing the popup triggers no further
 * work.
 */
package com.tormetra.libaimusic.ui.fragment;

import razerdp.basepopup.BasePopupWindow;

public final class DismissListener extends BasePopupWindow.OnDismissListener {
    @Override
    public final void onDismiss() {
    }
}
