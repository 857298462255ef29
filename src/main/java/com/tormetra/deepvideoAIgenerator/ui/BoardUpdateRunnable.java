/*
 * Applies one storyboard change on the board list screen. Run copies the captured status and video
 * URL onto the entity, sets modifyType to 2 and takes the description from the result bean. It
 * then stores the entity at its adapter position and notifies only that row.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import com.tormetra.baselib.entities.AiStoryBoardEntity;
import com.tormetra.baselib.entities.QueryModifyScheduleResult;

public final class BoardUpdateRunnable implements Runnable {
    public final AiChangeBoardListActivity activity;
    public final QueryModifyScheduleResult.ImgItemBean bean;
    public final AiStoryBoardEntity entity;
    public final int position;
    public final int status;
    public final String videoUrl;

    public BoardUpdateRunnable(AiChangeBoardListActivity aiChangeBoardListActivity, AiStoryBoardEntity aiStoryBoardEntity, int i, String str, QueryModifyScheduleResult.ImgItemBean imgItemBean, int i2) {
        this.activity = aiChangeBoardListActivity;
        this.entity = aiStoryBoardEntity;
        this.status = i;
        this.videoUrl = str;
        this.bean = imgItemBean;
        this.position = i2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.getClass();
        this.entity.status = this.status;
        String str = this.videoUrl;
        AiStoryBoardEntity aiStoryBoardEntity = this.entity;
        aiStoryBoardEntity.videoUrl = str;
        aiStoryBoardEntity.modifyType = 2;
        aiStoryBoardEntity.description = this.bean.description;
        // The position must still be a valid index into the adapter's items, and set replaces the
        // element there rather than inserting one.
        this.activity.boardAdapter.items.set(this.position, aiStoryBoardEntity);
        // notifyItemChanged redraws just this row rather than the whole list.
        this.activity.boardAdapter.notifyItemChanged(this.position);
    }
}
