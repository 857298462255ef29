/*
 * Handles the share tap for one trailer row, reading the adapter's edit mode and listener at tap
 * time. It finds the row's local task or rebuilds one from the row, then either shares an existing
 * file or starts a download whose callback shares it later.
 */
package meltefen.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.entities.trailer.TrailerTaskEntity;
import com.tormetra.baselib.mgr.FileDownloader;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FileShareUtils;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.deepvideoAIgenerator.ui.trailer.ShareVideoCallback;
import com.tormetra.deepvideoAIgenerator.ui.trailer.TrailerHistoryFragment;
import com.tormetra.libaitrailer.mgr.TrailerManage;

import java.io.File;

import app.AppLifecycleManager;

/**
 * Share tap of a finished trailer: a downloaded copy is handed to the share chooser at once;
 * otherwise the video is downloaded first and ShareVideoCallback shares it when done. Ignored in
 * edit mode and while a download of the row runs.
 */
public final class ActivityHandlerCallback implements View.OnClickListener {
    public final TrailerHistoryAdapter adapter;
    public final VideoDetailEntity entity;

    public ActivityHandlerCallback(TrailerHistoryAdapter adapter, VideoDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        // The listener check also protects the cast to TrailerHistoryFragment further down.
        if (adapter.editMode || entity.isDownLoading() || !(adapter.listener instanceof TrailerHistoryFragment)) {
            return;
        }
        Activity activity = AppLifecycleManager.getCurrentActivity();
        TrailerTaskEntity task = UserManage.getTrailerTaskById(entity.taskId);
        if (task == null) {
            // A cleared local record is rebuilt from the row, so task is never null below.
            task = TrailerManage.createTaskFromDetail(entity);
        }
        // A recorded path whose file is gone counts as not downloaded and starts a new download.
        if (!TextUtils.isEmpty(task.videoPath) && new File(task.videoPath).exists()) {
            FileShareUtils.shareFile(activity, task.videoPath, "video/*");
            return;
        }
        Toast.makeText(activity, "视频下载中，请稍候", Toast.LENGTH_SHORT).show();
        // The path depends only on the task id, so a task with id 42 gets .../video/video_42_.mp4
        // on every tap.
        String path = FileUtils.getAppFilesDir(activity, "video") + "/video_" + task.id + "_.mp4";
        FileDownloader.getInstance().addListener(entity.videoUrl, path,
                new ShareVideoCallback((TrailerHistoryFragment) adapter.listener, entity));
    }
}
