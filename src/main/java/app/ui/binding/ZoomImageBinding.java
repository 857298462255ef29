package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.deepvideoAIgenerator.widgets.ZoomImageView;

import androidx.viewbinding.ViewBinding;

/**
 * 支持缩放的图片预览绑定。
 */
public final class ZoomImageBinding implements ViewBinding {
    /**
     * zoomImage is the only view this binding exposes.
     */
    public final ZoomImageView zoomImage;

    public ZoomImageBinding(
        ConstraintLayout rootLayout,
        ZoomImageView zoomImage
    ) {
        this.zoomImage = zoomImage;
    }

}
