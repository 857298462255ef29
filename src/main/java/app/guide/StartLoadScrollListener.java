package app.guide;

import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.deepvideoAIgenerator.ui.guide.GuideAiStartLoadActivity;

/**
 * Tied to one GuideAiStartLoadActivity, whose handler it clears when onScrollStateChanged gets a state of 1.
 */
public final class StartLoadScrollListener extends RecyclerView.OnScrollListener {
    public final GuideAiStartLoadActivity activity;

    public StartLoadScrollListener(GuideAiStartLoadActivity guideAiStartLoadActivity) {
        this.activity = guideAiStartLoadActivity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        if (i == 1) {
            this.activity.handler.removeCallbacks(null);
        }
    }
}
