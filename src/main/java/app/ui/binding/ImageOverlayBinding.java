/*
 * Holds a root layout with a frame, an icon, a preview and a label, filled by either of two
 * constructors. getRoot returns the root for ViewBinding.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;

/**
 * 图片覆盖型绑定：承载图标、预览图和标题文案。
 */
public final class ImageOverlayBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final FrameLayout frameLayout;
    public final ImageView icon;
    public final ImageView preview;
    public final TextView label;


    public ImageOverlayBinding(
        ConstraintLayout rootLayout,
        FrameLayout frameLayout,
        ImageView icon,
        ImageView preview,
        TextView label
    ) {
        this.root = rootLayout;
        this.frameLayout = frameLayout;
        this.icon = icon;
        this.preview = preview;
        this.label = label;
    }

    /**
     * Second form: preview holds a Lottie animation view, which fits the ImageView field because
     * LottieAnimationView extends ImageView. The frame comes after the preview in the argument
     * list rather than second.
     */
    public ImageOverlayBinding(
        ConstraintLayout rootLayout,
        ImageView icon,
        LottieAnimationView preview,
        FrameLayout frameLayout,
        TextView label
    ) {
this.root = rootLayout;

        this.icon = icon;
        this.preview = preview;
        this.frameLayout = frameLayout;
        this.label = label;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
