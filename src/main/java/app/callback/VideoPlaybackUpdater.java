/*
 * Applies a playback position in milliseconds to one of four player screens, with type choosing
 * the screen. Types 0 and 2 update a seek overlay. They show the fast-progress layout, write the
 * current and total times, and set a 0–100 progress bar. They also pick a back or forward icon by
 * comparing with the last stored position, which they then replace. Type 1 and all other values
 * instead seek the screen's MediaPlayer and fall back to its VideoView if that throws.
 */
package app.callback;

import android.os.Build;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.widget.MediaPlayerSeekCompat;

import com.tormetra.baselib.R;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.ui.VideoPlayActivity;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.deepvideoAIgenerator.ui.MivoViaPlayActivity;
import com.tormetra.libaiperson.ui.DallaVoPlayActivity;
import com.tormetra.libaippt.ui.PowerPointPlayVideoActivity;

/**
 * type picks the target class: 0 VideoPlayActivity, 1 MivoViaPlayActivity, 2 DallaVoPlayActivity,
 * anything else PowerPointPlayVideoActivity. A target of another class throws ClassCastException.
 */
public final class VideoPlaybackUpdater implements Runnable {

    public final int type;
    public final BaseBindActivity target;
    public final long position;

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                VideoPlayActivity activity = (VideoPlayActivity) this.target;
                long millis = this.position;
                // The overlay layout may be null, so it is shown only when present. The other
                // views are used without a check.
                if (activity.fastProgressLayout != null) {
                    activity.fastProgressLayout.setVisibility(View.VISIBLE);
                }
                int duration = activity.videoView.getDuration();
                String currentText = CommonUtils.formatDuration(millis);
                String totalText = CommonUtils.formatDuration(duration);
                activity.progressTextView.setText(activity.getString(R.string.format_current_char_total_video_duration, currentText, totalText));
                // The percentage uses float division; for example, 30000 ms of a 120000 ms video
                // gives 0.25 × 100 = 25. A duration of 0 gives NaN at position 0, which casts to
                // 0, and infinity for a positive position, which casts to Integer.MAX_VALUE.
                activity.progressBar.setProgress((int) ((((float) millis) / ((float) duration)) * 100.0f));
                long lastMillis = activity.seekPosition;
                // seekPosition holds the last position shown, and an unchanged position keeps the
                // current icon. For example, moving from 50000 to 40000 shows the back icon and
                // stores 40000.
                if (millis != lastMillis) {
                    if (lastMillis > millis) {
                        activity.loadingView2.setImageResource(R.mipmap.fullscreen_video_back);
                    } else {
                        activity.loadingView2.setImageResource(R.mipmap.fullscreen_video_forward);
                    }
                    activity.seekPosition = millis;
                    return;
                }
                return;
            case 1:
                MivoViaPlayActivity activity2 = (MivoViaPlayActivity) this.target;
                long millis2 = this.position;
                try {
                    // From API 26 the full long position goes to MediaPlayerSeekCompat.seekToClosest. Below it
                    // seekTo takes an int, so positions past Integer.MAX_VALUE ms wrap.
                    if (Build.VERSION.SDK_INT >= 26) {
                        MediaPlayerSeekCompat.seekToClosest(activity2.mediaPlayer, millis2);
                        return;
                    }
                    activity2.mediaPlayer.seekTo((int) millis2);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    activity2.videoView.seekTo((int) millis2);
                    return;
                }
            case 2:
                DallaVoPlayActivity activity3 = (DallaVoPlayActivity) this.target;
                long millis3 = this.position;
                if (activity3.fastProgressLayout != null) {
                    activity3.fastProgressLayout.setVisibility(View.VISIBLE);
                }
                int duration2 = activity3.videoView.getDuration();
                String currentText2 = CommonUtils.formatDuration(millis3);
                String totalText2 = CommonUtils.formatDuration(duration2);
                activity3.resultHintView.setText(activity3.getString(com.tormetra.libaiperson.R.string.format_current_char_total_video_duration, currentText2, totalText2));
                activity3.progressBar.setProgress((int) ((((float) millis3) / ((float) duration2)) * 100.0f));
                // Type 2 mirrors type 0. It keeps the last position in startTimestamp, shows the
                // times in resultHintView and shows the direction icon in closeHintImage.
                long lastMillis2 = activity3.startTimestamp;
                if (millis3 != lastMillis2) {
                    if (lastMillis2 > millis3) {
                        activity3.closeHintImage.setImageResource(R.mipmap.fullscreen_video_back);
                    } else {
                        activity3.closeHintImage.setImageResource(R.mipmap.fullscreen_video_forward);
                    }
                    activity3.startTimestamp = millis3;
                    return;
                }
                return;
            default:
                // Same seek logic as type 1, for the PowerPoint player.
                PowerPointPlayVideoActivity activity4 = (PowerPointPlayVideoActivity) this.target;
                long millis4 = this.position;
                try {
                    if (Build.VERSION.SDK_INT >= 26) {
                        MediaPlayerSeekCompat.seekToClosest(activity4.mediaPlayer, millis4);
                        return;
                    }
                    activity4.mediaPlayer.seekTo((int) millis4);
                    return;
                } catch (Exception e2) {
                    // The fallback casts the binding's caption view to VideoView, which throws if
                    // that view is of another type.
                    e2.printStackTrace();
                    ((VideoView) activity4.binding.caption).seekTo((int) millis4);
                    return;
                }
        }
    }

    public VideoPlaybackUpdater(BaseBindActivity target, long position, int type) {
        this.type = type;
        this.target = target;
        this.position = position;
    }
}
