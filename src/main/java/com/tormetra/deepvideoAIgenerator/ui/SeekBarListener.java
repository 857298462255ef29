/*
 * Lets the user scrub the inspiration screen's video with a SeekBar. Only user-made progress
 * changes seek the video, and touch start and stop need no handling.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.widget.SeekBar;

import com.tormetra.deepvideoAIgenerator.widgets.ScalableVideoView;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MivoViaInspirationActivity activity;

    public SeekBarListener(MivoViaInspirationActivity mivoViaInspirationActivity) {
        this.activity = mivoViaInspirationActivity;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Changes made from code arrive with fromUser false and are ignored, so setting progress
        // from code never seeks.
        if (z) {
            // overlayView must be a ScalableVideoView, and the bar's range must match the position
            // units its seekTo expects.
            MivoViaInspirationActivity mivoViaInspirationActivity = this.activity;
            ((ScalableVideoView) mivoViaInspirationActivity.binding.overlayView).seekTo(i);
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
