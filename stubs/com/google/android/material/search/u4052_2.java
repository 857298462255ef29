// Stand-in for Material 1.8.0+ com.google.android.material.search.SearchViewAnimationHelper: our build keeps Material 1.6.0 (newer Material res can't go through Debian's aapt 10); only the members this app's code calls.
package com.google.android.material.search;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Animates a search view in and out. ኸ is the view that moves; 䌃 slides it in from below or out
 * downwards, ᐸ fades it in or out.
 */
public class u4052_2 {

    /** The view that is animated. */
    public final View ኸ;

    public u4052_2(View root) {
        this.ኸ = root;
    }

    /** Slides the view to its place when showing, or down by its height when hiding. */
    public AnimatorSet 䌃(boolean show) {
        float height = ኸ.getHeight();
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(ኸ, View.TRANSLATION_Y, show ? height : 0f, show ? 0f : height));
        return set;
    }

    /** Fades the view in when showing, out when hiding. */
    public AnimatorSet ᐸ(boolean show) {
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(ኸ, View.ALPHA, show ? 0f : 1f, show ? 1f : 0f));
        return set;
    }
}
