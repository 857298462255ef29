/*
 * Resizes the chat-picture crop screen's frame view, a CropImageView, to the height and width
 * given at construction.
 */
package app.callback;

import android.view.ViewGroup;

import com.tormetra.baselib.ui.ChatPicCropActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class CropViewResizeRunnable implements Runnable {

    public final ChatPicCropActivity activity;
    public final int height;
    public final int width;

    @Override
    public final void run() {
        ViewGroup.LayoutParams layoutParams = ((CropImageView) this.activity.binding.frameView).getLayoutParams();
        // Changing the fields alone does not relayout the view. The setLayoutParams call that
        // follows is what applies the new size.
        layoutParams.height = this.height;
        layoutParams.width = this.width;
        ((CropImageView) this.activity.binding.frameView).setLayoutParams(layoutParams);
    }

    public CropViewResizeRunnable(ChatPicCropActivity activity, int height, int width) {
        this.activity = activity;
        this.height = height;
        this.width = width;
    }
}
