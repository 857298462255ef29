// Stand-in for Material 1.8.0+ com.google.android.material.search.SearchViewAnimationHelper's show-animation listener: our build keeps Material 1.6.0 (newer Material res can't go through Debian's aapt 10); only the members this app's code calls.
package com.google.android.material.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Listens to a show animation: the view is made visible when it starts.
 */
public class ShowAnimationListener extends AnimatorListenerAdapter {

    public final SearchViewAnimationHelper helper;

    public ShowAnimationListener(SearchViewAnimationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        helper.animatedView.setVisibility(View.VISIBLE);
    }
}
