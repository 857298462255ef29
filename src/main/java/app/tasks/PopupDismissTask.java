/*
 * Dismisses the popup held in the static PopupUtils.networkRemindPopup field when built with any
 * case index except 0; index 0 does nothing, and a null popup is skipped.
 */
package app.tasks;

import com.tormetra.baselib.utils.PopupUtils;

import razerdp.basepopup.BasePopupWindow;

public final class PopupDismissTask implements Runnable {
    public final int caseIndex;

    public PopupDismissTask(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0: {
                break;
            }
            default: {
                BasePopupWindow basePopupWindow = PopupUtils.networkRemindPopup;
                if (basePopupWindow != null) {
                    basePopupWindow.dismiss();
                    break;
                }
                break;
            }
        }
    }
}
