/*
 * Runs when a printer text on the gender select fragment finishes printing. It reveals the number
 * wheel, the panel and the button row, fading the wheel in over 500 ms and the button row over
 * 2000 ms. Only after that does it make the fragment the click listener for the title and subtitle
 * texts.
 */
package app.guide;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

public final class FadeInPrintCallback2 implements QuateTorPrinterEditText.OnPrintCallback {

    public final GenderSelectFragment host;

    @Override
    public final void onPrintStart() {
    }

    @Override
    public final void onPrintComplete() {
        GenderSelectFragment fragment = host;
        int state = GenderSelectFragment.NONE;
        fragment.binding.numberWheel.setVisibility(View.VISIBLE);
        // The panel appears at once without a fade, unlike the wheel and the button row.
        fragment.binding.panelView.setVisibility(View.VISIBLE);
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500L);
        fragment.binding.numberWheel.startAnimation(animation);
        Animation hintAnimation = new AlphaAnimation(0.0f, 1.0f);
        hintAnimation.setDuration(2000L);
        fragment.binding.buttonRow.setVisibility(View.VISIBLE);
        fragment.binding.buttonRow.startAnimation(hintAnimation);
        fragment.binding.titleText.setOnClickListener(fragment);
        fragment.binding.subtitleText.setOnClickListener(fragment);
    }

    public FadeInPrintCallback2(GenderSelectFragment fragment) {
        this.host = fragment;
    }
}
