/*
 * Runnable that loads the given path into the play screen's video view. It registers the activity
 * as the view's info, error and prepared listener, then starts playback.
 */
package zaltarel.listeners;

import com.tormetra.libpicdance.ui.AiZaltaRelPlayActivity;

public final class VideoSourceStarter implements Runnable {

    public final AiZaltaRelPlayActivity activity;

    public final String videoPath;

    public VideoSourceStarter(AiZaltaRelPlayActivity aiZaltaRelPlayActivity, String videoPath) {
        this.activity = aiZaltaRelPlayActivity;
        this.videoPath = videoPath;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AiZaltaRelPlayActivity aiZaltaRelPlayActivity = this.activity;
        aiZaltaRelPlayActivity.videoView.setVideoPath(this.videoPath);
        // The listeners are set before start, so the activity is already registered when this
        // source's prepared, info and error callbacks arrive.
        aiZaltaRelPlayActivity.videoView.setOnInfoListener(aiZaltaRelPlayActivity);
        aiZaltaRelPlayActivity.videoView.setOnErrorListener(aiZaltaRelPlayActivity);
        aiZaltaRelPlayActivity.videoView.setOnPreparedListener(aiZaltaRelPlayActivity);
        aiZaltaRelPlayActivity.videoView.start();
    }
}
