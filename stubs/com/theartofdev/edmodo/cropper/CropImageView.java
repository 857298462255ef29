/*
 * Stand-in for CropImageView of the Android Image Cropper library (com.theartofdev.edmodo.cropper,
 * not served by Maven Central); it is not that library. A FrameLayout that shows an image in an
 * ImageView, keeps a crop window in the image's pixel coordinates, draws that window over the image
 * and cuts it out of the bitmap in getCroppedImage. Only the members the app calls are here.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CropImageView extends FrameLayout {

    private static final String TAG = "CropImageView";
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();

    /** Shows the image; some callers reach it by this name through reflection. */
    private final ImageView mImageView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    /** The crop window in the bitmap's pixels; null means the whole image. */
    private Rect cropRect;
    /** Counts image requests, so a load that finishes after a newer request is dropped. */
    private int loadGeneration;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shadePaint.setColor(Color.argb(119, 0, 0, 0));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2f * context.getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    /**
     * Decodes the image at {@code uri} on a background thread and shows it when done. The crop
     * window goes back to the whole image now; a window set before the image arrives is kept.
     */
    public void setImageUriAsync(Uri uri) {
        final int generation = ++loadGeneration;
        cropRect = null;
        final Context context = getContext().getApplicationContext();
        LOADER.execute(() -> {
            Bitmap decoded = null;
            try {
                if ("file".equals(uri.getScheme())) {
                    decoded = BitmapFactory.decodeFile(uri.getPath());
                } else {
                    try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                        if (in != null) {
                            decoded = BitmapFactory.decodeStream(in);
                        }
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "cannot load " + uri, e);
            }
            final Bitmap result = decoded;
            mainHandler.post(() -> {
                if (generation == loadGeneration) {
                    showBitmap(result);
                }
            });
        });
    }

    /** Shows {@code bitmap}; a crop window already set is kept when it lies within the new image. */
    public void setImageBitmap(Bitmap bitmap) {
        ++loadGeneration;
        if (bitmap == null || cropRect == null
                || !new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()).contains(cropRect)) {
            cropRect = null;
        }
        showBitmap(bitmap);
    }

    /** Sets the crop window, in pixels of the image as decoded. */
    public void setCropRect(Rect rect) {
        cropRect = rect == null ? null : new Rect(rect);
        invalidate();
    }

    /**
     * The crop window in pixels of the image as decoded (clipped to the image), or null while no
     * image is shown.
     */
    public Rect getCropRect() {
        Bitmap source = bitmap;
        return source == null ? null : windowInImage(source);
    }

    /**
     * The part of the image inside the crop window (the window is clipped to the image), or null
     * while no image is shown.
     */
    public Bitmap getCroppedImage() {
        Bitmap source = bitmap;
        if (source == null) {
            return null;
        }
        Rect area = windowInImage(source);
        if (area.width() == source.getWidth() && area.height() == source.getHeight()) {
            return source.copy(source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888, false);
        }
        return Bitmap.createBitmap(source, area.left, area.top, area.width(), area.height());
    }

    private void showBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        mImageView.setImageBitmap(bitmap);
        invalidate();
    }

    /** The crop window clipped to the image; the whole image when unset or outside it. */
    private Rect windowInImage(Bitmap source) {
        Rect area = new Rect(0, 0, source.getWidth(), source.getHeight());
        if (cropRect != null) {
            Rect clipped = new Rect(cropRect);
            if (clipped.intersect(area) && !clipped.isEmpty()) {
                area = clipped;
            }
        }
        return area;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Bitmap source = bitmap;
        if (source == null) {
            return;
        }
        // Where the image and the crop window fall on screen, through the image view's matrix.
        Matrix toView = new Matrix(mImageView.getImageMatrix());
        toView.postTranslate(mImageView.getLeft() + mImageView.getPaddingLeft(),
                mImageView.getTop() + mImageView.getPaddingTop());
        RectF image = new RectF(0, 0, source.getWidth(), source.getHeight());
        toView.mapRect(image);
        RectF window = new RectF(windowInImage(source));
        toView.mapRect(window);
        canvas.drawRect(image.left, image.top, image.right, window.top, shadePaint);
        canvas.drawRect(image.left, window.bottom, image.right, image.bottom, shadePaint);
        canvas.drawRect(image.left, window.top, window.left, window.bottom, shadePaint);
        canvas.drawRect(window.right, window.top, image.right, window.bottom, shadePaint);
        canvas.drawRect(window, borderPaint);
    }
}
