/*
 * Animation-end listener that finishes the input animation on the picture input view held by the
 * given picture recognize callback, so it acts on that callback's view.
 */
package app.ai.compare;

import android.view.animation.Animation;

import listeners.AnimationEndListener;

/**
 * 图片输入组件动画结束监听
 */
public final class PicInputAnimationListener extends AnimationEndListener {

    public final PicRecognizeCallback helper;

    public PicInputAnimationListener(PicRecognizeCallback helper) {
        this.helper = helper;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        helper.view.finishInputAnimation();
    }
}
