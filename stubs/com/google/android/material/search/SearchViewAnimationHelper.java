// Stand-in for Material 1.8.0+ com.google.android.material.search.SearchViewAnimationHelper: our build keeps Material 1.6.0 (newer Material res can't go through Debian's aapt 10); only the members this app's code calls.
package com.google.android.material.search;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Animates a search view in and out. animatedView is the view that moves; getTranslateAnimatorSet
 * slides it in from below or out downwards, getFadeAnimatorSet fades it in or out.
 */
public class SearchViewAnimationHelper {

    /** The view that is animated. */
    public final View animatedView;

    public SearchViewAnimationHelper(View root) {
        this.animatedView = root;
    }

    /** Slides the view to its place when showing, or down by its height when hiding. */
    public AnimatorSet getTranslateAnimatorSet(boolean show) {
        float height = animatedView.getHeight();
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(animatedView, View.TRANSLATION_Y, show ? height : 0f, show ? 0f : height));
        return set;
    }

    /** Fades the view in when showing, out when hiding. */
    public AnimatorSet getFadeAnimatorSet(boolean show) {
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(animatedView, View.ALPHA, show ? 0f : 1f, show ? 1f : 0f));
        return set;
    }
}
