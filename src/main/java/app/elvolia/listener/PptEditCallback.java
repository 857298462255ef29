package app.elvolia.listener;

import com.tormetra.libaippt.ui.PowerPointWebActivity;

/**
 * Receives the server's answer to renaming or deleting the PPT shown on a PowerPointWebActivity.
 */
public final class PptEditCallback {

    public final PowerPointWebActivity activity;

    public PptEditCallback(PowerPointWebActivity activity) {
        this.activity = activity;
    }
}
