package gpufilter;

import android.graphics.Bitmap;

/** Skin-smoothing step of the beauty preview: the frame it works on and how strong it is. */
public final class BeautyFilter {
    /** The frame to smooth; bitmapChanged tells the renderer to upload it again. */
    public Bitmap sourceBitmap;
    public boolean bitmapChanged;
    /** 0 (off) to 1 (strongest). */
    public float beautyLevel;
}
