/*
 * Confirmation handler for the change reminder that launches picture selection for one storyboard
 * entity.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import com.tormetra.baselib.entities.AiStoryBoardEntity;
import com.tormetra.baselib.ui.SelectPictureActivity;
import com.tormetra.deepvideoAIgenerator.pop.PopAlreadyChangeReminder;

import json.JsonParser;
import app.ai.model.HomeTab;

/** Opens picture selection for the storyboard once the change reminder is confirmed. */
public final class ChangeBoardConfirmCallback implements PopAlreadyChangeReminder.ChangeReminderListener {

    public final AiChangeBoardListActivity activity;
    public final AiStoryBoardEntity boardEntity;

    public ChangeBoardConfirmCallback(AiChangeBoardListActivity activity, AiStoryBoardEntity boardEntity) {
        this.activity = activity;
        this.boardEntity = boardEntity;
    }

    @Override
    public void onConfirm() {
        // The storyboard travels as a JSON string alongside the AI video tab id, and the list
        // activity serves both as the launching context and as the last argument.
        SelectPictureActivity.startWithParam(activity,
                JsonParser.toJson(boardEntity), HomeTab.AI_VIDEO.id, activity);
    }
}
