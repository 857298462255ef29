/*
 * Handles the finished play-page download and decides whether the activity plays the local file.
 * An empty path, or a file the activity reports as not playable, is reported and leads to a
 * BitmapCompressor run on the activity's UI thread. A playable file is reported as a success, and
 * playback starts 300 ms later through the activity's handler.
 */
package aihistory.share;

import android.text.TextUtils;

import androidx.core.content.TextAndListHelpers;

import app.AppLifecycleManager;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.libaihistory.ui.activitys.AiHistoryPlayActivity;
import com.tormetra.libaihistory.ui.activitys.PlayPageDownloadListener;

import playback.BitmapCompressor;
import playback.StartPlayRunnable;

public final class AiHistoryPlayCallback implements FileUtils.FileCallback {
    /**
     * The field is stored as the marker type, but the constructor only accepts
     * PlayPageDownloadListener, so the cast in onFinished always holds.
     */
    public final AiHistoryDownloader.DownloadListener listener;

    /**
     * Accepts only PlayPageDownloadListener, because onFinished casts the listener back to that
     * type.
     */
    public AiHistoryPlayCallback(PlayPageDownloadListener downloadListener) {
        this.listener = downloadListener;
    }

    @Override
    public final void onFinished(String str) {
        AiHistoryDownloader.DownloadListener downloadListener = this.listener;
        // With a null listener the result is dropped and nothing is reported.
        if (downloadListener != null) {
            AiHistoryPlayActivity aiHistoryPlayActivity = ((PlayPageDownloadListener) downloadListener).enclosing;
            // TextUtils.isEmpty treats both null and "" as a failed download.
            if (TextUtils.isEmpty(str)) {
                UserManage.reportAction(AppLifecycleManager.getCurrentActivity(), "aiHistory",
                        TextAndListHelpers.newBuilder("&msg=download_fail_play_url&id=").append(aiHistoryPlayActivity.historyItem.id).toString());
                aiHistoryPlayActivity.runOnUiThread(new BitmapCompressor(aiHistoryPlayActivity));
                return;
            }

            if (aiHistoryPlayActivity.isLocalVideoPlayable()) {
                UserManage.reportAction(AppLifecycleManager.getCurrentActivity(), "aiHistory",
                        TextAndListHelpers.newBuilder("&msg=download_success&id=").append(aiHistoryPlayActivity.historyItem.id).toString());
                // Playback is posted to the activity's handler with a delay rather than run
                // directly in this callback.
                aiHistoryPlayActivity.handler.postDelayed(new StartPlayRunnable(aiHistoryPlayActivity), 300L);
            } else {
                UserManage.reportAction(AppLifecycleManager.getCurrentActivity(), "aiHistory",
                        TextAndListHelpers.newBuilder("&msg=download_file_no_normal_play_url&id=").append(aiHistoryPlayActivity.historyItem.id).toString());
                aiHistoryPlayActivity.runOnUiThread(new BitmapCompressor(aiHistoryPlayActivity));
            }
        }
    }
}
