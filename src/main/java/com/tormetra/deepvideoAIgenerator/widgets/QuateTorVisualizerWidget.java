package com.tormetra.deepvideoAIgenerator.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A sound-wave indicator: a row of rounded bars whose heights rise and fall in a travelling wave
 * while the view is attached to a window. It only draws; it takes no audio input.
 */
public class QuateTorVisualizerWidget extends View {
    public static final int BAR_COUNT = 12;

    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF barRect = new RectF();
    public ValueAnimator waveAnimator;
    public float phase;

    public QuateTorVisualizerWidget(Context context) {
        this(context, null);
    }

    public QuateTorVisualizerWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorVisualizerWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        waveAnimator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        waveAnimator.setDuration(1200L);
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveAnimator.setInterpolator(new LinearInterpolator());
        waveAnimator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        waveAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The wave stops with the view, so a hidden screen does not keep redrawing.
        if (waveAnimator != null) {
            waveAnimator.cancel();
            waveAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float slot = width / (float) BAR_COUNT;
        float barWidth = slot * 0.5f;
        float centerY = getPaddingTop() + height / 2f;
        for (int i = 0; i < BAR_COUNT; i++) {
            // Each bar lags the previous one, so the peaks travel along the row; bars keep at
            // least a fifth of the height.
            double wave = Math.sin(phase - i * 0.6);
            float barHeight = height * (0.2f + 0.8f * (float) ((wave + 1) / 2));
            float left = getPaddingLeft() + i * slot + (slot - barWidth) / 2f;
            barRect.set(left, centerY - barHeight / 2f, left + barWidth, centerY + barHeight / 2f);
            canvas.drawRoundRect(barRect, barWidth / 2f, barWidth / 2f, barPaint);
        }
    }
}
