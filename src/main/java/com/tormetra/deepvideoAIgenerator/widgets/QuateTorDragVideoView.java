package com.tormetra.deepvideoAIgenerator.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView of the trailer and result play screens. The screens drive it through the platform
 * VideoView calls; setSeekPosition moves playback to a position given by the seek bar.
 */
public class QuateTorDragVideoView extends VideoView {

    public QuateTorDragVideoView(Context context) {
        super(context);
    }

    public QuateTorDragVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuateTorDragVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Seeks to a share of the duration. Values up to 1 are read as a fraction, larger values as a
     * percentage (0 to 100). Nothing happens while the duration is unknown.
     */
    public final void setSeekPosition(float progress) {
        int duration = getDuration();
        if (duration <= 0 || progress < 0) {
            return;
        }
        float fraction = progress > 1.0F ? progress / 100.0F : progress;
        seekTo((int) (duration * Math.min(1.0F, fraction)));
    }
}
