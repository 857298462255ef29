/*
 * Wraps a root ConstraintLayout, four child views of an overlay and a stored child count. The two
 * constructors fill the same fields from arguments in different positions, so which view lands in
 * which field depends on the constructor used.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import app.base.LayoutBinding;

public final class OverlayBinding implements LayoutBinding
{
    /**
     * Taken from the count argument in the first constructor and fixed at 2 by the second.
     * getRootLayout returns rootLayout whatever its value.
     */
    public final int childCount;
    public final ConstraintLayout rootLayout;
    public final FrameLayout contentFrame;
    public final ImageView iconImage;
    public final ImageView animationView;
    public final View overlayView;

    public final ConstraintLayout getRootLayout()
    {
        switch (this.childCount)
        {
            case 0: return this.rootLayout;
            case 1: return this.rootLayout;
            default: return this.rootLayout;
        }
    }

    public OverlayBinding(ConstraintLayout rootLayout, ImageView iconImage, LottieAnimationView animationView, FrameLayout contentFrame, TextView overlayView, int count) {
        this.childCount = count;
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.animationView = animationView;
        this.contentFrame = contentFrame;
        this.overlayView = overlayView;
    }

    /**
     * Arguments do not map to same-named fields. The FrameLayout named iconImage becomes
     * contentFrame, animationView becomes iconImage, overlayView becomes animationView, and
     * textView becomes overlayView.
     */
    public OverlayBinding(ConstraintLayout rootLayout, FrameLayout iconImage, ImageView animationView, ImageView overlayView, View textView) {
        this.childCount = 2;
        this.rootLayout = rootLayout;
        this.iconImage = animationView;
        this.animationView = overlayView;
        this.contentFrame = iconImage;
        this.overlayView = textView;

    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
