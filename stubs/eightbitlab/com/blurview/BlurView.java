/*
 * Stand-in for BlurView of the BlurView library (eightbitlab.com.blurview, served only by JitPack);
 * it is not that library. A FrameLayout that, once set up with the root view it sits over, paints
 * behind its children a soft copy of what the root shows at its place: the root is drawn small
 * (the larger the blur radius, the smaller) and stretched back with filtering. Only the members the
 * app calls are here.
 */
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {

    private static final float DEFAULT_BLUR_RADIUS = 16f;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private ViewGroup rootView;
    private Drawable frameClearDrawable;
    private float blurRadius = DEFAULT_BLUR_RADIUS;
    private Bitmap blurred;
    /** True while the root (which holds this view) is drawn into the small copy. */
    private boolean capturing;

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** Blurs what {@code rootView} shows behind this view; returns this view for the settings. */
    public BlurView setupWith(ViewGroup rootView) {
        this.rootView = rootView;
        invalidate();
        return this;
    }

    /** Painted first in the copy, where the root itself draws nothing (often the window background). */
    public BlurView setFrameClearDrawable(Drawable frameClearDrawable) {
        this.frameClearDrawable = frameClearDrawable;
        invalidate();
        return this;
    }

    public BlurView setBlurRadius(float radius) {
        this.blurRadius = radius;
        invalidate();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        if (capturing) {
            // This view inside its own copy: leave it out.
            return;
        }
        Bitmap copy = captureBehind();
        if (copy != null) {
            canvas.drawBitmap(copy, null, new Rect(0, 0, getWidth(), getHeight()), bitmapPaint);
        }
        super.draw(canvas);
    }

    /** The root's picture behind this view, drawn at 1/scale of its size; null when not set up. */
    private Bitmap captureBehind() {
        ViewGroup root = rootView;
        if (root == null || getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        float scale = Math.max(1f, blurRadius / 2f);
        int width = Math.max(1, (int) Math.ceil(getWidth() / scale));
        int height = Math.max(1, (int) Math.ceil(getHeight() / scale));
        if (blurred == null || blurred.getWidth() != width || blurred.getHeight() != height) {
            blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        int[] rootAt = new int[2];
        int[] selfAt = new int[2];
        root.getLocationInWindow(rootAt);
        getLocationInWindow(selfAt);
        Canvas canvas = new Canvas(blurred);
        canvas.drawColor(0, android.graphics.PorterDuff.Mode.CLEAR);
        canvas.scale(1f / scale, 1f / scale);
        canvas.translate(rootAt[0] - selfAt[0], rootAt[1] - selfAt[1]);
        if (frameClearDrawable != null) {
            // The drawable is often the window's own background: its bounds are put back after.
            Rect bounds = frameClearDrawable.copyBounds();
            frameClearDrawable.setBounds(0, 0, root.getWidth(), root.getHeight());
            frameClearDrawable.draw(canvas);
            frameClearDrawable.setBounds(bounds);
        }
        capturing = true;
        try {
            root.draw(canvas);
        } finally {
            capturing = false;
        }
        return blurred;
    }
}
