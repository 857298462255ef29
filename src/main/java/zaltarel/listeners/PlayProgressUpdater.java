/*
 * Runnable that copies the video view's current playback position onto the play screen's seek bar.
 * It then reposts itself on the activity's handler.
 */
package zaltarel.listeners;

import com.tormetra.libpicdance.ui.AiZaltaRelPlayActivity;

public final class PlayProgressUpdater implements Runnable {

    public final AiZaltaRelPlayActivity activity;

    public PlayProgressUpdater(AiZaltaRelPlayActivity aiZaltaRelPlayActivity) {
        this.activity = aiZaltaRelPlayActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AiZaltaRelPlayActivity aiZaltaRelPlayActivity = this.activity;
        int currentPosition = aiZaltaRelPlayActivity.videoView.getCurrentPosition();
        aiZaltaRelPlayActivity.seekBar.setProgress(currentPosition);
        // Reposting with a 10 ms delay turns one post into a loop of roughly 100 updates per
        // second. The loop lasts until this runnable is removed from the handler.
        aiZaltaRelPlayActivity.handler.postDelayed(this, 10L);
    }
}
