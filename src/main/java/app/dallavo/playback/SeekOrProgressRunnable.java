/*
 * Runnable shared by two player screens. It either seeks a DallaVoPlayActivity's media player to a
 * stored position or refreshes a CalnoVikPlayActivity's fast-seek overlay for that position. The
 * position is fixed at construction, and the type chooses the branch.
 */
package app.dallavo.playback;

import android.os.Build;
import android.view.View;

import androidx.appcompat.widget.MediaPlayerSeekCompat;

import com.tormetra.baselib.R;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.libaiperson.ui.DallaVoPlayActivity;
import com.tormetra.libaipicsing.ui.CalnoVikPlayActivity;

public final class SeekOrProgressRunnable implements Runnable {
    public final int type;
    public final BaseBindActivity activity;
    public final long position;

    public SeekOrProgressRunnable(BaseBindActivity baseBindActivity, long j, int b) {
        this.type = b;
        this.activity = baseBindActivity;
        this.position = j;
    }

    @Override
    public final void run() {
        // Type 0 seeks an DallaVoPlayActivity. Any other type updates the fast-seek overlay of an
        // CalnoVikPlayActivity. Either cast throws ClassCastException if the activity is the
        // other kind.
        switch (this.type) {
            case 0: {
                DallaVoPlayActivity dallaVoPlayActivity = (DallaVoPlayActivity) activity;
                long j = position;
                // getClass() throws NullPointerException at this point if the cast activity is
                // null.
                dallaVoPlayActivity.getClass();
                try {
                    // API 26 and above go through MediaPlayerSeekCompat with the long position. Older versions
                    // use the int seekTo, which truncates the position.
                    if (Build.VERSION.SDK_INT >= 26) {
                        MediaPlayerSeekCompat.seekToClosest(dallaVoPlayActivity.mediaPlayer, j);
                    } else {
                        dallaVoPlayActivity.mediaPlayer.seekTo((int) j);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the media player seek throws, the video view's own seekTo is used
                    // instead, with the position truncated to int.
                    dallaVoPlayActivity.videoView.seekTo((int) j);
                }
                break;
            }
            default: {
                CalnoVikPlayActivity activity = (CalnoVikPlayActivity) this.activity;
                long t = position;
                View view = activity.fastProgressContainer;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                // The overlay text pairs the formatted current position with the formatted total
                // duration.
                int duration = activity.videoView.getDuration();
                String formatFullTime = CommonUtils.formatTime(t);
                String formatFullTime2 = CommonUtils.formatTime(duration);
                activity.videoTitleView.setText(activity.getString(com.tormetra.libaipicsing.R.string.format_ai_sing_current_char_total_video_duration, formatFullTime, formatFullTime2));
                // Progress is position over duration as a percentage. For example, 30000 ms of
                // 120000 ms gives 0.25 * 100 = 25.
                activity.loadingProgressBar.setProgress((int) ((((float) t) / duration) * 100));
                long j2 = activity.progressMillis;
                // The direction icon shows back when the new position is behind the last one and
                // forward when it is ahead. An equal position leaves the icon unchanged.
                // progressMillis then stores the position for the next comparison.
                if (t != j2) {
                    if (j2 > t) {
                        activity.fastStateImage.setImageResource(R.mipmap.fullscreen_video_back);
                    } else {
                        activity.fastStateImage.setImageResource(R.mipmap.fullscreen_video_forward);
                    }
                    activity.progressMillis = t;
                    break;
                }
                break;
            }
        }
    }
}
