package com.tormetra.baselib.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The comparison picture of list rows: an AiComparisonImageView whose preview frame (itself) is
 * where loaded pictures are handed over on the UI thread.
 */
public class AiComparisonImageView2 extends AiComparisonImageView {

    /** Read by the loading task before it decodes; the view has no keyboard offset. */
    public static final int ADJUST_KEYBOARD_OFFSET = 0;

    public final FrameLayout previewView;

    /** Auto sweep of list rows; created once per view and posted on its handler. */
    public com.google.android.material.datepicker.ComparisonSweepRunnable delayedTask;

    public AiComparisonImageView2(Context context) {
        this(context, null);
    }

    public AiComparisonImageView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiComparisonImageView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        previewView = this;
    }
}
