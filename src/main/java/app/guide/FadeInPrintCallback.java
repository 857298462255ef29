/*
 * Once the activity's printer text finishes printing, pulses the activity's root layout with
 * values from 0 to 1 over 1500 ms, then posts a SwitchRunnable on the activity's handler after
 * delayMs milliseconds; onPrintStart does nothing.
 */
package app.guide;

import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.ui.SwitchRunnable;
import com.tormetra.deepvideoAIgenerator.ui.guide.GuideActivity;

public final class FadeInPrintCallback implements QuateTorPrinterEditText.PrintCallback {
    /**
     * Delay in milliseconds, given by the caller, before the SwitchRunnable runs once printing is
     * done.
     */
    public final int delayMs;
    public final GuideActivity activity;

    @Override
    public final void onPrintStart() {
    }

    public FadeInPrintCallback(GuideActivity guideActivity, int i) {
        this.activity = guideActivity;
        this.delayMs = i;
    }

    @Override
    public final void onPrintDone() {
        ButtonPulseAnimator buttonPulseAnimator = new ButtonPulseAnimator();
        buttonPulseAnimator.attach(this.activity);
        buttonPulseAnimator.target = this.activity.binding.rootLayout;
        buttonPulseAnimator.animate(0, 0.0f, 1.0f);
        buttonPulseAnimator.setDuration(1500);
        this.activity.handler.postDelayed(new SwitchRunnable(9, this), this.delayMs);
    }
}
