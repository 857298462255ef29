package listeners;

import com.tormetra.baselib.pop.PopFeedbackWindow;
import com.tormetra.libaimusic.widgets.AiMusicControlWidget;

/**
 * The dislike feedback of the track the music player shows: a confirmed feedback sends a dislike
 * with its text.
 */
public final class FeedbackListener implements PopFeedbackWindow.OnFeedbackListener {
    public final AiMusicControlWidget widget;

    public FeedbackListener(AiMusicControlWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onSubmit(String message, boolean success) {
        if (success) {
            widget.viewModel.updateMusicLikeState(widget.currentMusicId, 2, 2, message);
        }
    }
}
