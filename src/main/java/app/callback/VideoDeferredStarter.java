/*
 * When run, hides the video player's controls if they are showing. If they are already hidden, it
 * does nothing.
 */
package app.callback;

import com.tormetra.baselib.ui.VideoPlayActivity;

public final class VideoDeferredStarter implements Runnable {

    public final VideoPlayActivity activity;

    @Override
    public final void run() {
        VideoPlayActivity activity = this.activity;
        if (activity.controlsVisible) {
            activity.hideControls();
        }
    }

    public VideoDeferredStarter(VideoPlayActivity activity) {
        this.activity = activity;
    }
}
