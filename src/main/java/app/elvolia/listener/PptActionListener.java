package app.elvolia.listener;

import com.tormetra.libaippt.ui.PowerPointImageDetailActivity;

/**
 * Receives the server's answer to renaming or deleting the PPT shown on a
 * PowerPointImageDetailActivity (PendingTask case 4 applies it).
 */
public final class PptActionListener {

    public final PowerPointImageDetailActivity activity;

    public PptActionListener(PowerPointImageDetailActivity activity) {
        this.activity = activity;
    }
}
