/*
 * Inflates one of two layouts that share the same four child ids (an image, a Lottie animation, a
 * frame and a text) and bundles them with the root. inflate and inflateAlternate differ only in
 * the layout they inflate and the variant they record, 0 or 1. inflateForImgToVideo reuses
 * inflate. Each factory looks the children up in a fixed order and throws NullPointerException
 * naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;
import views.ViewFinder;

/**
 * 动画覆盖层绑定。
 */
public final class LottieOverlayBinding implements ViewBinding {
    public final ImageView imageView;
    public final LottieAnimationView animationView;
    public final FrameLayout frameLayout;
    public final TextView textView;
    /**
     * 0 from inflate, 1 from inflateAlternate, or any value a direct constructor caller supplies.
     * getRoot returns rootLayout whatever it is.
     */
    public final int variant;
    public final ConstraintLayout rootLayout;

    public LottieOverlayBinding(
        ConstraintLayout rootLayout,
        ImageView imageView,
        LottieAnimationView animationView,
        FrameLayout frameLayout,
        TextView textView,
        int variant
    ) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.animationView = animationView;
        this.frameLayout = frameLayout;
        this.textView = textView;
    }

    /**
     * Each lookup is nested inside the previous one's non-null check, so reaching the constructor
     * means all four children exist.
     */
    public static LottieOverlayBinding inflate(final LayoutInflater inflater) {
        final View view;
        final ImageView imageView;
        final LottieAnimationView animationView;
        final FrameLayout frameLayout;
        final TextView textView;
        final View root;
        final String missingId;
        int id;

        // With a null parent and attachToRoot false, inflate returns the layout's own root view
        // unattached, and that view becomes the binding's root.
        view = inflater.inflate(2131558548, null, false);
        // id is reassigned before every lookup, so after a failure it still holds the id that was
        // not found, which the message reports.
        id = 2131362950;
        imageView = (ImageView) ViewFinder.findChildViewById(id, view);
        if (imageView != null) {
            id = 2131363318;
            animationView = (LottieAnimationView) ViewFinder.findChildViewById(id, view);
            if (animationView != null) {
                id = 2131363549;
                frameLayout = (FrameLayout) ViewFinder.findChildViewById(id, view);
                if (frameLayout != null) {
                    id = 2131364523;
                    textView = (TextView) ViewFinder.findChildViewById(id, view);
                    if (textView != null) {
                        root = view;
                        return new LottieOverlayBinding(
                            (ConstraintLayout) root,
                            imageView,
                            animationView,
                            frameLayout,
                            textView,
                            0
                        );
                    }
                }
            }
        }
        // getResourceName turns the id into its package:type/name form and throws
        // Resources.NotFoundException for an unknown id.
        missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Mirrors inflate step for step with another layout id. Because the child ids are shared, any
     * change to the lookups must be made in both methods.
     */
    public static LottieOverlayBinding inflateAlternate(final LayoutInflater inflater) {
        final View view;
        final ImageView imageView;
        final LottieAnimationView animationView;
        final FrameLayout frameLayout;
        final TextView textView;
        final View root;
        final String missingId;
        int id;

        view = inflater.inflate(2131558555, null, false);
        id = 2131362950;
        imageView = (ImageView) ViewFinder.findChildViewById(id, view);
        if (imageView != null) {
            id = 2131363318;
            animationView = (LottieAnimationView) ViewFinder.findChildViewById(id, view);
            if (animationView != null) {
                id = 2131363549;
                frameLayout = (FrameLayout) ViewFinder.findChildViewById(id, view);
                if (frameLayout != null) {
                    id = 2131364523;
                    textView = (TextView) ViewFinder.findChildViewById(id, view);
                    if (textView != null) {
                        root = view;
                        return new LottieOverlayBinding(
                            (ConstraintLayout) root,
                            imageView,
                            animationView,
                            frameLayout,
                            textView,
                            1
                        );
                    }
                }
            }
        }
        missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates the image-to-video guide page. It uses the same layout as inflate (the guide pages
     * after the home guide share it), so the binding is variant 0.
     */
    public static LottieOverlayBinding inflateForImgToVideo(final LayoutInflater inflater) {
        // Delegates to inflate, so the result carries variant 0 and fails the same way when a
        // child is missing.
        return inflate(inflater);
    }

    /**
     * Both branches return rootLayout.
     */
    public final ConstraintLayout getRoot() {
        switch (variant) {
            case 0:
                return rootLayout;
            default:
                return rootLayout;
        }
    }

}
