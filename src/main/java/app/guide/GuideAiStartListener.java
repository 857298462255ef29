/*
 * Ends the loading stage of GuideAiStartActivity: when the animator finishes, the loading
 * animation is cancelled and hidden, then the printer text given to the constructor starts typing.
 */
package app.guide;

import android.animation.Animator;
import android.view.View;

import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.ui.guide.GuideAiStartActivity;

import anim.AnimatorEndAdapter;

public final class GuideAiStartListener extends AnimatorEndAdapter {

    public final GuideAiStartActivity activity;
    /**
     * Supplied by the caller rather than read from the binding, so the caller chooses which
     * printer text starts.
     */
    public final QuateTorPrinterEditText text;

    public GuideAiStartListener(GuideAiStartActivity activity, QuateTorPrinterEditText quateTorPrinterEditText) {
        super();
        this.activity = activity;
        text = quateTorPrinterEditText;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        activity.binding.loadingAnimation.cancelAnimation();
        activity.binding.loadingAnimation.setVisibility(View.GONE);
        text.startPrint();
    }
}
