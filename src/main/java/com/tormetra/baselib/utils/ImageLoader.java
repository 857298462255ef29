/*
 * Every public loader ends in the private show, which drops the call when the view or context is
 * unusable, builds the RequestOptions, and passes the model to request, which picks the matching
 * typed Glide load. The sized, rounded, avatar and placeholder forms differ only in the options
 * they pass, and the plain names just forward with the cache flag on. The class keeps no state, so
 * calls need no order. saveBitmap stands apart: it writes a JPEG on the calling thread with no
 * Glide involved.
 */
package com.tormetra.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tormetra.baselib.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Glide helpers that show an image in an ImageView. The model may be a URL or file path, a File,
 * a Uri, a Bitmap or a drawable resource id. The boolean "cache" flag of the four-argument forms
 * keeps Glide's memory and disk caches on (true) or loads afresh, bypassing both (false), for files
 * that are rewritten under the same path. Loads into a finished or destroyed activity are skipped.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /**
     * Only an Activity can be checked for being finished or destroyed, since Glide refuses loads
     * tied to a destroyed one. Any other non-null context, such as the application context, counts
     * as alive, and null counts as gone.
     */
    private static boolean isGone(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return context == null;
    }

    /**
     * The cast picks Glide's typed overload, so an Integer is read as a drawable resource id and a
     * String as a URL or path. Any other type falls through to load(Object), where Glide picks its
     * own loader.
     */
    private static RequestBuilder<Drawable> request(Context context, Object model) {
        RequestBuilder<Drawable> builder = Glide.with(context).asDrawable();
        if (model instanceof Integer) {
            return builder.load((Integer) model);
        } else if (model instanceof Bitmap) {
            return builder.load((Bitmap) model);
        } else if (model instanceof File) {
            return builder.load((File) model);
        } else if (model instanceof Uri) {
            return builder.load((Uri) model);
        } else if (model instanceof String) {
            return builder.load((String) model);
        }
        return builder.load(model);
    }

    private static void show(Context context, ImageView imageView, Object model, boolean cache, RequestOptions options) {
        if (imageView == null || isGone(context)) {
            return;
        }
        // A null options argument becomes empty options, so callers that only want the cache
        // behaviour can pass null.
        RequestOptions applied = options == null ? new RequestOptions() : options;
        // With cache off, both caches are skipped on top of whatever options the caller gave. A
        // file rewritten under the same path then shows its new content instead of Glide's stored
        // copy.
        if (!cache) {
            applied = applied.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        request(context, model).apply(applied).into(imageView);
    }

    // ---- model with the cache flag ----

    public static void loadImage(Context context, ImageView imageView, Object model, boolean cache) {
        show(context, imageView, model, cache, null);
    }

    /**
     * This and the following four-argument names only forward to loadImage, so all of them share
     * its cache rule.
     */
    public static void load(Context context, ImageView imageView, Object model, boolean cache) {
        loadImage(context, imageView, model, cache);
    }

    public static void display(Context context, ImageView imageView, Object model, boolean cache) {
        loadImage(context, imageView, model, cache);
    }

    public static void displayImage(Context context, ImageView imageView, Object model, boolean cache) {
        loadImage(context, imageView, model, cache);
    }

    public static void show(Context context, ImageView imageView, Object model, boolean cache) {
        loadImage(context, imageView, model, cache);
    }

    public static void loadInto(Context context, ImageView imageView, Object model, boolean cache) {
        loadImage(context, imageView, model, cache);
    }

    public static void loadPicture(Context context, ImageView imageView, Object model, boolean cache) {
        loadImage(context, imageView, model, cache);
    }

    public static void loadUrl(Context context, ImageView imageView, Object model, boolean cache) {
        loadImage(context, imageView, model, cache);
    }

    public static void loadUrlImage(Context context, ImageView imageView, Object model, boolean cache) {
        loadImage(context, imageView, model, cache);
    }

    public static void loadBitmap(Context context, ImageView imageView, Object model, boolean cache) {
        loadImage(context, imageView, model, cache);
    }

    public static void loadResource(Context context, ImageView imageView, Object model, boolean cache) {
        loadImage(context, imageView, model, cache);
    }

    public static void loadResImage(Context context, ImageView imageView, Object model, boolean cache) {
        loadImage(context, imageView, model, cache);
    }

    public static void loadIcon(Context context, ImageView imageView, Object model, boolean cache) {
        loadImage(context, imageView, model, cache);
    }

    public static void loadCharacterImage(Context context, ImageView imageView, Object model, boolean cache) {
        loadImage(context, imageView, model, cache);
    }

    // A video cover: the first frame of a video URL, or the image itself.
    public static void loadCover(Context context, ImageView imageView, Object model, boolean cache) {
        loadImage(context, imageView, model, cache);
    }

    // Glide fetches the cover in the background and shows it when it arrives.
    public static void downloadAsync(Context context, ImageView imageView, Object model, boolean cache) {
        loadImage(context, imageView, model, cache);
    }

    // ---- model only, cached ----

    public static void loadImage(Context context, ImageView imageView, Object model) {
        // The three-argument forms always keep both caches on.
        loadImage(context, imageView, model, true);
    }

    public static void load(Context context, ImageView imageView, Object model) {
        loadImage(context, imageView, model, true);
    }

    public static void loadUrl(Context context, ImageView imageView, Object model) {
        loadImage(context, imageView, model, true);
    }

    public static void loadImageSimple(Context context, ImageView imageView, Object model) {
        loadImage(context, imageView, model, true);
    }

    public static void loadIcon(Context context, ImageView imageView, Object model) {
        loadImage(context, imageView, model, true);
    }

    public static void loadAvatar(Context context, ImageView imageView, Object model) {
        // circleCropTransform crops the image to a circle inside the view's bounds.
        show(context, imageView, model, true, RequestOptions.circleCropTransform());
    }

    // While loading and on failure the default video background shows.
    public static void displayDefaultBg(Context context, ImageView imageView, Object model) {
        show(context, imageView, model, true, new RequestOptions()
                .placeholder(R.mipmap.video_default_bg)
                .error(R.mipmap.video_default_bg));
    }

    // ---- decoded at a fixed size: height, then width, in pixels ----

    public static void loadImage(Context context, ImageView imageView, Object model, int height, int width) {
        // Glide's override takes width first, so the height-first parameters are swapped here. For
        // example, height 200 and width 100 decode the image at 100 pixels wide by 200 pixels
        // tall.
        show(context, imageView, model, true, new RequestOptions().override(width, height));
    }

    public static void load(Context context, ImageView imageView, Object model, int height, int width) {
        loadImage(context, imageView, model, height, width);
    }

    public static void displayImage(Context context, ImageView imageView, Object model, int height, int width) {
        loadImage(context, imageView, model, height, width);
    }

    public static void loadImageSized(Context context, ImageView imageView, Object model, int height, int width) {
        loadImage(context, imageView, model, height, width);
    }

    public static void loadSized(Context context, ImageView imageView, Object model, int height, int width) {
        loadImage(context, imageView, model, height, width);
    }

    public static void loadSizedImage(Context context, ImageView imageView, Object model, int height, int width) {
        loadImage(context, imageView, model, height, width);
    }

    public static void loadInto(Context context, ImageView imageView, Object model, int height, int width) {
        loadImage(context, imageView, model, height, width);
    }

    // ---- rounded corners, radius in pixels ----

    public static void load(Context context, ImageView imageView, Object model, float radius) {
        // The float radius goes through rounded, so a radius of 7.6 gives 8-pixel corners.
        show(context, imageView, model, true, rounded(radius));
    }

    public static void loadRoundedImage(Context context, ImageView imageView, Object model, float radius) {
        load(context, imageView, model, radius);
    }

    public static void loadRoundImage(Context context, ImageView imageView, Object model, int radius, int errorRes) {
        // The same resource shows while loading and when the load fails.
        show(context, imageView, model, true, rounded(radius).placeholder(errorRes).error(errorRes));
    }

    public static void loadRoundImage(Context context, ImageView imageView, Object model, int radius, Drawable placeholder) {
        show(context, imageView, model, true, rounded(radius).placeholder(placeholder).error(placeholder));
    }

    // ---- placeholder resource shown while loading and on failure ----

    public static void loadImage(ImageView imageView, int placeholder, Object model, boolean cache) {
        // The context comes from the view itself, so imageView must not be null: it is read here
        // before show checks it.
        show(imageView.getContext(), imageView, model, cache, new RequestOptions().placeholder(placeholder).error(placeholder));
    }

    // Writes bitmap to path as a JPEG, e.g. a video frame kept as its cover. An existing file is
    // kept unless overwrite is set.
    public static void saveBitmap(Context context, String path, Bitmap bitmap, boolean overwrite) {
        File file = new File(path);
        // Nothing is written when there is no bitmap, or when a file is already there and
        // overwrite is false. An earlier cover therefore survives a repeated call.
        if (bitmap == null || (file.exists() && !overwrite)) {
            return;
        }
        File dir = file.getParentFile();
        // The parent folders are created first, because FileOutputStream cannot create missing
        // directories.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress reports failure by returning false rather than throwing. That result
            // becomes an IOException, so the same catch removes the partial file.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("Bitmap compress failed: " + path);
            }
        } catch (IOException e) {
            // A failure is only logged and the half-written file deleted. The caller is not told,
            // so it has to check whether the file exists.
            e.printStackTrace();
            file.delete();
        }
    }

    private static RequestOptions rounded(float radius) {
        // The radius is rounded to the nearest pixel and kept at 1 or more, so 0.3 becomes 1 and
        // 7.6 becomes 8. CenterCrop runs first, so the corners are cut from the cropped image that
        // fills the view.
        int px = Math.max(1, Math.round(radius));
        return new RequestOptions().transform(new CenterCrop(), new RoundedCorners(px));
    }
}
