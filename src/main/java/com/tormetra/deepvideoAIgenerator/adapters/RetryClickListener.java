/*
 * Handles a tap on the retry control of one video detail row. Taps are ignored in edit mode. While
 * the host's selected entity is still mixing, a processing toast is shown on the UI thread
 * instead. Otherwise, under a lock on MixVideoTaskManager, the row's task is looked up. With no
 * task, or with an unavailable video, the script-answer history opens for the task id; otherwise
 * DataService is asked to retry the mix, with a callback tied to the entity and the host fragment.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.AppContextHolder;

import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.deepvideoAIgenerator.manage.MixVideoTaskManager;
import com.tormetra.deepvideoAIgenerator.ui.AiScriptAnswerActivity;

public final class RetryClickListener implements View.OnClickListener {

    public final VideoDetailAdapter host;
    public final VideoDetailEntity entity;

    public RetryClickListener(VideoDetailAdapter host, VideoDetailEntity entity) {
        this.host = host;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (host.inEditMode) {
            //当前状态编辑状态
            return;
        }
        VideoDetailAdapter.SelectionHost host = this.host.selectionHost;
        // With no selection host set on the adapter, the tap does nothing.
        if (host != null) {
            // The selection host must be a VideoListFragment; any other SelectionHost makes this
            // cast throw ClassCastException.
            com.tormetra.deepvideoAIgenerator.ui.fragments.VideoListFragment itemAdapterHost = (com.tormetra.deepvideoAIgenerator.ui.fragments.VideoListFragment) host;
            VideoDetailEntity videoDetailEntity = itemAdapterHost.selectedEntity;
            if (videoDetailEntity != null && videoDetailEntity.isMixMaking()) {
                final Activity activity = AppContextHolder.getCurrentActivity();
                activity.runOnUiThread(new com.tormetra.deepvideoAIgenerator.ui.fragments.ProcessingToastRunnable());
                return;
            }
            final FragmentActivity fragmentActivity = itemAdapterHost.fragmentActivity;
            final com.tormetra.deepvideoAIgenerator.ui.fragments.FragmentCallback fragmentCallback = new com.tormetra.deepvideoAIgenerator.ui.fragments.FragmentCallback(itemAdapterHost);
            final VideoDetailEntity entity = this.entity;
            MixVideoTaskManager.MixScheduleListener mixScheduleListener = MixVideoTaskManager.scheduleListener;

            // Holding the class lock keeps the task lookup and the retry request from interleaving
            // with other code that synchronizes on MixVideoTaskManager.
            synchronized (MixVideoTaskManager.class) {
                final String taskId = entity.taskId;
                TaskEntity taskEntity = UserManage.getTaskById(taskId);
                if (taskEntity == null || UserManage.isVideoUnavailable(entity)) {
                    //找不到taskentity或视频不可用
                    AiScriptAnswerActivity.startHistory(fragmentActivity, taskId);
                } else {
                    DataService.retryMixTask(taskEntity.taskID, new com.tormetra.deepvideoAIgenerator.manage.RetryTaskCallback(entity, fragmentCallback));
                }
            }
        }
    }
}
