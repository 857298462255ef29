package playback;

import com.tormetra.libaiperson.ui.DallaVoCorrectActivity;

import razerdp.basepopup.BasePopupWindow;

/**
 * Drops the correction page's reference to its loading popup once the popup is dismissed, so later
 * callbacks do not touch a dismissed popup.
 */
public final class PopStateListener extends BasePopupWindow.OnDismissListener {
    public final DallaVoCorrectActivity activity;

    public PopStateListener(DallaVoCorrectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.loadingPopup = null;
    }
}
