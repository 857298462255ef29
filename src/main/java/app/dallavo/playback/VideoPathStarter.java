/*
 * Runnable that points the play activity's video view at a path or URL, registers the activity as
 * its listener, and starts playback.
 */
package app.dallavo.playback;

import com.tormetra.libaiperson.ui.DallaVoPlayActivity;

public final class VideoPathStarter implements Runnable {
    public final DallaVoPlayActivity activity;
    public final String videoPath;

    public VideoPathStarter(DallaVoPlayActivity activity, String videoUrl) {
        this.activity = activity;
        this.videoPath = videoUrl;
    }

    @Override
    public void run() {
        DallaVoPlayActivity output = activity;
        String url = videoPath;
        output.videoView.setVideoPath(url);
        // Listeners are set before start() so that info, error and prepared events reach the
        // activity.
        output.videoView.setOnInfoListener(output);
        output.videoView.setOnErrorListener(output);
        output.videoView.setOnPreparedListener(output);
        output.videoView.start();
    }
}
