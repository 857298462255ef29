package completion;

import android.view.View;

import com.tormetra.libimgvideo.ui.AiImgVideoPlayActivity;

/**
 * Runs on the UI thread when a player screen reaches the end of its video. type picks the screen.
 */
public final class CompletionRunnable implements Runnable {
    public final int type;
    public final Object target;

    public CompletionRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        switch (type) {
            // Type 11: the image-to-video player. The bar stays at the end and the play button
            // comes back, so a tap starts the video again.
            case 11:
            default: {
                AiImgVideoPlayActivity activity = (AiImgVideoPlayActivity) target;
                activity.videoSeekBar.updateProgress(activity.videoSeekBar.totalTime);
                activity.imgVideoResume.setVisibility(View.VISIBLE);
                activity.imgVideoResume.setImageResource(com.tormetra.baselib.R.mipmap.fullscreen_video_play);
                activity.uiHandler.removeCallbacks(activity.hideControlsRunnable);
                break;
            }
        }
    }
}
