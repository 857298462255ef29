package tap;

import android.view.View;

import com.tormetra.libimgvideo.ui.AiImgVideoPlayActivity;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Applies the position the user let go of on a player screen's seek bar. type picks the screen.
 */
public final class TapTasks implements Runnable {
    public final int type;
    public final long position;
    public final Object target;

    public TapTasks(int type, long position, Object target) {
        this.type = type;
        this.position = position;
        this.target = target;
    }

    @Override
    public void run() {
        switch (type) {
            // Type 3: the image-to-video player. The fast-seek overlay closes, the player jumps to
            // the position and plays on from there.
            case 3:
            default: {
                AiImgVideoPlayActivity activity = (AiImgVideoPlayActivity) target;
                activity.containerFastProgress.setVisibility(View.GONE);
                VideoView videoView = (VideoView) activity.binding.videoView;
                videoView.seekTo(position);
                if (!videoView.isPlaying()) {
                    videoView.start();
                }
                activity.imgVideoResume.setImageResource(com.tormetra.baselib.R.mipmap.fullscreen_video_stop);
                break;
            }
        }
    }
}
