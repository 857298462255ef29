/*
 * Pairs a ConstraintLayout root with a zoomable image view. The constructor stores both and
 * getRoot returns the root for ViewBinding.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.deepvideoAIgenerator.widgets.ZoomImageView;

import androidx.viewbinding.ViewBinding;

/**
 * 支持缩放的图片预览绑定。
 */
public final class ZoomImageBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ZoomImageView zoomImage;

    /**
     * The caller passes both views; nothing is looked up or checked.
     */
    public ZoomImageBinding(
        ConstraintLayout rootLayout,
        ZoomImageView zoomImage
    ) {
        this.root = rootLayout;
        this.zoomImage = zoomImage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
