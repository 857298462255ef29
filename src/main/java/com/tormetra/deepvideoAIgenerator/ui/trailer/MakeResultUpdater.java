/*
 * Runnable that sets the make-result screen's views from one trailer task's state. The checks run
 * in order failed, succeeded, otherwise running, so a failed flag wins over success. Failure shows
 * the failure text and retry button. Success shows the result view and cover image and picks share
 * or retry. The running state shows the waiting view and, when the task is stored locally, asks
 * the activity handler to poll again.
 */
package com.tormetra.deepvideoAIgenerator.ui.trailer;

import android.os.Message;
import android.view.View;

import com.tormetra.baselib.entities.trailer.TrailerTaskEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.deepvideoAIgenerator.manage.StoryboardModifyManager;

public final class MakeResultUpdater implements Runnable {
    public final MelteFenMakeResultActivity activity;
    public final TrailerTaskEntity entity;

    public MakeResultUpdater(MelteFenMakeResultActivity activity, TrailerTaskEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public final void run() {
        if (entity.getIsFailed()) {
            // makingView and successContainer are left as they were in the failed branch.
            activity.binding.failedView.setVisibility(View.VISIBLE);
            activity.binding.hintView.setVisibility(View.GONE);
            activity.binding.waitingView.setVisibility(View.GONE);
            activity.binding.failureText.setVisibility(View.VISIBLE);
            activity.binding.failureText.setText("视频生成失败，请重试");
            activity.binding.resultView.setVisibility(View.GONE);
            activity.binding.shareButton.setVisibility(View.GONE);
            activity.binding.retryButton.setVisibility(View.VISIBLE);
        } else if (entity.getIsSuccess()) {
            activity.binding.resultView.setVisibility(View.VISIBLE);
            activity.binding.makingView.setVisibility(View.GONE);
            activity.binding.successContainer.setVisibility(View.VISIBLE);
            activity.binding.failedView.setVisibility(View.GONE);
            activity.binding.hintView.setVisibility(View.GONE);
            activity.binding.waitingView.setVisibility(View.GONE);
            // Keyed by the activity's taskId; share is offered only when every storyboard picture
            // is ready, otherwise retry takes its place.
            boolean everPictures = StoryboardModifyManager.allPicturesReady(activity.taskId);
            if (everPictures) {
                activity.binding.shareButton.setVisibility(View.VISIBLE);
                activity.binding.retryButton.setVisibility(View.GONE);
            } else {
                activity.binding.shareButton.setVisibility(View.GONE);
                activity.binding.retryButton.setVisibility(View.VISIBLE);
            }
            String scheduleImgUrl = entity.scheduleImgUrl;
            // The cover comes from the passed entity's scheduleImgUrl.
            ImageLoader.loadImage(activity, activity.binding.coverImage, scheduleImgUrl, true);
        } else {
            activity.binding.failedView.setVisibility(View.GONE);
            activity.binding.hintView.setVisibility(View.GONE);
            activity.binding.waitingView.setVisibility(View.VISIBLE);
            // Looked up by the activity's taskId, not the passed entity; with no local record no
            // poll message is sent and the waiting view just stays.
            TrailerTaskEntity taskEntity = UserManage.getTrailerTaskById(activity.taskId);
            if (taskEntity != null) {
                new StoryBoardImgListToken().getType();
                activity.binding.tipView.setVisibility(View.GONE);

                // poll the task progress again in a second
                Message message = Message.obtain();
                // The handler is expected to recognise this what value; obj carries the stored
                // taskID.
                message.what = 4011006;
                message.obj = taskEntity.taskID;
                activity.handler.sendMessageDelayed(message, 1000L);
            }
            // While the task runs neither share nor retry is offered.
            activity.binding.shareButton.setVisibility(View.GONE);
            activity.binding.retryButton.setVisibility(View.GONE);
        }
    }
}
