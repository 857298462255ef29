package com.tormetra.deepvideoAIgenerator.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The zoomable picture of the inspiration preview: the same fit, pinch, pan and double-tap zoom
 * as ZoomImageView, whose frame-driven animation it uses.
 */
public class ZoomImageInspirationView extends ZoomImageView {

    public ZoomImageInspirationView(Context context) {
        super(context);
    }

    public ZoomImageInspirationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomImageInspirationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
