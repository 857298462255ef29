/*
 * Takes the path a finished file fetch ends with and shows that picture in the held ImageView.
 */
package imageloader;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.tormetra.baselib.utils.FileUtils;

/**
 * Shows a fetched picture file in the view, on the view's thread.
 */
public final class ImageLoaderListener implements FileUtils.FileCallback {

    public final ImageLoaderCallback loader;
    public final ImageView imageView;

    public ImageLoaderListener(ImageLoaderCallback loader, ImageView imageView) {
        this.loader = loader;
        this.imageView = imageView;
    }

    @Override
    public void onFinished(String filePath) {
        // Decoding and setting both run inside post, so the bitmap is set on the view's thread,
        // whatever thread calls onFinished.
        imageView.post(() -> imageView.setImageBitmap(BitmapFactory.decodeFile(filePath)));
    }
}
