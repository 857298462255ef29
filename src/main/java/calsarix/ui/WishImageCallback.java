package calsarix.ui;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.tormetra.baselib.utils.FileUtils;

/**
 * Shows a fetched picture file in the loader's view, on the view's thread.
 */
public final class WishImageCallback implements FileUtils.FileCallback {

    public final WishImageLoader loader;
    public final ImageView imageView;

    public WishImageCallback(WishImageLoader loader, ImageView imageView) {
        this.loader = loader;
        this.imageView = imageView;
    }

    @Override
    public void onFinished(String filePath) {
        imageView.post(() -> imageView.setImageBitmap(BitmapFactory.decodeFile(filePath)));
    }
}
