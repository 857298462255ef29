package video;

import android.media.MediaPlayer;
import android.view.View;

import com.tormetra.libimgvideo.pop.PopMaterialVideo;

/**
 * Prepared listener of the material video popup: the cover image and the play icon give way to
 * the video, which starts playing.
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final PopMaterialVideo popup;

    public VideoPreparedListener(PopMaterialVideo popup) {
        this.popup = popup;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        popup.videoImg.setVisibility(View.GONE);
        popup.playBtn.setVisibility(View.GONE);
        popup.roundVideoView.start();
    }
}
