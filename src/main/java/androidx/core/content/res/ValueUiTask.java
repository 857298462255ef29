package androidx.core.content.res;

import com.tormetra.deepvideoAIgenerator.ui.boardchange.AiChangeBoardHistoryActivity;
import com.tormetra.deepvideoAIgenerator.ui.guide.GuideAiStartActivity;
import com.tormetra.libaimusic.widgets.AiMusicControlWidget;

/**
 * Small task chosen by type, posted with one int value and a target; the twin of UiUpdateTask
 * (value, target, type). Each case casts the target to the type its poster passes.
 */
public final class ValueUiTask implements Runnable {
    public final int value;
    public final Object target;
    public final int type;

    public ValueUiTask(int value, Object target, int type) {
        this.value = value;
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 1: {
                // A storyboard modification failed: the player area shows the failure in place of
                // the "in progress" text of UiUpdateTask case 1. Tapping progressText regenerates;
                // the use button stays disabled. Values 0 and 1 are picture redraws, others dynamic
                // frames.
                AiChangeBoardHistoryActivity activity = (AiChangeBoardHistoryActivity) target;
                activity.binding.playerLayout.setVisibility(android.view.View.VISIBLE);
                activity.binding.listLayout.setVisibility(android.view.View.GONE);
                activity.videoView.setVisibility(android.view.View.GONE);
                activity.coverImage.setVisibility(android.view.View.GONE);
                if (value == 0 || value == 1) {
                    activity.binding.progressText.setText("分镜重绘失败，点击重试");
                    activity.binding.moreText.setText("使用图片");
                } else {
                    activity.binding.progressText.setText("动态画面生成失败，点击重试");
                    activity.binding.moreText.setText("使用动图");
                }
                activity.binding.moreText.setEnabled(false);
                return;
            }
            case 3: {
                // The field at index value has finished typing: the next one starts.
                ((GuideAiStartActivity) target).startTyping(value + 1);
                return;
            }
            case 6: {
                // The track's length in seconds goes to the seek bar before progress polling starts.
                ((AiMusicControlWidget) target).playSeekBar.setDuration(value);
                return;
            }
            default:
                throw new IllegalArgumentException("ValueUiTask has no case " + type);
        }
    }
}
