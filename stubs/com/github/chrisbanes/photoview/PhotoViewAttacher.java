/*
 * Stand-in for PhotoViewAttacher of the PhotoView library (com.github.chrisbanes.photoview, not
 * served by Maven Central); it is not that library. It holds a PhotoView's zoom: the image is
 * fitted to the view, then scaled and moved by a second matrix that pinches, drags and setScale
 * change, kept so the image never leaves a gap it could fill. A single tap goes to the
 * AttacherListener. Only the members the app calls are public.
 */
package com.github.chrisbanes.photoview;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.AccelerateDecelerateInterpolator;

public class PhotoViewAttacher {

    private static final float MINIMUM_SCALE = 1.0f;
    private static final float DEFAULT_MAXIMUM_SCALE = 3.0f;
    private static final long ZOOM_DURATION = 200L;

    private final PhotoView view;
    /** Fits the image into the view (centred, whole image visible). */
    private final Matrix baseMatrix = new Matrix();
    /** The zoom and move on top of the fit. */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private float maximumScale = DEFAULT_MAXIMUM_SCALE;
    private AttacherListener listener;
    private ValueAnimator zoomAnimator;

    PhotoViewAttacher(PhotoView view) {
        this.view = view;
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                suppMatrix.postTranslate(-distanceX, -distanceY);
                apply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.onTap();
                }
                return listener != null;
            }
        });
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float target = clamp(getScale() * detector.getScaleFactor());
                float factor = target / getScale();
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
    }

    public void setAttacherListener(AttacherListener listener) {
        this.listener = listener;
    }

    /**
     * Zooms to {@code scale} times the fitted size (kept between 1 and the maximum scale), keeping
     * the point ({@code focalX}, {@code focalY}) of the view in place; {@code animate} eases there.
     */
    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        float target = clamp(scale);
        if (zoomAnimator != null) {
            zoomAnimator.cancel();
            zoomAnimator = null;
        }
        if (!animate) {
            scaleTo(target, focalX, focalY);
            return;
        }
        ValueAnimator zoom = ValueAnimator.ofFloat(getScale(), target);
        zoom.setDuration(ZOOM_DURATION);
        zoom.setInterpolator(new AccelerateDecelerateInterpolator());
        zoom.addUpdateListener(animation -> scaleTo((Float) animation.getAnimatedValue(), focalX, focalY));
        zoomAnimator = zoom;
        zoom.start();
    }

    void setMaximumScale(float maximumScale) {
        this.maximumScale = Math.max(MINIMUM_SCALE, maximumScale);
        if (getScale() > this.maximumScale) {
            scaleTo(this.maximumScale, view.getWidth() / 2f, view.getHeight() / 2f);
        }
    }

    /** Fits the current image to the view again and drops any zoom; on a new image or size. */
    void update() {
        Drawable drawable = view.getDrawable();
        int viewWidth = contentWidth();
        int viewHeight = contentHeight();
        baseMatrix.reset();
        suppMatrix.reset();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF image = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF bounds = new RectF(0, 0, viewWidth, viewHeight);
            baseMatrix.setRectToRect(image, bounds, Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    boolean onTouch(MotionEvent event) {
        if (view.getDrawable() == null) {
            return false;
        }
        boolean handled = scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            handled |= gestureDetector.onTouchEvent(event);
        }
        return handled;
    }

    private void scaleTo(float scale, float focalX, float focalY) {
        float factor = scale / getScale();
        suppMatrix.postScale(factor, factor, focalX, focalY);
        apply();
    }

    private float getScale() {
        suppMatrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    private float clamp(float scale) {
        return Math.max(MINIMUM_SCALE, Math.min(maximumScale, scale));
    }

    /** Keeps the image over the view, then shows it through base and zoom together. */
    private void apply() {
        Drawable drawable = view.getDrawable();
        if (drawable != null) {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            suppMatrix.postTranslate(offset(rect.left, rect.right, contentWidth()),
                    offset(rect.top, rect.bottom, contentHeight()));
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        view.setImageMatrix(drawMatrix);
    }

    /** The move along one axis that centres a smaller image or closes a gap at a larger one's edge. */
    private static float offset(float start, float end, int size) {
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0f;
    }

    private int contentWidth() {
        return view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
    }

    private int contentHeight() {
        return view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
    }
}
