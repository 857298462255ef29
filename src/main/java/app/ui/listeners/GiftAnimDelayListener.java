/*
 * Animator listener for the gift widget's price roll. When the roll ends it waits 800 ms, then
 * posts a SwitchRunnable with code 22 for the widget on the widget's root view.
 */
package app.ui.listeners;

import android.view.View;

import com.tormetra.deepvideoAIgenerator.widgets.QuateTorSubGiftAnimWidget;

public final class GiftAnimDelayListener extends android.animation.AnimatorListenerAdapter {

    public final QuateTorSubGiftAnimWidget widget;

    public GiftAnimDelayListener(QuateTorSubGiftAnimWidget widget) {
        super();
        this.widget = widget;
    }

    @Override
    public final void onAnimationEnd(android.animation.Animator animator) {
        QuateTorSubGiftAnimWidget gift = widget;
        View root = gift.rootView;
        // postDelayed runs the runnable on the view's UI thread after the 800 ms delay.
        root.postDelayed(new com.tormetra.deepvideoAIgenerator.ui.SwitchRunnable(22, gift), 800L);
    }
}
