package boardchange;

import android.view.View;

import com.tormetra.deepvideoAIgenerator.ui.boardchange.AiChangeBoardListActivityV2;

/**
 * Shows a finished static frame in the storyboard edit screen (kind 0): the status panel and the
 * video give way to the still picture and the content views hidden while it was being made (the
 * reverse of UiUpdateTask case 2).
 */
public final class UiFrameRunnable implements Runnable {
    public final AiChangeBoardListActivityV2 activity;
    public final int kind;

    public UiFrameRunnable(AiChangeBoardListActivityV2 activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                activity.binding.loadingView.setVisibility(View.GONE);
                activity.binding.contentLayout.setVisibility(View.VISIBLE);
                activity.binding.emptyView.setVisibility(View.VISIBLE);
                activity.videoView.setVisibility(View.GONE);
                activity.staticFrameView.setVisibility(View.VISIBLE);
                return;
            default:
                throw new IllegalArgumentException("UiFrameRunnable has no kind " + kind);
        }
    }
}
