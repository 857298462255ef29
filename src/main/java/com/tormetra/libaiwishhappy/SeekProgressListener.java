/*
 * Lets the user scrub playback: seek bar moves made by the user seek the activity's media player
 * to the new progress value. Touch start and stop need no handling.
 */
package com.tormetra.libaiwishhappy;

import android.widget.SeekBar;

public final class SeekProgressListener implements SeekBar.OnSeekBarChangeListener {
    public final SoundRecordActivity activity;

    public SeekProgressListener(SoundRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic progress updates are ignored, so setting progress from playback code cannot
        // loop back into seekTo.
        if (fromUser) {

            activity.mediaPlayer.seekTo(progress);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
