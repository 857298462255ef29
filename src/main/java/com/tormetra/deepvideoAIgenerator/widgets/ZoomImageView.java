/*
 * Shows a picture through an image matrix built from two parts: baseMatrix fits the drawable
 * centred in the padded area, and zoomMatrix holds pinch, pan and double-tap zoom on top of it.
 * applyMatrix joins the two into drawMatrix. Every touch goes to both the scale detector and the
 * gesture detector, and pinches and animation steps both change the zoom through zoomBy. A double
 * tap records a target and pivot and posts ZoomImageFrameCallback frame callbacks, with
 * onAnimationFrame doing each easing step. A new drawable or a new size resets all zoom.
 */
package com.tormetra.deepvideoAIgenerator.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import app.ui.listeners.ZoomImageFrameCallback;

/**
 * Image preview that fits its picture, zooms with two fingers (1x to 4x), pans while zoomed and
 * toggles between 1x and 2x on a double tap with a short animation driven by Choreographer frames.
 * A single tap reports onTap; a fast downward fling at 1x reports onDismiss.
 */
public class ZoomImageView extends AppCompatImageView {
    public static final float MAX_SCALE = 4.0F;
    public static final float DOUBLE_TAP_SCALE = 2.0F;

    public interface OnTapListener {
        void onTap();

        void onDismiss();
    }

    public OnTapListener tapListener;
    public final Matrix baseMatrix = new Matrix();
    public final Matrix zoomMatrix = new Matrix();
    public final Matrix drawMatrix = new Matrix();
    /**
     * Zoom factor kept apart from zoomMatrix and held within 1..MAX_SCALE by zoomBy; at 1
     * zoomMatrix is the identity and the picture is only fitted.
     */
    public float scale = 1.0F;
    public float targetScale = 1.0F;
    public float pivotX;
    public float pivotY;
    /**
     * True while a frame callback chain is running; it stops animateTo from starting a second
     * chain, and resetZoom clears it so a pending frame does nothing.
     */
    public boolean animating;
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Scales up to 1.01 count as unzoomed, so a pinch that leaves 1.005 still zooms to
                // 2x, while any larger zoom returns to 1x.
                animateTo(scale > 1.01F ? 1.0F : DOUBLE_TAP_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the scroll since the last event, so negating them moves the
                // picture with the finger; at 1x nothing pans.
                if (scale > 1.0F) {
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Dismiss needs the fitted scale, a downward speed (positive Y) above 3000 pixels
                // per second, and more vertical than horizontal speed.
                if (scale <= 1.0F && velocityY > 3000 && Math.abs(velocityY) > Math.abs(velocityX) && tapListener != null) {
                    tapListener.onDismiss();
                }
                return true;
            }
        });
    }

    public void setOnTapListener(OnTapListener listener) {
        this.tapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    /** Fits the drawable centred in the view and drops any zoom. */
    public void resetZoom() {
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        zoomMatrix.reset();
        scale = 1.0F;
        targetScale = 1.0F;
        animating = false;
        // With no drawable, no room, or no intrinsic size (a colour drawable reports -1),
        // baseMatrix stays identity.
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            // For example, a 1000x500 picture in a 400x400 area scales by 0.4 to 400x200 and is
            // moved down 100 to centre it.
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // to this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (scale > 1.0F && getParent() != null) {
            // While zoomed the pan belongs to this view, not to a pager around it.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    public void zoomBy(float factor, float focusX, float focusY) {
        // Example: at scale 3.5 a factor of 1.5 would give 5.25, clamped to 4, so the matrix is
        // scaled by only 4 / 3.5, about 1.14.
        float newScale = Math.max(1.0F, Math.min(MAX_SCALE, scale * factor));
        float applied = newScale / scale;
        scale = newScale;
        zoomMatrix.postScale(applied, applied, focusX, focusY);
        // Reaching 1x drops the accumulated pan too, so the picture returns to its fitted place.
        if (scale <= 1.0F) {
            zoomMatrix.reset();
        }
        applyMatrix();
    }

    public void animateTo(float toScale, float focusX, float focusY) {
        targetScale = toScale;
        pivotX = focusX;
        pivotY = focusY;
        // A running animation only takes the new target and pivot.
        if (!animating) {
            animating = true;
            Choreographer.getInstance().postFrameCallback(new ZoomImageFrameCallback(this));
        }
    }

    /** One step of the double-tap animation; posts the next frame until the target is reached. */
    public void onAnimationFrame() {
        if (!animating) {
            return;
        }
        // Moves 30% of the remaining gap each frame; from 1 to 2 that gives 1.3, 1.51, 1.657 and
        // so on, and once within 0.01 it jumps to the target so the loop ends.
        float step = scale + (targetScale - scale) * 0.3F;
        if (Math.abs(targetScale - step) < 0.01F) {
            step = targetScale;
        }
        zoomBy(step / scale, pivotX, pivotY);
        // Frames keep being posted until scale equals the target set by animateTo.
        if (scale != targetScale) {
            Choreographer.getInstance().postFrameCallback(new ZoomImageFrameCallback(this));
        } else {
            animating = false;
        }
    }

    public void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }
}
