/*
 * Retries a video task from a VideoListAdapter2 row, or opens its history instead. Clicks are
 * ignored in select mode or with no guide listener. If the fragment's selected video is still
 * being made, a toast runnable is posted to the UI thread instead. Otherwise, while holding the
 * VideoManage class lock, it looks up the local task by id and calls DataService.retryTask when
 * the task exists and its video is not unavailable; if either check fails, it starts the
 * AiScriptAnswerActivity history view for the task id.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.deepvideoAIgenerator.manage.RetryVideoTaskCallback;
import com.tormetra.deepvideoAIgenerator.manage.VideoManage;
import com.tormetra.deepvideoAIgenerator.ui.AiScriptAnswerActivity;
import com.tormetra.deepvideoAIgenerator.ui.fragments.MivoViaHistoryFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.RetryToastRunnable;
import com.tormetra.deepvideoAIgenerator.ui.fragments.VideoManageCallback;
import app.AppContextHolder;
import com.tormetra.baselib.mgr.ActivityTracker;

public final class VideoRetryClickListener implements View.OnClickListener {
    public final VideoListAdapter2 adapter;
    public final VideoDetailEntity videoDetail;

    public VideoRetryClickListener(VideoListAdapter2 adapter, VideoDetailEntity videoDetail) {
        this.adapter = adapter;
        this.videoDetail = videoDetail;
    }

    @Override
    public void onClick(View v) {
        // In select mode the click does nothing.
        if (adapter.inSelectMode) {
            return;
        }
        VideoListAdapter2.OnGuideListener listener = adapter.guideListener;
        if (listener != null) {
            VideoDetailEntity videoDetail = this.videoDetail;
            // The guide listener must be an MivoViaHistoryFragment, or this cast throws.
            MivoViaHistoryFragment fragment = (MivoViaHistoryFragment) listener;
            VideoDetailEntity selectedVideo = fragment.selectedVideo;
            // The check reads the fragment's selectedVideo field, not this row's entity.
            if (selectedVideo != null && selectedVideo.isMaking()) {
                // The toast runnable is posted to the current activity's UI thread, and the click
                // ends without a retry.
                AppContextHolder.ActivityTracker.getCurrentActivity().runOnUiThread(new RetryToastRunnable());
                return;
            }
            FragmentActivity activity = fragment.fragmentActivity;
            // A new callback wrapping the fragment is built for each click and passed into the
            // retry callback.
            VideoManageCallback callback = new VideoManageCallback(fragment);
            VideoDetailEntity reportEntity = videoDetail;

            // Locking on VideoManage.class serializes this lookup and retry request with any other
            // code synchronized on that class.
            synchronized (VideoManage.class) {
                String taskID = reportEntity.taskId;
                TaskEntity localDetail = UserManage.getTaskById(taskID);
                // Both conditions must hold to retry; for example, a task found locally whose
                // video is unavailable goes to the history screen instead.
                if (localDetail != null && !UserManage.isVideoUnavailable(reportEntity)) {
                    // The retry uses the stored task's taskID, while the callback keeps the row's
                    // entity.
                    DataService.retryTask(localDetail.taskID, new RetryVideoTaskCallback(reportEntity, callback));
                } else {
                    AiScriptAnswerActivity.startHistory(activity, taskID);
                }

            }
        }
    }
}
