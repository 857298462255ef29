/*
 * Runnable that puts a bitmap into an ImageView when run. The constructor used decides the mode,
 * and in mode 1 a null bitmap clears the image instead.
 */
package meltefen.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class BitmapSetter implements Runnable {
    public final Bitmap bitmap;
    public final ImageView imageView;
    // 0: always set the bitmap, 1: clear the image when the bitmap is null
    public final int mode;


    /**
     * The bitmap-first argument order selects mode 1. The two constructors differ only in
     * parameter order.
     */
    public BitmapSetter(Bitmap bitmap, ImageView imageView) {
        this.mode = 1;
        this.bitmap = bitmap;
        this.imageView = imageView;
    }

    /**
     * The ImageView-first order selects mode 0, which passes the bitmap through unchanged, null
     * included.
     */
    public BitmapSetter(ImageView imageView, Bitmap bitmap) {
        this.mode = 0;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                this.imageView.setImageBitmap(this.bitmap);
                return;
            default:
                Bitmap bitmap = this.bitmap;
                ImageView imageView = this.imageView;
                if (bitmap == null) {
                    // Resource id 0 names no resource, so the view is left with no image.
                    imageView.setImageResource(0);
                } else {
                    imageView.setImageBitmap(bitmap);
                }
                return;
        }
    }
}
