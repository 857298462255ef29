package app.elvolia.listener;

import com.tormetra.libaippt.ui.ElvoLiaShowActivity;

/**
 * The PPT on the show page has loaded: the loading indicator gives way to the show.
 */
public final class PhotoViewListener implements Runnable {
    public final ElvoLiaShowActivity activity;

    public PhotoViewListener(ElvoLiaShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateUi();
    }
}
