/*
 * Each of the three constructors calls clipRounded right after super, so the view gets the same
 * rounded clip however it is created or inflated.
 */
package com.tormetra.baselib.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import app.ai.compare.RoundedOutlineProvider;

/**
 * A VideoView clipped to a rounded rectangle (RoundedOutlineProvider, 16 px corners).
 */
public class RoundedCornerVideoView extends VideoView {

    public RoundedCornerVideoView(Context context) {
        super(context);
        clipRounded();
    }

    public RoundedCornerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clipRounded();
    }

    public RoundedCornerVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clipRounded();
    }

    private void clipRounded() {
        setOutlineProvider(new RoundedOutlineProvider(this));
        // The outline alone only gives the view its shape; this call makes drawing clip to it.
        setClipToOutline(true);
    }
}
