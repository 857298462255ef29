/*
 * Sets a given height and width on the custom restore activity's crop image view when run, so a
 * size computed earlier can be applied again from a posted task.
 */
package app.callback;

import android.view.ViewGroup;

import com.tormetra.baselib.ui.AiGamePlayCustomRestoreActivity;

public final class ImageSizeUpdater implements Runnable {
    public final AiGamePlayCustomRestoreActivity activity;
    public final int height;
    public final int width;

    public ImageSizeUpdater(AiGamePlayCustomRestoreActivity activity, int height, int width) {
        this.activity = activity;
        this.height = height;
        this.width = width;
    }

    @Override
    public final void run() {
        ViewGroup.LayoutParams layoutParams = this.activity.binding.cropImageView.getLayoutParams();
        layoutParams.height = this.height;
        layoutParams.width = this.width;
        // Reassigning the params, not only mutating them, is what requests a new layout.
        this.activity.binding.cropImageView.setLayoutParams(layoutParams);
    }
}
