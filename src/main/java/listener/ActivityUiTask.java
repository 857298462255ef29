package listener;

import android.media.MediaPlayer;
import android.widget.VideoView;

import com.tormetra.baselib.widgets.QuateTorVideoSeekBar;
import com.tormetra.libaippt.ui.PowerPointPlayVideoActivity;

/**
 * Once the PPT video is prepared, gives the seek bar the video's length and starts the 100 ms
 * progress updates.
 */
public final class ActivityUiTask implements MediaPlayer.OnPreparedListener {
    public final PowerPointPlayVideoActivity activity;

    public ActivityUiTask(PowerPointPlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        ((QuateTorVideoSeekBar) activity.binding.panel).setTotalTime(((VideoView) activity.binding.caption).getDuration());
        activity.updateProgress();
    }
}
