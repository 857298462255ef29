/*
 * Deletes the current video task on the server after the user confirms in PopDeleteRemind. The
 * response decides what runs next on MivoViaScheduleActivity. On success, it clears the stored
 * storyboard "born frame" if that frame belongs to the deleted task, then reopens the history
 * pager and closes the schedule screen. Network failures, non-success codes and unparsable bodies
 * all post the same task code 29 to the UI thread.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import app.tasks.UiTaskRunnable;

import com.tormetra.baselib.entities.AiStoryBoardEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.pop.PopDeleteRemind;
import com.tormetra.deepvideoAIgenerator.manage.StoryboardPictureManageV2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class DeleteVideoConfirmListener
        implements PopDeleteRemind.OnConfirmListener {

    public final MivoViaScheduleActivity activity;

    public DeleteVideoConfirmListener(MivoViaScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The OkHttp callbacks run off the main thread, so every UI reaction inside them is routed
        // through runOnUiThread.
        DataService.deleteVideo(activity.taskId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new UiTaskRunnable(29, DeleteVideoConfirmListener.this));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body stream can be read only once, so the body is kept as a string before
                // parsing.
                String bodyString = response.body().string();
                try {
                    int code = new JSONObject(bodyString).getInt("code");
                    // Only code 1 counts as success. Any other value, including 0, takes the
                    // failure path.
                    if (code == 1) {
                        activity.runOnUiThread(new androidx.appcompat.widget.PostedTaskRunnable(28, this));
                        String taskId = activity.taskId;
                        // The born frame is reset only when its videoTaskId matches the deleted
                        // task, so a frame that belongs to another task stays untouched.
                        AiStoryBoardEntity bornFrame = StoryboardPictureManageV2.getBornFrame();
                        if (bornFrame != null && taskId.equals(bornFrame.videoTaskId)) {
                            StoryboardPictureManageV2.updateBornFrame(null, taskId);
                        }
                        // The existing history pager is finished before a new one is started,
                        // which avoids stacking two of them. The schedule activity is closed last.
                        ActivityTracker.getInstance().finishQuateTorHistoryPager();
                        QuateTorHistoryPagerActivity.start();
                        activity.finish();
                    } else {
                        activity.runOnUiThread(new androidx.activity.DeferredTaskRunnable(29, this));
                    }
                } catch (Exception e) {
                    // A body that is not JSON or lacks "code" is logged and reported as a failure.
                    e.printStackTrace();
                    activity.runOnUiThread(new androidx.activity.DeferredTaskRunnable(29, this));
                }
            }
        });
    }
}
