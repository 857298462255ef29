/*
 * Print-completion callback for a QuateTorGuideFragment. When the text finishes printing, it fades
 * in the choice group and the options row and then registers the fragment as their listener;
 * onPrintStart does nothing.
 */
package app.guide;

import android.view.View;
import android.view.animation.Animation;

import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

public final class PrintStartAnimator implements QuateTorPrinterEditText.PrintCallback {
    /**
     * Fragment whose binding supplies the animated views and which receives the check and click
     * events.
     */
    public final QuateTorGuideFragment fragment;

    @Override
    public void onPrintStart() {

    }

    /**
     * Fades in the choice group over 500 ms and the options row over 2 s. The fragment's listeners are attached here,
     * only after printing completes.
     */
    @Override
    public void onPrintComplete() {

        Animation alphaAnimation2 = new android.view.animation.AlphaAnimation(0.0f, 1.0f);
        alphaAnimation2.setDuration(500);
        fragment.binding.guideRadioGroup.setVisibility(View.VISIBLE);
        fragment.binding.guideRadioGroup.startAnimation(alphaAnimation2);

        // Registered after the group has started fading in, so a choice reaches the fragment only
        // once the group is shown.
        fragment.binding.guideRadioGroup.setOnCheckedListener(fragment);

        Animation alphaAnimation4 = new android.view.animation.AlphaAnimation(0.0f, 1.0f);

        // 设置动画时长（单位：毫秒）
        alphaAnimation4.setDuration(2000);

        fragment.binding.optionsRow.setVisibility(View.VISIBLE);
        fragment.binding.optionsRow.startAnimation(alphaAnimation4);

        fragment.binding.subheading.setOnClickListener(fragment);
        fragment.binding.footnote.setOnClickListener(fragment);

    }

    public PrintStartAnimator(QuateTorGuideFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
