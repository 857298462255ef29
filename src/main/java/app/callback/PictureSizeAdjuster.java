/*
 * Decodes the image at the given path and sizes the crop image view to fit the free screen area
 * while keeping the image's aspect ratio. It reapplies that size 50 ms later through
 * ImageSizeUpdater and sets the crop rectangle to the whole image. If the file cannot be decoded,
 * nothing changes.
 */
package app.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.ViewGroup;

import app.AppContextHolder.AppLifecycleManager;

import com.tormetra.baselib.ui.AiGamePlayCustomRestoreActivity;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.ScreenUtils;

public final class PictureSizeAdjuster implements Runnable {
    public final AiGamePlayCustomRestoreActivity activity;
    public final String path;

    public PictureSizeAdjuster(AiGamePlayCustomRestoreActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void run() {
        int targetHeight;
        Bitmap bitmap = BitmapFactory.decodeFile(this.path);
        // decodeFile returns null for a missing or undecodable file, which skips all sizing.
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            AiGamePlayCustomRestoreActivity activity = this.activity;
            int screenWidth = PlaybackStats.getScreenWidth(AppLifecycleManager.getCurrentActivity());
            int screenHeight = PlaybackStats.getScreenHeight(AppLifecycleManager.getCurrentActivity());
            ViewGroup.LayoutParams layoutParams = activity.binding.cropImageView.getLayoutParams();
            // Fit the picture into the free screen area, keeping its aspect ratio
            int maxHeight = (screenHeight - ScreenUtils.getStatusBarHeight(AppLifecycleManager.getCurrentActivity())) - DimenUtils.dpToPx(212);
            int targetWidth = screenWidth - DimenUtils.dpToPx(40);
            // Example with targetWidth 1000 and maxHeight 1600: a 1000x2000 image scales to height
            // 2000, which is too tall. The width is therefore recomputed as 1000*1600/2000 = 800,
            // and the height is set to 1600.
            int scaledHeight = (height * targetWidth) / width;
            if (scaledHeight > maxHeight) {
                targetWidth = (width * maxHeight) / height;
                targetHeight = maxHeight;
            } else {
                targetHeight = scaledHeight;
            }
            layoutParams.height = targetHeight;
            layoutParams.width = targetWidth;
            activity.binding.cropImageView.setLayoutParams(layoutParams);
            // The delayed task applies the same height and width once more after the first layout
            // request.
            activity.handler.postDelayed(new ImageSizeUpdater(activity, targetHeight, targetWidth), 50);
            // The rectangle uses the decoded bitmap's pixel size, not the view size, so it covers
            // the full image.
            this.activity.binding.cropImageView.setCropRect(new Rect(0, 0, width, height));
        }
    }
}
