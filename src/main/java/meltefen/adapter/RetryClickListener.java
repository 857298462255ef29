/*
 * Handles the retry tap on a failed or expired trailer row. Nothing starts if edit mode is on or
 * another trailer is still being made. Otherwise it posts a retry request for the task to the
 * server, with a RetryTaskCallback reporting through a TrailerManageListener. If the local task
 * record is gone and the video is unavailable, it opens MelteFenMakeActivity with the task id to
 * make the trailer again instead.
 */
package meltefen.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.AppContextHolder;

import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.entities.trailer.TrailerTaskEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.deepvideoAIgenerator.ui.trailer.TrailerHistoryFragment;
import com.tormetra.deepvideoAIgenerator.ui.trailer.TrailerHistoryItemCallback;
import com.tormetra.deepvideoAIgenerator.ui.trailer.RetryBlockedToast;
import com.tormetra.deepvideoAIgenerator.ui.trailer.TrailerManageListener;
import com.tormetra.libaitrailer.MelteFenMakeActivity;
import com.tormetra.libaitrailer.mgr.RetryTaskCallback;
import com.tormetra.libaitrailer.mgr.TrailerManage;

import java.util.Objects;

import okhttp3.FormBody;

public final class RetryClickListener implements View.OnClickListener {
    public final TrailerHistoryAdapter adapter;
    public final VideoDetailEntity entity;

    public RetryClickListener(TrailerHistoryAdapter trailerHistoryAdapter, VideoDetailEntity entity) {
        this.adapter = trailerHistoryAdapter;
        this.entity = entity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Edit mode turns this tap into a no-op, the same as in DetailClickListener.
        if (this.adapter.editMode) {
            return;
        }
        TrailerHistoryAdapter.ActionCallback actionCallback = this.adapter.callback;
        // Without a callback there is no host fragment to check, so nothing happens.
        if (actionCallback != null) {
            // The callback must be TrailerHistoryItemCallback. Its outer fragment holds the
            // trailer currently being made.
            TrailerHistoryItemCallback historyCallback = (TrailerHistoryItemCallback) actionCallback;
            VideoDetailEntity videoDetailEntity = this.entity;
            TrailerHistoryFragment fragment = historyCallback.host;
            VideoDetailEntity videoDetailEntity2 = fragment.selectedVideo;
            boolean z = false;
            // Only the fragment's selected video is checked, and a null selection counts as not
            // making.
            if (videoDetailEntity2 != null && videoDetailEntity2.isMaking()) {
                z = true;
            }
            if (z) {
                // another trailer is still being made, so no retry is started
                AppContextHolder.getCurrentActivity().runOnUiThread(new RetryBlockedToast());
            } else {
                FragmentActivity fragmentActivity = fragment.fragmentActivity;
                // Wraps the item callback so the retry outcome can reach the history screen.
                TrailerManageListener trailerManageListener = new TrailerManageListener(historyCallback);
                // Locking on TrailerManage.class serializes this lookup and request with any other
                // code that synchronizes on the same class object.
                synchronized (TrailerManage.class) {
                    String str = videoDetailEntity.taskId;
                    TrailerTaskEntity trailerTaskById = UserManage.getTrailerTaskById(str);
                    Objects.toString(trailerTaskById);
                    // The server retry runs when a local task exists or the video is still
                    // available. For example, no local task with an unavailable video goes to the
                    // else branch, while no local task with an available video still retries.
                    if (trailerTaskById != null || !UserManage.isVideoUnavailable(videoDetailEntity)) {
                        // The request sends the encrypted default parameters, a fixed app code and
                        // the task id as form fields.
                        String param = AttributionManager.encryptDefaultParams();
                        DataService.postEnqueue("https://app.example".concat("/papp/promo_video/retry"), new FormBody.Builder().add("acsparam", param).add("appCode", "YOUR_APP_CODE").add("taskId", str).build(), new RetryTaskCallback(videoDetailEntity, trailerManageListener));
                    } else {
                        // the local task is gone and the video expired: make the trailer again
                        int initialIndex = MelteFenMakeActivity.initialIndex;
                        Activity currentActivity = AppContextHolder.getCurrentActivity();
                        Intent intent = new Intent(currentActivity, MelteFenMakeActivity.class);
                        intent.putExtra("KEY_TASK_ID", str);
                        // The new activity gets only the task id under KEY_TASK_ID and is started
                        // from the current activity held by AppContextHolder.
                        currentActivity.startActivity(intent);
                    }
                }
            }
        }
    }
}
