/*
 * Dismiss listener with an empty onDismiss, so closing the popup runs nothing extra.
 */
package app.guide;

import razerdp.basepopup.BasePopupWindow;

public final class PopupDismissListener extends BasePopupWindow.OnDismissListener {
    public PopupDismissListener() {
    }

    @Override
    public final void onDismiss() {
    }
}
