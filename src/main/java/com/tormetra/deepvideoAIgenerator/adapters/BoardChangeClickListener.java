/*
 * Opens the board-change list for a video row, but only while the owning adapter is out of edit
 * mode. Before it opens the list, it saves the entity through VideoManage if UserManage finds no
 * task with that id.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;

import com.tormetra.baselib.mgr.ActivityTracker;

import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.manage.VideoManage;
import com.tormetra.deepvideoAIgenerator.ui.boardchange.AiChangeBoardListActivityV2;

/**
 * 列表项点击监听器，非编辑模式下打开换板列表页。
 */
public final class BoardChangeClickListener implements android.view.View.OnClickListener {

    public final VideoDetailAdapter owner;
    public final VideoDetailEntity  entity;

    public BoardChangeClickListener(VideoDetailAdapter owner,
                                    VideoDetailEntity entity) {
        this.owner  = owner;
        this.entity = entity;
    }

    @Override
    public final void onClick(android.view.View v) {
        if (!owner.inEditMode) {
            // The lookup runs on every click, so a task that UserManage already finds by id is not
            // saved again.
            if (null == UserManage.getTaskById(entity.taskId)) {
                VideoManage.saveVideoDetail(entity);
            }
            AiChangeBoardListActivityV2.start(ActivityTracker.getCurrentActivity(), entity.taskId);
        }
    }
}
