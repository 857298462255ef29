/*
 * Scroll listener on the TTS widget's list. It hides the bottom Lottie view once the user starts
 * dragging, and other scroll states leave the view as it is.
 */
package app.ui.listeners;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.deepvideoAIgenerator.widgets.AiGamePlayTTSWidget;

public final class TtsScrollListener extends RecyclerView.OnScrollListener {
    public final AiGamePlayTTSWidget widget;

    public TtsScrollListener(AiGamePlayTTSWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Hide the animation once the user starts dragging
        if (newState == 1) {
            // 1 is RecyclerView.SCROLL_STATE_DRAGGING. GONE also releases the view's layout space,
            // and nothing in this listener makes it visible again.
            LottieAnimationView animationView = (LottieAnimationView) widget.binding.bottomView;
            animationView.setVisibility(View.GONE);
        }
    }
}
