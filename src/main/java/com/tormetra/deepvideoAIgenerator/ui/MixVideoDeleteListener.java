/*
 * Deletes the current mixed-video task on the server after the user confirms in PopDeleteRemind,
 * then leaves AiMixVideoScheduleActivity. On success, it restarts the history pager from the
 * current foreground activity, with the AI mix-video tab id as KEY_PAGE_FROM. Network failure
 * posts UiActionRunnable code 2. A non-success code or an unparsable body posts DispatchRunnable
 * code 21.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.app.Activity;
import android.content.Intent;

import app.AppContextHolder;
import app.wellevex.work.DispatchRunnable;
import app.ai.model.HomeTab;

import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.pop.PopDeleteRemind;
import com.tormetra.deepvideoAIgenerator.manage.UiActionRunnable;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class MixVideoDeleteListener implements PopDeleteRemind.OnConfirmListener {

    public final AiMixVideoScheduleActivity activity;

    public MixVideoDeleteListener(AiMixVideoScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        DataService.deleteVideo(activity.taskId, new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                // Network failure uses a different runnable from the failures on the response
                // path.
                activity.runOnUiThread(new UiActionRunnable(2, this));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once into a string because the OkHttp body stream cannot be
                // read again.
                String bodyString = response.body().string();
                try {
                    int code = new JSONObject(bodyString).getInt("code");
                    if (code == 1) {
                        activity.runOnUiThread(new androidx.activity.PostedCallbackRunnable(24, this));
                        ActivityTracker.getInstance().finishQuateTorHistoryPager();
                        // The new history pager is started from whichever activity
                        // AppContextHolder reports as current, not from this schedule screen.
                        Activity activity2 = AppContextHolder.getCurrentActivity();
                        Intent intent = new Intent(activity2, QuateTorHistoryPagerActivity.class);
                        // The extra tells the pager which tab it was opened from, here the AI
                        // mix-video tab.
                        intent.putExtra("KEY_PAGE_FROM", HomeTab.AI_MIX_VIDEO.id);
                        activity2.startActivity(intent);
                        // The schedule activity is finished after the new pager starts, and the
                        // return skips the error runnable below.
                        activity.finish();
                        return;
                    }
                    activity.runOnUiThread(new DispatchRunnable(21, this));
                } catch (Exception e) {
                    // A body that is not JSON or lacks "code" is logged and posts the error runnable.
                    e.printStackTrace();
                    activity.runOnUiThread(new DispatchRunnable(21, this));
                }
            }
        });
    }
}
