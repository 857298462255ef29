package callbacks;

import android.view.View;

import com.tormetra.baselib.R;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.pop.PopFeedbackWindow;
import com.tormetra.deepvideoAIgenerator.ui.MivoViaMakeResultActivity;

/**
 * Feedback popup listener chosen by kind, with the screen the dislike belongs to as target.
 */
public final class FeedbackListener implements PopFeedbackWindow.OnFeedbackListener {
    public final int kind;
    public final Object target;

    public FeedbackListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSubmit(String content, boolean confirmed) {
        switch (kind) {
            case 14: {
                // A confirmed dislike of the made video: reported once with the text, and the like
                // icon gives way to the chosen dislike icon (the like branch of onClick swaps the
                // other way).
                if (!confirmed) {
                    return;
                }
                MivoViaMakeResultActivity activity = (MivoViaMakeResultActivity) target;
                activity.actionState = 2;
                if (activity.taskEntity != null) {
                    activity.showLoading();
                    BasePresenter.reportVideoFeedback(content, "2", "2", activity.taskEntity.taskID);
                }
                activity.binding.backButton.setImageDrawable(activity.getDrawable(R.mipmap.home_zan));
                activity.binding.backButton.setVisibility(View.GONE);
                activity.binding.moreButton.setImageDrawable(activity.getDrawable(R.mipmap.home_lan_s));
                activity.binding.moreButton.setVisibility(View.VISIBLE);
                return;
            }
            default:
                throw new IllegalArgumentException("FeedbackListener has no kind " + kind);
        }
    }
}
