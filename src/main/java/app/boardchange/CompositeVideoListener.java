/*
 * Receives the result of a composite-video request for the board-list activity. A failure code is
 * wrapped in a DispatchRunnable and run on the UI thread. A success closes the tracked schedule
 * screen, opens the video schedule for the returned string, then finishes the activity.
 */
package app.boardchange;

import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.deepvideoAIgenerator.ui.boardchange.AiChangeBoardListActivityV2;

import app.ai.callback.DispatchRunnable;

public final class CompositeVideoListener implements Contact.CompositeVideoCallBack {
    public final AiChangeBoardListActivityV2 activity;

    public CompositeVideoListener(AiChangeBoardListActivityV2 changeBoardListActivityV2) {
        activity = changeBoardListActivityV2;
    }

    @Override
    public final void onFailure(int i) {
        activity.runOnUiThread(new DispatchRunnable(i, this, 1));
    }

    @Override
    public final void onSuccess(String s) {
        ActivityTracker.getInstance().finishMivoViaSchedule();
        AppNavigator.getInstance().openVideoSchedule(s);
        activity.finish();
    }
}
