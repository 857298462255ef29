/*
 * Animation end listener whose callback does nothing, for places that require a listener but need
 * no reaction.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.view.animation.Animation;

import listeners.AnimationEndListener;

public final class EmptyAnimationListener extends AnimationEndListener {
    @Override
    public final void onAnimationEnd(Animation animation) {
    }
}
