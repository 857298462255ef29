/*
 * Holds direct references to the views of one animation panel so callers can reach them without
 * repeated lookups. The constructor stores what it is given, and getRoot hands back the top-level
 * ConstraintLayout that holds the close icon, loading animation, container and message text.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.LayoutBinding;
import com.airbnb.lottie.LottieAnimationView;

public final class AnimationPanelBinding implements LayoutBinding {
    public final ConstraintLayout root;

    public final ImageView closeIcon;

    public final LottieAnimationView loadingAnimation;

    public final FrameLayout containerLayout;

    public final TextView messageText;

    public AnimationPanelBinding(ConstraintLayout rootView, ImageView closeIcon, LottieAnimationView loadingAnimation,
            FrameLayout containerLayout, TextView messageText, int variant) {
        this.root = rootView;
        this.closeIcon = closeIcon;
        this.loadingAnimation = loadingAnimation;
        this.containerLayout = containerLayout;
        this.messageText = messageText;
    }

    /**
     * Returns the same ConstraintLayout instance passed to the constructor as rootView.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
