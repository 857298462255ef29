package com.tormetra.baselib.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Before/after picture: the "after" (effect) picture is drawn left of a divider and the "before"
 * (normal) picture right of it. The divider sweeps back and forth while an auto runnable keeps
 * calling {@link #stepSweep()} through autoHandler (or handler); any child views draw on top.
 */
public class AiComparisonImageView extends FrameLayout {

    /** Ids the load and refresh tasks read when they start; the view has one mode and index. */
    public static final int viewFlag = 0;
    public static final int DEFAULT_MODE = 0;
    public static final int DEFAULT_INDEX = 0;
    public static final int initFlag = 0;

    /** Fraction of the width moved per sweep step, and the delay between steps in ms. */
    public static final float SWEEP_STEP = 0.01f;
    public static final long SWEEP_DELAY_MS = 16L;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Handler autoHandler = handler;
    /** Refresh task of the enhance page; posted on handler and removed when the page goes. */
    public Runnable refreshTask;
    /** Auto sweep task of the mosaic page; created once and posted on autoHandler. */
    public anim.InspirationListAdapter autoRunnable;

    public Bitmap effectBitmap;
    public Bitmap normalBitmap;
    /** Divider position as a fraction of the width, 0..1. */
    public float split = 0.5f;
    public int sweepDirection = 1;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Rect srcRect = new Rect();
    public final Rect dstRect = new Rect();

    public AiComparisonImageView(Context context) {
        this(context, null);
    }

    public AiComparisonImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiComparisonImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        dividerPaint.setColor(0xFFFFFFFF);
        dividerPaint.setStrokeWidth(4f);
    }

    /** The effect picture and the normal picture, as drawable resource ids. */
    public void setImageResources(int effectResId, int normalResId) {
        effectBitmap = BitmapFactory.decodeResource(getResources(), effectResId);
        normalBitmap = BitmapFactory.decodeResource(getResources(), normalResId);
        invalidate();
    }

    /** Same as setImageResources: result (effect) picture first, main (normal) picture second. */
    public void setImages(int resultResId, int mainResId) {
        setImageResources(resultResId, mainResId);
    }

    /** Moves the divider one step, turning at either edge, and redraws. */
    public void stepSweep() {
        split += SWEEP_STEP * sweepDirection;
        if (split >= 1f) {
            split = 1f;
            sweepDirection = -1;
        } else if (split <= 0f) {
            split = 0f;
            sweepDirection = 1;
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        int splitX = (int) (width * split);
        if (normalBitmap != null) {
            drawPart(canvas, normalBitmap, splitX, width, width, height);
        }
        if (effectBitmap != null) {
            drawPart(canvas, effectBitmap, 0, splitX, width, height);
        }
        if (effectBitmap != null || normalBitmap != null) {
            canvas.drawLine(splitX, 0, splitX, height, dividerPaint);
        }
    }

    /** Draws the columns fromX..toX of the bitmap scaled to the whole view. */
    public void drawPart(Canvas canvas, Bitmap bitmap, int fromX, int toX, int width, int height) {
        if (toX <= fromX) {
            return;
        }
        float scaleX = bitmap.getWidth() / (float) width;
        srcRect.set((int) (fromX * scaleX), 0, (int) (toX * scaleX), bitmap.getHeight());
        dstRect.set(fromX, 0, toX, height);
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
    }
}
