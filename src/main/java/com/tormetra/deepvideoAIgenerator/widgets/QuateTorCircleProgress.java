package com.tormetra.deepvideoAIgenerator.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tormetra.deepvideoAIgenerator.R;

/**
 * Upload progress drawn as a ring: a dim full circle with an app-coloured arc on top that starts
 * at 12 o'clock and runs clockwise for sweepAngle degrees (360 is complete). The owner sets
 * sweepAngle and then invalidates.
 */
public class QuateTorCircleProgress extends View {
    public float sweepAngle = 0f;
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcBounds = new RectF();

    public QuateTorCircleProgress(Context context) {
        this(context, null);
    }

    public QuateTorCircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorCircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float strokeWidth = context.getResources().getDimension(R.dimen.dp_4);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(context.getColor(R.color.ai_text_color_off));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(context.getColor(R.color.app_color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is inset by half the stroke so it is not clipped at the view's edges.
        float inset = progressPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + inset;
        float top = (getHeight() - size) / 2f + inset;
        arcBounds.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        canvas.drawArc(arcBounds, 0f, 360f, false, trackPaint);
        canvas.drawArc(arcBounds, -90f, Math.min(sweepAngle, 360f), false, progressPaint);
    }
}
