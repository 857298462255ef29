package com.tormetra.baselib.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * dp to pixel conversion with the screen density, and sizing a view to a source's aspect ratio
 * inside its container.
 */
public final class DimenUtils {

    private DimenUtils() {
    }

    public static DisplayMetrics getDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    // Rounded to the nearest pixel, e.g. 168 dp at density 3 gives 504 px.
    public static int dp2px(int dp) {
        return (int) (dp * getDisplayMetrics().density + 0.5f);
    }

    public static int dp(int dp) {
        return dp2px(dp);
    }

    public static int dpToPx(int dp) {
        return dp2px(dp);
    }

    public static int toPx(int dp) {
        return dp2px(dp);
    }

    // The keyboard listeners convert the same 177 dp threshold with dp2px at this point.
    public static int reportEvent(int dp) {
        return dp2px(dp);
    }

    // ---- sizing a view to a source aspect ratio ----

    /**
     * Sizes view to the largest width and height with the ratio srcWidth:srcHeight that fits in
     * container's current size. With post, this waits for the container's next layout pass, so a
     * container that has not been laid out yet is measured first. A zero source size changes
     * nothing.
     */
    public static void fitVideoSize(final View container, final View view, final int srcWidth, final int srcHeight, boolean post) {
        if (post) {
            container.post(new Runnable() {
                @Override
                public void run() {
                    fit(container, view, srcWidth, srcHeight);
                }
            });
        } else {
            fit(container, view, srcWidth, srcHeight);
        }
    }

    public static void resizeView(View container, View view, int srcWidth, int srcHeight, boolean post) {
        fitVideoSize(container, view, srcWidth, srcHeight, post);
    }

    public static void matchSize(View container, View view, int srcWidth, int srcHeight, boolean post) {
        fitVideoSize(container, view, srcWidth, srcHeight, post);
    }

    public static void fitViewSize(View container, View view, int srcWidth, int srcHeight, boolean post) {
        fitVideoSize(container, view, srcWidth, srcHeight, post);
    }

    public static void constrainTo(View container, View view, int srcWidth, int srcHeight, boolean post) {
        fitVideoSize(container, view, srcWidth, srcHeight, post);
    }

    private static void fit(View container, View view, int srcWidth, int srcHeight) {
        int boxWidth = container.getWidth();
        int boxHeight = container.getHeight();
        if (srcWidth <= 0 || srcHeight <= 0 || boxWidth <= 0 || boxHeight <= 0) {
            return;
        }
        int width = boxWidth;
        int height = (int) ((long) boxWidth * srcHeight / srcWidth);
        if (height > boxHeight) {
            height = boxHeight;
            width = (int) ((long) boxHeight * srcWidth / srcHeight);
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    // ---- showing a bitmap at its own aspect ratio ----

    /** Sizes imageView to the bitmap's aspect ratio inside container and shows the bitmap. */
    public static void fitBitmap(View container, final ImageView imageView, final Bitmap bitmap, boolean post) {
        if (bitmap == null) {
            return;
        }
        fitVideoSize(container, imageView, bitmap.getWidth(), bitmap.getHeight(), post);
        imageView.setImageBitmap(bitmap);
    }

    public static void setCardBitmap(View container, ImageView imageView, Bitmap bitmap, boolean post) {
        fitBitmap(container, imageView, bitmap, post);
    }

    public static void applyBitmap(View container, ImageView imageView, Bitmap bitmap, boolean post) {
        fitBitmap(container, imageView, bitmap, post);
    }

    /**
     * Like {@link #fitBitmap}, and the background view shows the same bitmap blurred (from API 31,
     * where views can blur themselves).
     */
    public static void loadBlurBackground(View background, ImageView imageView, Bitmap bitmap, boolean post) {
        if (bitmap == null) {
            return;
        }
        if (background instanceof ImageView) {
            ((ImageView) background).setImageBitmap(bitmap);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                background.setRenderEffect(RenderEffect.createBlurEffect(100f, 100f, Shader.TileMode.MIRROR));
            }
        }
        fitBitmap(background, imageView, bitmap, post);
    }
}
