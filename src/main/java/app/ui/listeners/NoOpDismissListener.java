/*
 * Popup dismiss listener whose onDismiss does nothing, for callers that must supply a listener.
 */
package app.ui.listeners;

public final class NoOpDismissListener extends razerdp.basepopup.BasePopupWindow.OnDismissListener {

    public NoOpDismissListener() {
        super();
    }

    @Override
    public final void onDismiss() {
    }
}
