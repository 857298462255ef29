/*
 * Handles the outcome of a composite-video request for AiChangeBoardListActivity. A failure posts
 * a UiUpdateTask with the code to the UI thread. Success opens the video schedule page for the
 * returned task id and then finishes the activity.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.utils.AppNavigator;

public final class ChangeBoardCallback implements Contact.CompositeVideoCallBack {

    public final AiChangeBoardListActivity activity;

    public ChangeBoardCallback(AiChangeBoardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int code) {
        AiChangeBoardListActivity target = activity;
        target.runOnUiThread(new UiUpdateTask(code, this, 0));
    }

    @Override
    public final void onSuccess(String taskId) {
        ActivityTracker.getInstance().finishMivoViaSchedule();
        AppNavigator.getInstance().openVideoSchedule(taskId);
        activity.finish();
    }
}
