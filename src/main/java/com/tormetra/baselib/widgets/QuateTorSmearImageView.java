package com.tormetra.baselib.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.tormetra.baselib.utils.FileUtils;

import java.io.File;

import tiptasks.SaveBitmapTask;

/**
 * 涂抹组件: shows a picture and lets the finger paint over the area to be redrawn. The painting
 * is kept in maskView (the picture's size, long side at most 1024 like the repair request),
 * opaque where painted. clipBitmap() turns it into a black and white mask file and tells the
 * page through OnClipBitmapCallback.
 */
public class QuateTorSmearImageView extends AppCompatImageView {

    /** Long side of the mask, matching the picture size the repair request uses. */
    public static final int MAX_MASK_SIDE = 1024;
    /** Brush width in view pixels at the smallest and the largest bar position. */
    public static final float MIN_BRUSH_PX = 12f;
    public static final float MAX_BRUSH_PX = 90f;
    /** Painted area as shown over the picture. */
    public static final int SMEAR_COLOR = 0x80FF5A5A;

    public final Context context;
    public final Context appContext;
    public String imagePath;
    public Bitmap sourceBitmap;
    /** The painted mask; painted pixels are opaque. */
    public Bitmap maskView;
    public Canvas maskCanvas;
    /** The clip result: white where painted, black elsewhere. */
    public Bitmap bitmap;
    /** The picture with the painted area drawn in, shown once the clip is made. */
    public Bitmap resultBitmap;
    /** Outline of the painted area (built when the result is drawn). */
    public Path smearPath = new Path();
    /** Paint of the outline. */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint overlayPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public float brushWidthPx = (MIN_BRUSH_PX + MAX_BRUSH_PX) / 2f;
    public final Path strokePath = new Path();
    public float lastX;
    public float lastY;
    public OnClipBitmapCallback clipCallback;

    /** Results of the clip: the mask file, then the picture with the area outlined. */
    public interface OnClipBitmapCallback {
        void onSmearSaved(String filePath);

        void onEraserPathReady(String filePath);
    }

    /** Outcome of a smear job: a type on success, a message on failure. */
    public interface SmearCallback {
        void onSuccess(String type);

        void onFailure(String message);
    }

    public QuateTorSmearImageView(Context context) {
        this(context, null);
    }

    public QuateTorSmearImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorSmearImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.appContext = context.getApplicationContext();
        setScaleType(ScaleType.FIT_CENTER);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        paint.setColor(Color.WHITE);

        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setColor(Color.WHITE);

        overlayPaint.setColorFilter(new android.graphics.PorterDuffColorFilter(SMEAR_COLOR, PorterDuff.Mode.SRC_IN));
        overlayPaint.setAlpha(Color.alpha(SMEAR_COLOR));
    }

    public void setOnClipBitmapCallback(OnClipBitmapCallback callback) {
        this.clipCallback = callback;
    }

    /** Loads the picture to smear and starts an empty mask for it. */
    public void setSourceImagePath(String path) {
        imagePath = path;
        sourceBitmap = BitmapFactory.decodeFile(path);
        setImageBitmap(sourceBitmap);
        if (sourceBitmap == null) {
            return;
        }
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        if (Math.max(width, height) > MAX_MASK_SIDE) {
            float ratio = width / (float) height;
            if (width > height) {
                width = MAX_MASK_SIDE;
                height = (int) (width / ratio);
            } else {
                height = MAX_MASK_SIDE;
                width = (int) (height * ratio);
            }
        }
        maskView = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskView);
        invalidate();
    }

    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    /** scale is the bar position, 0 to 100, from the thinnest to the widest brush. */
    public void setBrushSizeScale(float scale) {
        float ratio = Math.max(0f, Math.min(scale, 100f)) / 100f;
        brushWidthPx = MIN_BRUSH_PX + (MAX_BRUSH_PX - MIN_BRUSH_PX) * ratio;
    }

    /** Maps view coordinates to mask pixels through the picture's on-screen placement. */
    public Matrix viewToMask() {
        Matrix inverse = new Matrix();
        Matrix toView = new Matrix(getImageMatrix());
        toView.postTranslate(getPaddingLeft(), getPaddingTop());
        toView.invert(inverse);
        if (sourceBitmap != null && maskView != null) {
            inverse.postScale(maskView.getWidth() / (float) sourceBitmap.getWidth(),
                    maskView.getHeight() / (float) sourceBitmap.getHeight());
        }
        return inverse;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (maskCanvas == null) {
            return super.onTouchEvent(event);
        }
        float[] point = {event.getX(), event.getY()};
        Matrix toMask = viewToMask();
        toMask.mapPoints(point);
        // The brush keeps its on-screen width whatever the picture's scale.
        brushPaint.setStrokeWidth(toMask.mapRadius(brushWidthPx / 2f) * 2f);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                strokePath.reset();
                strokePath.moveTo(point[0], point[1]);
                // A tap alone paints a dot.
                strokePath.lineTo(point[0] + 0.1f, point[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                strokePath.quadTo(lastX, lastY, (point[0] + lastX) / 2f, (point[1] + lastY) / 2f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                strokePath.lineTo(point[0], point[1]);
                break;
            default:
                return true;
        }
        maskCanvas.drawPath(strokePath, brushPaint);
        lastX = point[0];
        lastY = point[1];
        invalidate();
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // A finished stroke is clipped, so the page gets the smeared area and enables its
            // redraw button.
            clipBitmap();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maskView == null || sourceBitmap == null || resultBitmap != null) {
            return;
        }
        Matrix toView = new Matrix();
        toView.setScale(sourceBitmap.getWidth() / (float) maskView.getWidth(),
                sourceBitmap.getHeight() / (float) maskView.getHeight());
        toView.postConcat(getImageMatrix());
        toView.postTranslate(getPaddingLeft(), getPaddingTop());
        canvas.drawBitmap(maskView, toView, overlayPaint);
    }

    /**
     * Makes the mask image (white where painted, black elsewhere) and the shown result, then
     * writes the mask to ai_pic_mosaic/ai_pic_mosaic_clip_bitmap.png off the main thread; the
     * page gets its path through onSmearSaved.
     */
    public void clipBitmap() {
        if (maskView == null) {
            return;
        }
        int width = maskView.getWidth();
        int height = maskView.getHeight();
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas clipCanvas = new Canvas(bitmap);
        clipCanvas.drawColor(Color.BLACK);
        Paint white = new Paint(Paint.FILTER_BITMAP_FLAG);
        white.setColorFilter(new android.graphics.PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
        clipCanvas.drawBitmap(maskView, 0, 0, white);

        resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas resultCanvas = new Canvas(resultBitmap);
        resultCanvas.drawBitmap(sourceBitmap, null, new android.graphics.Rect(0, 0, width, height), null);
        resultCanvas.drawBitmap(maskView, 0, 0, overlayPaint);

        File saveFile = new File(FileUtils.getAppFilesDir(appContext, "ai_pic_mosaic"), "ai_pic_mosaic_clip_bitmap.png");
        FileUtils.getExecutor().submit(new SaveBitmapTask(100, bitmap, new com.tormetra.baselib.widgets.SmearCallback(this, true), saveFile.getPath()));
    }

    /** Clears the painting and the result and shows the picture again. */
    public void reset() {
        if (maskView != null) {
            maskView.eraseColor(Color.TRANSPARENT);
        }
        strokePath.reset();
        smearPath = new Path();
        bitmap = null;
        resultBitmap = null;
        setImageBitmap(sourceBitmap);
        invalidate();
    }
}
