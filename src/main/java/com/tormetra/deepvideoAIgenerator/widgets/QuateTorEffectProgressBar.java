package com.tormetra.deepvideoAIgenerator.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress shown as a mask over the preview beneath it: the part not yet reached stays dimmed,
 * and a light edge marks the current position. Progress runs from 0 to 100.
 */
public class QuateTorEffectProgressBar extends View {

    public float progress;
    public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QuateTorEffectProgressBar(Context context) {
        this(context, null);
    }

    public QuateTorEffectProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorEffectProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maskPaint.setColor(0x99000000);
        edgePaint.setColor(0xCCFFFFFF);
        edgePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Values outside 0..100 are clamped.
     */
    public final void setProgress(float value) {
        progress = Math.max(0f, Math.min(100f, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float reached = width * progress / 100f;
        canvas.drawRect(reached, 0, width, height, maskPaint);
        if (progress > 0 && progress < 100) {
            canvas.drawLine(reached, 0, reached, height, edgePaint);
        }
    }
}
