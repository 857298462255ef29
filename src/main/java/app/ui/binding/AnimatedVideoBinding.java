/*
 * Holds a layout's cover image, Lottie loading animation, player container and status label, and
 * hands its ConstraintLayout root to ViewBinding callers through getRoot.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;

public final class AnimatedVideoBinding implements ViewBinding {
    public final ConstraintLayout root;


    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final LottieAnimationView loadingAnimation;

    @NonNull
    public final FrameLayout playerContainer;

    @NonNull
    public final TextView statusText;

    /**
     * Arguments map to fields by position under new names: ivCover becomes coverImage and
     * vfcTvStatusLabel becomes statusText.
     */
    public AnimatedVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover, @NonNull LottieAnimationView vfcLoading, @NonNull FrameLayout vfcPlayerContainer, @NonNull TextView vfcTvStatusLabel) {
        this.root = rootView;
        this.coverImage = ivCover;
        this.loadingAnimation = vfcLoading;
        this.playerContainer = vfcPlayerContainer;
        this.statusText = vfcTvStatusLabel;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
