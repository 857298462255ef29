/*
 * One completion listener that picks what to do when a MediaPlayer finishes from its kind code,
 * casting target to the type that code expects.
 */
package app.guide;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.tormetra.baselib.R;
import com.tormetra.baselib.widgets.QuateTorVideoSeekBar;
import com.tormetra.libaippt.ui.PowerPointPlayVideoActivity;
import com.tormetra.libaiwishhappy.SoundRecordActivity;

public final class CompletionDispatcher implements MediaPlayer.OnCompletionListener {
    /**
     * 0 restarts a GuideVideoFragment video, 1 restarts a GuideIntroFragment video, 2 resets a
     * PowerPointPlayVideoActivity player, and any other value is handled as a SoundRecordActivity.
     */
    public final int kind;
    /**
     * Must be of the type matching kind, otherwise the cast in onCompletion throws
     * ClassCastException.
     */
    public final Object target;

    public CompletionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void onCompletion(MediaPlayer mp) {
        // 在视频播放完成后触发
        switch (kind) {
            // Calling start again on the finished video replays it, so kinds 0 and 1 loop.
            case 0:
                ((VideoView) ((GuideVideoFragment) target).binding.videoView).start();
                break;
            case 1:
                ((VideoView) ((GuideIntroFragment) target).binding.optionThree).start();
                break;
            case 2:
                PowerPointPlayVideoActivity pptAct = (PowerPointPlayVideoActivity) target;
                ((QuateTorVideoSeekBar) pptAct.binding.panel).updateProgress(0L);
                pptAct.binding.icon.setVisibility(View.VISIBLE);
                pptAct.binding.icon.setImageResource(R.mipmap.fullscreen_video_play);
                break;
            default:
                SoundRecordActivity rec = (SoundRecordActivity) target;
                // Cleared so the activity no longer treats playback as running, and the replay
                // image is shown.
                rec.playing = false;
                rec.binding.imageOne.setImageResource(com.tormetra.libaiwishhappy.R.mipmap.movin_replay_b);
                break;
        }
    }
}
