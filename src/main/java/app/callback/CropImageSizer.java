/*
 * Runnable that sizes the crop content view so that a given image fits on screen at its own aspect
 * ratio. It decodes the image and takes the screen width less 40dp and the screen height less the
 * status bar and 212dp. It keeps the largest box inside both limits and applies it as the content
 * view's layout size. It then posts a CropViewResizeRunnable with that height and width 50 ms
 * later on the activity's handler, and sets the crop rect to the full image.
 */
package app.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.AppLifecycleManager;

import com.tormetra.baselib.ui.ChatPicCropActivity;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.ScreenUtils;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class CropImageSizer implements Runnable {
    public final ChatPicCropActivity activity;

    public final String imagePath;

    public CropImageSizer(ChatPicCropActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public final void run() {
        Bitmap decodeFile = BitmapFactory.decodeFile(this.imagePath);
        // An image that can't be decoded leaves the layout and crop rect untouched.
        if (decodeFile != null) {
            int width = decodeFile.getWidth();
            int height = decodeFile.getHeight();
            ChatPicCropActivity activity = this.activity;
            int screenWidth = PlaybackStats.getScreenWidth(AppLifecycleManager.getCurrentActivity());
            int screenHeight = PlaybackStats.getScreenHeight(AppLifecycleManager.getCurrentActivity());
            ConstraintLayout layout = (ConstraintLayout) activity.binding.contentView;
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            // Height left for the image below the status bar and the surrounding UI
            int newHeight = screenHeight - ScreenUtils.getStatusBarHeight(AppLifecycleManager.getCurrentActivity()) - DimenUtils.dpToPx(212);
            int newWidth = screenWidth - DimenUtils.dpToPx(40);
            // Fit to width first: a 1000x2000 image with newWidth 1000 gives scaledHeight 2000,
            // and if only 1500 is available the width becomes 1000*1500/2000 = 750; integer
            // division truncates.
            int scaledHeight = newWidth * height / width;
            if (scaledHeight > newHeight) {
                // Too tall for the available space: fit to the height instead
                newWidth = width * newHeight / height;
            } else {
                newHeight = scaledHeight;
            }

            layoutParams.height = newHeight;
            layoutParams.width = newWidth;
            ((ConstraintLayout) activity.binding.contentView).setLayoutParams(layoutParams);
            // The resize runnable receives the final height before the width, matching the values
            // just set on the layout params.
            activity.handler.postDelayed(new CropViewResizeRunnable(activity, newHeight, newWidth), 50L);
            ((CropImageView) this.activity.binding.frameView).setCropRect(new Rect(0, 0, width, height));
        }
    }
}
