/*
 * Once the media player is prepared, sets the maximum of the activity's pointsView seek bar to the
 * media duration in milliseconds, so seek bar progress values are playback positions.
 */
package com.tormetra.libaiwishhappy;

import android.media.MediaPlayer;
import android.widget.SeekBar;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    public final SoundRecordActivity activity;

    @Override
    public void onPrepared(MediaPlayer mp) {
        SeekBar seekBar = (SeekBar) activity.binding.pointsView;
        int duration = mp.getDuration();
        seekBar.setMax(duration);
    }

    public MediaPreparedListener(SoundRecordActivity activityInstance) {
        this.activity = activityInstance;
    }
}
