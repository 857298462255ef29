/*
 * Links the gender screen's printing steps: once the first printing text finishes, the option
 * group is shown and faded in over 1500 ms, and only when that fade ends is inputText given a
 * FadeInPrintCallback2 and started printing.
 */
package app.guide;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import listeners.AnimationEndListener;

public final class PrintFinishedCallback implements QuateTorPrinterEditText.PrintCallback {
        public final GenderSelectFragment owner;

        public PrintFinishedCallback(GenderSelectFragment owner) {
            this.owner = owner;
        }

        @Override
        public final void onPrintStart() {
        }

        @Override
        public final void onPrintEnd() {
            // Made visible before the fade starts so it animates in from alpha 0 instead of
            // appearing at the end.
            owner.binding.optionGroup.setVisibility(View.VISIBLE);
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(1500);
            animation.setAnimationListener(new AnimationEndListener() {
                @Override
                public final void onAnimationEnd(Animation animation) {
                    // The inner listener reaches the fragment through PrintFinishedCallback.this,
                    // since it holds no reference of its own.
                    GenderSelectFragment fragment = PrintFinishedCallback.this.owner;
                    fragment.binding.inputText.setOnPrintCallback(new FadeInPrintCallback2(fragment));
                    fragment.binding.inputText.startPrinting();
                }
            });
            owner.binding.optionGroup.startAnimation(animation);
        }
    }
