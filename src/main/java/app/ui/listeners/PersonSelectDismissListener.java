/*
 * When the person-select popup is dismissed, sets the widget's personPopup field to null, so the
 * widget stops holding the closed popup.
 */
package app.ui.listeners;

import com.tormetra.deepvideoAIgenerator.widgets.QuateTorPersonSelectWidget;

import razerdp.basepopup.BasePopupWindow;

public final class PersonSelectDismissListener extends BasePopupWindow.OnDismissListener {
    public final QuateTorPersonSelectWidget widget;

    public PersonSelectDismissListener(QuateTorPersonSelectWidget w) {
        this.widget = w;
    }

    @Override
    public final void onDismiss() {
        QuateTorPersonSelectWidget w = this.widget;
        w.personPopup = null;
    }
}
