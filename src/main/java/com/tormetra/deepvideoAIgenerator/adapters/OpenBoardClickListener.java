/*
 * Opens the board change list screen for a video's task from a VideoListAdapter2 row. Rapid repeat
 * taps and taps while the adapter is in select mode do nothing; otherwise the video detail is
 * stored when UserManage has no task with its id yet, and only then is the screen started with
 * that task id.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;

import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.manage.VideoManage;
import com.tormetra.deepvideoAIgenerator.ui.boardchange.AiChangeBoardListActivityV2;
import app.AppContextHolder;
import com.tormetra.baselib.mgr.ActivityTracker;

public final class OpenBoardClickListener implements View.OnClickListener {

    public final VideoListAdapter2 owner;
    public final VideoDetailEntity entity;

    public OpenBoardClickListener(VideoListAdapter2 owner, VideoDetailEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    public void onClick(View view) {
        if (PlaybackStats.isFastClick()) return;
        if (!owner.inSelectMode) {
            if (UserManage.getTaskById(entity.taskId) == null) {
                VideoManage.saveVideoDetail(entity);
            }
            // The screen is started from the activity ActivityTracker reports as current, not from
            // the adapter's context.
            AiChangeBoardListActivityV2.start(ActivityTracker.AppContextHolder.getCurrentActivity(), entity.taskId);
        }
    }
}
