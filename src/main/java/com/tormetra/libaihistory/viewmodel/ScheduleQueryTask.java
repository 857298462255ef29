/*
 * Runs one progress query for a history item. run() picks an endpoint by the type id, posts the
 * entity's taskId with the shared form fields, and hands the reply to a callback that sets the
 * view model's selected item. Each of the four types has its own URL and callback, and each
 * callback tags its result with the same id checked here.
 */
package com.tormetra.libaihistory.viewmodel;

import com.tormetra.baselib.entities.aihistory.AiHistoryItemEntity;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;

import android.support.v4.media.FormBodyHelper;

import model.AiFileType;
import app.AppLifecycleManager;

public final class ScheduleQueryTask implements Runnable {
    public final AiHistoryViewModel viewModel;
    public final AiHistoryItemEntity entity;
    /**
     * run() compares this id with the AiFileType ids. It is passed in apart from the entity, so
     * the two are not checked against each other.
     */
    public final int type;

    public ScheduleQueryTask(AiHistoryViewModel viewModel, int type, AiHistoryItemEntity entity) {
        this.viewModel = viewModel;
        this.type = type;
        this.entity = entity;
    }

    // Queries the task's progress at the endpoint that matches the history item type.
    @Override
    public final void run() {
        // If the id matches none of the four branches, no request is sent and selectedItem is left
        // as it was.
        int type = this.type;
        if (type == AiFileType.AI_GOODS_TRAILER.id) {
            AiHistoryViewModel viewModel = this.viewModel;
            String taskId = this.entity.taskId;
            // getClass() throws NullPointerException when viewModel is null, so that case fails
            // before any request is built.
            viewModel.getClass();
            // The form carries acsparam built from the current activity's encrypted context, a
            // fixed appCode, and the entity's taskId.
            DataService.postEnqueue("https://api.service.example/papp/product_video/query_schedule", FormBodyHelper.buildFormBody("acsparam", AttributionManager.encryptContextParams(AppLifecycleManager.getCurrentActivity()), "appCode", "YOUR_APP_CODE").add("taskId", taskId).build(), new ProductHistoryCallback(viewModel));
        } else if (type == AiFileType.AI_WISH_HAPPY.id) {
            AiHistoryViewModel viewModel2 = this.viewModel;
            String taskId2 = this.entity.taskId;
            viewModel2.getClass();
            DataService.postEnqueue("https://api.service.example/papp/ai_video/wish/query_schedule", FormBodyHelper.buildFormBody("acsparam", AttributionManager.encryptContextParams(AppLifecycleManager.getCurrentActivity()), "appCode", "YOUR_APP_CODE").add("taskId", taskId2).build(), new CalsaRixHistoryCallback(viewModel2));
        } else if (type == AiFileType.AI_GAME_PLAY.id) {
            AiHistoryViewModel viewModel3 = this.viewModel;
            String taskId3 = this.entity.taskId;
            viewModel3.getClass();
            DataService.postEnqueue("https://api.service.example/papp/ai_gameplay_task/query_schedule", FormBodyHelper.buildFormBody("acsparam", AttributionManager.encryptContextParams(AppLifecycleManager.getCurrentActivity()), "appCode", "YOUR_APP_CODE").add("taskId", taskId3).build(), new GamePlayHistoryCallback(viewModel3));
        } else if (type == AiFileType.AI_GOODS_VCR.id) {
            AiHistoryViewModel viewModel4 = this.viewModel;
            String taskId4 = this.entity.taskId;
            viewModel4.getClass();
            DataService.postEnqueue("https://api.service.example/papp/product_explain_video/query_schedule", FormBodyHelper.buildFormBody("acsparam", AttributionManager.encryptContextParams(AppLifecycleManager.getCurrentActivity()), "appCode", "YOUR_APP_CODE").add("taskId", taskId4).build(), new PelreNorHistoryCallback(viewModel4));
        }
    }
}
