/*
 * Supplies an animation-end listener whose onAnimationEnd is empty, so attaching it causes no
 * action when the animation finishes.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.view.animation.Animation;

import listeners.AnimationEndListener;

public final class EmptyAnimationListener2 extends AnimationEndListener {
    public EmptyAnimationListener2() {
    }

    @Override
    public void onAnimationEnd(Animation animationFromCallback) {
    }
}
