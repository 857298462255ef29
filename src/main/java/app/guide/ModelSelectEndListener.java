/*
 * When the animator ends, GuideFuncFragment's leftIcon Lottie view is stopped and hidden.
 * contentLayout then prints a model-selection prompt built around the current assistant name.
 */
package app.guide;

import android.animation.Animator;
import android.view.View;

import anim.AnimatorEndAdapter;
import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

public final class ModelSelectEndListener extends AnimatorEndAdapter {
    public final GuideFuncFragment owner;

    public ModelSelectEndListener(GuideFuncFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        LottieAnimationView lottieAnimationView = (LottieAnimationView) this.owner.binding.leftIcon;
        // The icon is stopped and hidden before the prompt text is set and printed, so the icon is
        // gone before printing begins.
        lottieAnimationView.cancelAnimation();
        lottieAnimationView.setVisibility(View.GONE);
        ((QuateTorPrinterEditText) this.owner.binding.contentLayout).setTextNeedPrint("选择" + UserManage.getAssistantName() + "使用的模型");
        ((QuateTorPrinterEditText) this.owner.binding.contentLayout).startPrinting();
    }
}
