package app.tasks;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Toast;

import app.ai.compare.AudioPlayCallback;
import app.ai.compare.DeepAiRecognizeCallback;
import app.ai.compare.InputViewAnimationListener;
import app.ai.model.ChatTaskType;

import com.tormetra.baselib.R;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.pop.PopVoiceWidget;
import com.tormetra.baselib.ui.VideoPlayActivity;
import com.tormetra.baselib.widgets.QuateTorDownloadFailedItemView;
import com.tormetra.deepvideoAIgenerator.ui.AiPicExampleDetailActivity;
import com.tormetra.deepvideoAIgenerator.ui.AiScriptAnswerActivity;
import com.tormetra.deepvideoAIgenerator.ui.DeleteVideoConfirmListener;
import com.tormetra.deepvideoAIgenerator.ui.MivoViaExchangeActivity;

/**
 * Small UI task chosen by taskId. Most cases take one target; case 26 also takes the checked text
 * and the check callback. Each case casts its arguments to its own types, so a wrong combination
 * throws ClassCastException when the task runs.
 */
public final class UiTaskRunnable implements Runnable {

    public final int taskId;
    public final Object target;
    public final Object payload;
    public final Object extra;

    public UiTaskRunnable(int taskId, Object target) {
        this(target, null, null, taskId);
    }

    public UiTaskRunnable(Object target, Object payload, Object extra, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 13: {
                // showLoading of every BaseBindActivity; LoadingDismissRunnable is the hiding twin.
                BaseBindActivity activity = (BaseBindActivity) target;
                activity.loadingView.show();
                break;
            }
            case 14: {
                // The finger was released over the cancel area: the record overlay closes.
                ((PopVoiceWidget) target).dismiss();
                break;
            }
            case 15: {
                // Playback reached the end: back to the start, paused, with the controls shown.
                VideoPlayActivity activity = (VideoPlayActivity) target;
                activity.playButton.setImageResource(R.mipmap.fullscreen_video_play);
                activity.handler.removeCallbacks(activity.progressUpdateTask);
                activity.handler.removeCallbacks(activity.hideControlsTask);
                activity.isPlaying = false;
                activity.videoView.seekTo(0);
                activity.seekBar.updateProgress(0);
                if (!activity.controlsVisible) {
                    activity.showControls();
                }
                break;
            }
            case 16: {
                // The audio of this button stopped, so it shows the play icon again.
                ((AudioPlayCallback) target).view.updatePlayIcon(false);
                break;
            }
            case 20: {
                // Recognition finished: the input content fades out over 300 ms and the listener
                // finishes the input animation at its end.
                DeepAiRecognizeCallback callback = (DeepAiRecognizeCallback) target;
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(300L);
                alphaAnimation.setAnimationListener(new InputViewAnimationListener(callback));
                callback.view.contentView.startAnimation(alphaAnimation);
                break;
            }
            case 21: {
                // Retry tapped on a failed download: the failed view goes away before the retry.
                ((QuateTorDownloadFailedItemView) target).setVisibility(View.GONE);
                break;
            }
            case 24: {
                AiPicExampleDetailActivity activity = (AiPicExampleDetailActivity) target;
                if (!activity.isFinishing()) {
                    Toast.makeText(activity, "图片内容违规，不进行展示", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 26: {
                // The script audit failed on the network: the retry popup runs the same check
                // again with the same text and callback.
                AiScriptAnswerActivity activity = (AiScriptAnswerActivity) target;
                activity.hideLoading();
                AiScriptAnswerActivity.showNetworkRemind(activity, ChatTaskType.RiskCheck, payload, extra);
                break;
            }
            case 27: {
                // Nothing in the list can be selected, so the page stays in its normal state.
                Toast.makeText((MivoViaExchangeActivity) target, "暂无可编辑的内容", Toast.LENGTH_SHORT).show();
                break;
            }
            case 29: {
                DeleteVideoConfirmListener listener = (DeleteVideoConfirmListener) target;
                Toast.makeText(listener.activity, "记录删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                throw new IllegalArgumentException("UiTaskRunnable has no case " + taskId);
        }
    }
}
