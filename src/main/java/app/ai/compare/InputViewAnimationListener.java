/*
 * Animation-end listener. When the animation finishes, it tells the input view held by the given
 * DeepAiRecognizeCallback to finish its input animation, so it acts on the same view that callback
 * posts to.
 */
package app.ai.compare;

import android.view.animation.Animation;

import com.tormetra.baselib.widgets.DeepAiHelperInputView;

import listeners.AnimationEndListener;

/**
 * 动画完成回调
 */
public final class InputViewAnimationListener extends AnimationEndListener {

    public final DeepAiRecognizeCallback helper;

    public InputViewAnimationListener(DeepAiRecognizeCallback helper) {
        this.helper = helper;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        int mode = DeepAiHelperInputView.MODE;
        helper.view.finishInputAnimation();
    }
}
