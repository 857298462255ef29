/*
 * Forwards the confirm action of the already-changed reminder popup to the board list screen,
 * which then adjusts the captured storyboard entity. The screen, entity and position are fixed at
 * construction, so each listener acts on exactly one board item.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import com.tormetra.baselib.entities.AiStoryBoardEntity;
import com.tormetra.deepvideoAIgenerator.pop.PopAlreadyChangeReminder;

public final class ChangeBoardReminderCallback implements PopAlreadyChangeReminder.ChangeReminderListener {
    public final AiChangeBoardListActivity activity;
    public final AiStoryBoardEntity entity;
    public final int position;

    /**
     * The position is the entity's index in the board list and is passed to adjustBoard unchanged.
     */
    public ChangeBoardReminderCallback(AiChangeBoardListActivity aiChangeBoardListActivity, AiStoryBoardEntity aiStoryBoardEntity, int i) {
        this.activity = aiChangeBoardListActivity;
        this.entity = aiStoryBoardEntity;
        this.position = i;
    }

    @Override
    public final void onConfirm() {
        AiChangeBoardListActivity aiChangeBoardListActivity = this.activity;
        AiStoryBoardEntity aiStoryBoardEntity = this.entity;
        int i = this.position;
        int i2 = AiChangeBoardListActivity.START_INDEX;
        aiChangeBoardListActivity.adjustBoard(aiStoryBoardEntity, i);
    }
}
