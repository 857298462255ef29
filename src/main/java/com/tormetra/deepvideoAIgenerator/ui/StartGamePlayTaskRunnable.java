/*
 * Starts an AI gameplay generation task by posting a form built from the activity's
 * startTaskEntity. The view model's loading flag is set before the request is sent. The response
 * goes to a RequestCallback that wraps the same view model, so the result comes back through that
 * view model rather than through this runnable.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import mivovia.RequestCallback;
import app.mivovia.RequestViewModel;
import app.AppContextHolder;

import com.tormetra.baselib.entities.GamePlayStartTaskEntity;
import com.tormetra.baselib.net.DataService;

import okhttp3.FormBody;

public final class StartGamePlayTaskRunnable implements Runnable {

    public final AiCustomGamePlayMakeActivity activity;

    public StartGamePlayTaskRunnable(AiCustomGamePlayMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RequestViewModel waitTotalViewModel = activity.viewModel;
        GamePlayStartTaskEntity startTaskEntity = activity.startTaskEntity;
        // Loading is switched on before the request is enqueued. The view model receives the
        // outcome through its callback.
        waitTotalViewModel.loading.setValue(Boolean.TRUE);
        String startTaskUrl = "https://app.service.example/papp/ai_gameplay_task/start_task";
        FormBody formBody;
        String acs = androidx.fragment.app.ActivityAndReportHelpers.getAcsParam(AppContextHolder.application);
        // Every request starts with the acsparam value from the application context and the fixed
        // appCode "deepvideoai". The task fields are appended after these.
        FormBody.Builder bodyBuilder = android.support.v4.media.FormBodyHelper.buildFormBody("acsparam", acs, "appCode", "deepvideoai");
        // Numeric entity fields are sent as their decimal string form. The text fields (URLs,
        // prompt, voiceUrl) are added as they are.
        bodyBuilder.add("customizeExtId", String.valueOf(startTaskEntity.customizeExtId));
        bodyBuilder.add("gameplayId", String.valueOf(startTaskEntity.gameplayId));
        bodyBuilder.add("imgOrVideoUrl1", startTaskEntity.imgOrVideoUrl1);
        bodyBuilder.add("imgOrVideoUrl2", startTaskEntity.imgOrVideoUrl2);
        bodyBuilder.add("imgOrVideoUrl3", startTaskEntity.imgOrVideoUrl3);
        bodyBuilder.add("prompt", startTaskEntity.prompt);
        bodyBuilder.add("sameId3", String.valueOf(startTaskEntity.sameId3));
        bodyBuilder.add("timbreId", String.valueOf(startTaskEntity.timbreId));
        bodyBuilder.add("updateType", String.valueOf(startTaskEntity.updateType));
        bodyBuilder.add("voiceUrl", startTaskEntity.voiceUrl);
        formBody = bodyBuilder.build();
        RequestCallback requestCallback = new RequestCallback(waitTotalViewModel);
        // postEnqueue sends the request asynchronously, so run() returns before any response
        // arrives.
        DataService.postEnqueue(startTaskUrl, formBody, requestCallback);
    }
}
