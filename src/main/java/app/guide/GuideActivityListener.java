/*
 * When the guide activity's intro animation ends, hides and cancels the animation view, then
 * starts typing the input text with a print interval of 30 and a CryptoUtils callback built from
 * the activity.
 */
package app.guide;

import android.animation.Animator;
import android.view.View;

import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.ui.guide.GuideActivity;

import anim.AnimatorEndAdapter;

public final class GuideActivityListener extends AnimatorEndAdapter {

    public final GuideActivity activity;

    public GuideActivityListener(GuideActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Hidden and cancelled first, so the animation no longer shows or runs while the text
        // prints.
        activity.binding.animationView.setVisibility(View.GONE);
        activity.binding.animationView.cancelAnimation();
        ((QuateTorPrinterEditText) activity.binding.inputEdit).setPrintTimeInterval(30);
        ((QuateTorPrinterEditText) activity.binding.inputEdit).setOnPrintCallback(new CryptoUtils(activity));
        ((QuateTorPrinterEditText) activity.binding.inputEdit).startPrint();
    }
}
