package com.tormetra.libaimusic.widgets;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.utils.AudioRecordUtils;

/**
 * Follows the track the music player plays: loading ends once it starts, the progress bar follows
 * it, and when it stops the controls show paused with the bar back at the start.
 */
public final class SeekBarDragListener implements AudioRecordUtils.PlaybackCallback {
    public final AiMusicControlWidget widget;
    public final BaseBindActivity activity;

    public SeekBarDragListener(AiMusicControlWidget widget, BaseBindActivity activity) {
        this.widget = widget;
        this.activity = activity;
    }

    @Override
    public void onPlayStart(int playedId) {
        activity.hideLoading();
    }

    @Override
    public void onProgress(int positionMs) {
        widget.playSeekBar.updateProgress(positionMs);
    }

    @Override
    public void onPlayStop(int playedId) {
        widget.pausePlayback();
        widget.playSeekBar.updateProgress(0);
    }
}
