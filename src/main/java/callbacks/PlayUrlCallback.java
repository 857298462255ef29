/*
 * Decides what the player screen does once a video download finishes, and reports each outcome
 * under imgVideo with the history item's id.
 */
package callbacks;

import android.text.TextUtils;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.libimgvideo.ui.AiImgVideoPlayActivity;
import com.tormetra.libimgvideo.ui.ReplayVideoRunnable;
import com.tormetra.libimgvideo.ui.RestartPlayerRunnable;

import app.AppLifecycleManager;

/**
 * 播放地址回调
 */
public final class PlayUrlCallback implements FileUtils.FileCallback {
    public final AiImgVideoPlayActivity activityRef;

    public PlayUrlCallback(AiImgVideoPlayActivity activity) {
        this.activityRef = activity;
    }

    @Override
    public void onFinished(String path) {
        if (activityRef == null) return;
        AiImgVideoPlayActivity activity = activityRef;
        // An empty path and a downloaded file that the activity can't play locally both end in
        // ReplayVideoRunnable. Only the third case restarts the player.
        if (TextUtils.isEmpty(path)) {
            //播放地址
            UserManage.reportAction(AppLifecycleManager.getCurrentActivity(), "imgVideo", "&msg=download_fail_play_url&id=" + activity.historyItem.id);
            activity.runOnUiThread(new ReplayVideoRunnable(activity));
        } else if (!activity.canPlayLocally()) {
            //下载成功但不可播放
            UserManage.reportAction(AppLifecycleManager.getCurrentActivity(), "imgVideo", "&msg=download_file_no_normal_play_url&id=" + activity.historyItem.id);
            activity.runOnUiThread(new ReplayVideoRunnable(activity));
        } else {
            UserManage.reportAction(AppLifecycleManager.getCurrentActivity(), "imgVideo", "&msg=download_success&id=" + activity.historyItem.id);
            // The restart goes through uiHandler with a 300 ms delay rather than runOnUiThread, so
            // it runs on that handler's thread 300 ms later.
            activity.uiHandler.postDelayed(new RestartPlayerRunnable(activity), 300);
        }
    }
}
