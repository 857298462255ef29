/*
 * Draws a ring of eight balls that turns once every 1.2 s. The ring starts and stops with
 * attachment and the view's own visibility. A ValueAnimator writes the current angle into rotation
 * and invalidates, and onDraw places each ball from that angle. reset() cancels and drops the
 * animator so the next start builds a fresh one from 0°.
 */
package com.tormetra.baselib.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Loading indicator: balls running round a circle, each one fainter than the one ahead. The
 * animation runs while the view is attached and visible. handler is the view's main-thread handler
 * that callers use to schedule their own checks while it shows.
 */
public class QuateTorCircleBallLoadWidget extends View {

    /**
     * The ring draws this many balls, and both the spacing and the fading in onDraw are derived
     * from it.
     */
    private static final int BALL_COUNT = 8;

    /**
     * Callers post to this handler; on detach, all its pending callbacks and messages are cleared.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ValueAnimator animator;
    public float rotation;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QuateTorCircleBallLoadWidget(Context context) {
        this(context, null);
    }

    public QuateTorCircleBallLoadWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorCircleBallLoadWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Starts the turn again from the top, e.g. when a recycled item shows the loader anew.
     */
    public void reset() {
        // Setting animator to null makes start() build a new one from 0° rather than resume the
        // old one.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        rotation = 0;
        invalidate();
        // When the view is detached or hidden, the ring stays at 0° until attachment or visibility
        // starts it.
        if (isAttachedToWindow() && getVisibility() == VISIBLE) {
            start();
        }
    }

    private void start() {
        // Guards against a second animator on repeated attach or visibility calls. A cancelled
        // animator is not running, so it is replaced here.
        if (animator != null && animator.isRunning()) {
            return;
        }
        // Runs 0 to 360 linearly and repeats forever, so rotation is a plain angle in degrees.
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            rotation = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /**
     * Cancels but keeps the object; the next start() replaces it.
     */
    private void stop() {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        // Drops anything callers posted, so nothing queued runs against a detached view.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The callback also fires when an ancestor's visibility changes, but only this view's own
        // changes start or stop the ring.
        if (changedView != this || !isAttachedToWindow()) {
            return;
        }
        if (visibility == VISIBLE) {
            start();
        } else {
            stop();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The ring fits the smaller side of the padded area. Example: a 120 × 200 content area
        // gives size 120, ballRadius 10 and orbit 50, so the outer ball edge touches the side.
        float size = Math.min(width, height);
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float ballRadius = size / 12f;
        float orbit = size / 2f - ballRadius;
        for (int i = 0; i < BALL_COUNT; i++) {
            // Each ball trails the one before it by 360 / 8 = 45°. Angle 0 is at the top, and
            // sin/cos with screen y pointing down makes the angle grow clockwise.
            double angle = Math.toRadians(rotation - i * (360f / BALL_COUNT));
            // Alpha drops by 200 / 8 = 25 per ball: ball 0 is 255 and ball 7 is 80.
            paint.setAlpha(255 - i * (200 / BALL_COUNT));
            float x = cx + (float) (orbit * Math.sin(angle));
            float y = cy - (float) (orbit * Math.cos(angle));
            // The radius shrinks by 6% per ball, so ball 7 is drawn at 0.58 of ballRadius.
            canvas.drawCircle(x, y, ballRadius * (1f - i * 0.06f), paint);
        }
    }
}
