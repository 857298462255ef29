package app.tasks;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.ai.compare.DeepAiRecognizeCallback;
import app.callback2.IllegalReportUploadTextCallback;
import app.callback2.WishPictureUseCallback;

import com.tormetra.baselib.entities.AiStoryBoardHistoryEntity;
import com.tormetra.baselib.entities.BgmVoiceEntity;
import com.tormetra.baselib.pop.PopIllegalReport;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.ui.ChatToolsActivity;
import com.tormetra.deepvideoAIgenerator.ui.RenewalResultActivity;
import com.tormetra.deepvideoAIgenerator.ui.boardchange.AiChangeBoardHistoryActivity;

/**
 * Small UI task chosen by taskId, with one target and one argument. Each case casts both to its
 * own types, so a wrong combination throws ClassCastException when the task runs.
 */
public final class AnswerRunnable implements Runnable {

    public final Object target;
    public final int taskId;
    public final Object argument;

    public AnswerRunnable(Object target, int taskId, Object argument) {
        this.target = target;
        this.taskId = taskId;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 7: {
                // The finished capture reaches the request's callback on its executor: a capture to
                // a file is told where the image was saved, a capture in memory gets the image.
                app.encode.CaptureExecutorHolder holder = (app.encode.CaptureExecutorHolder) target;
                app.cameracore.ImageCaptureResult result = (app.cameracore.ImageCaptureResult) argument;
                if (holder.onDiskCallback != null) {
                    holder.onDiskCallback.onImageSaved(result.outputFileResults);
                } else {
                    holder.inMemoryCallback.onCaptureSuccess(result.image);
                }
                break;
            }
            case 9: {
                // fetchData: the listener gets a snapshot of the entries the set holds now.
                registry.ItemSet.ItemSetHolder holder = (registry.ItemSet.ItemSetHolder) target;
                dispatch.ResultDispatcher.ResultListener listener = (dispatch.ResultDispatcher.ResultListener) argument;
                listener.complete(new java.util.ArrayList<>(holder.items));
                break;
            }
            case 20: {
                // The picked image is uploaded: it is shown in the slot the picker was opened for.
                PopIllegalReport report = ((IllegalReportUploadTextCallback) target).report;
                String filePath = (String) argument;
                ImageView slot = report.imageViews.get(report.pendingSlot);
                ImageLoader.loadImage(report.context, slot, filePath, true);
                break;
            }
            case 21: {
                ((WishPictureUseCallback) target).use.setPicture((String) argument);
                break;
            }
            case 24: {
                // The recognized speech becomes the input text.
                ((DeepAiRecognizeCallback) target).view.resultText.setText((String) argument);
                break;
            }
            case 25: {
                // The drag preview reached its end: the row shows the play icon again.
                BgmVoiceEntity entity = (BgmVoiceEntity) target;
                ImageView view = (ImageView) argument;
                entity.isPlay = false;
                view.setImageResource(R.drawable.play_ic_bgm);
                break;
            }
            case 27: {
                // The recognized speech becomes the writing tool's input text.
                ((ChatToolsActivity) target).viewBinding.inputField.setText((String) argument);
                break;
            }
            case 28: {
                Toast.makeText((RenewalResultActivity) target, (String) argument, Toast.LENGTH_SHORT).show();
                break;
            }
            case 29: {
                // A finished dynamic frame: the video replaces the cover and plays with sound.
                AiChangeBoardHistoryActivity activity = (AiChangeBoardHistoryActivity) target;
                AiStoryBoardHistoryEntity entity = (AiStoryBoardHistoryEntity) argument;
                activity.coverImage.setVisibility(View.GONE);
                activity.videoView.setVisibility(View.VISIBLE);
                activity.binding.moreText.setText("使用动图");
                activity.videoView.play(entity.url);
                break;
            }
            default:
                throw new IllegalArgumentException("AnswerRunnable has no case " + taskId);
        }
    }
}
