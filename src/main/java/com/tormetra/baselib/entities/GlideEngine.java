package com.tormetra.baselib.entities;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * The picture selector's image engine: loads its previews, album covers and grid thumbnails with
 * Glide.
 */
public class GlideEngine {

    /** Size of the album cover and grid thumbnails, in pixels. */
    public static final int THUMB_SIZE = 180;

    public static GlideEngine instance;

    public GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    /** The full picture, for the preview. */
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** An album's cover: a small square with rounded corners. */
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        Glide.with(context).asBitmap().load(url).override(THUMB_SIZE, THUMB_SIZE).sizeMultiplier(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(8)).into(imageView);
    }

    /** A grid thumbnail: a small square. */
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).override(THUMB_SIZE, THUMB_SIZE).centerCrop().into(imageView);
    }

    /** Stops loading while the grid scrolls fast. */
    public void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }
}
