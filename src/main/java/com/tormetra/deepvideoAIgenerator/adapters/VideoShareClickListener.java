package com.tormetra.deepvideoAIgenerator.adapters;

import android.support.v4.media.StringAndConfigHelper;
import android.view.View;
import android.widget.Toast;

import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.mgr.FileDownloader;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FileOpener;
import com.tormetra.deepvideoAIgenerator.manage.MixVideoTaskManager;
import com.tormetra.deepvideoAIgenerator.ui.fragments.VideoDownloadListener;
import com.tormetra.deepvideoAIgenerator.ui.fragments.VideoListFragment;
import app.AppContextHolder;
import com.tormetra.baselib.mgr.ActivityTracker;

public final class VideoShareClickListener implements View.OnClickListener {
    public final VideoDetailAdapter adapter;
    public final VideoDetailEntity videoDetail;

    public VideoShareClickListener(VideoDetailAdapter adapter, VideoDetailEntity videoDetail) {
        this.adapter = adapter;
        this.videoDetail = videoDetail;
    }

    @Override
    public void onClick(View v) {
        VideoDetailAdapter.SelectionHost operation;

        if (!adapter.inEditMode && (operation = adapter.selectionHost) != null) {
            VideoDetailEntity videoDetail = this.videoDetail;
            // The selection host must be a VideoListFragment, or this cast throws
            // ClassCastException.
            VideoListFragment fragment = (VideoListFragment) operation;

            // saveTaskLocally runs before getTaskById; ieTask is dereferenced on both paths below,
            // so the lookup must return a task.
            fragment.saveTaskLocally(videoDetail);
            TaskEntity ieTask = UserManage.getTaskById(videoDetail.taskId);
            // The check takes the task id and the entity's duration.
            boolean isVideoValid = MixVideoTaskManager.verifyDownloadedVideo(videoDetail.taskId,videoDetail.getDuration());
            if (isVideoValid) {
                FileOpener.openFile(AppContextHolder.ActivityTracker.getCurrentActivity(), ieTask.videoPath, "video/*");
                // Returning here stops a confirmed local file from being downloaded again.
                return;
            }
            Toast.makeText( AppContextHolder.ActivityTracker.getCurrentActivity()
                    , AppContextHolder.ActivityTracker.getCurrentActivity().getString(2131952438)
                    , Toast.LENGTH_SHORT).show();
            // The extra parameters form a query string starting with &, carrying isLoadVideo=0 and
            // the task id.
            UserManage.reportAction(AppContextHolder.ActivityTracker.getCurrentActivity(), "shareVideo"
                    , "&isLoadVideo=0&taskId=" + videoDetail.taskId);
            StringBuilder builder = new StringBuilder();
            // builder receives the leading part of the target path from appendFilesDir, given the
            // video folder name and the /video_ piece.
            StringAndConfigHelper.appendFilesDir(AppContextHolder.ActivityTracker.application, "video", builder, "/video_");
            // The tail is the task's id, an underscore and .mp4; for an id of 42, the appended
            // tail is 42_.mp4.
            String path = builder.append(ieTask.id).append("_").append(".mp4").toString();
            // The download is keyed by video URL and target path, and the listener receives the
            // fragment and this row's entity.
            FileDownloader.getInstance().addListener(videoDetail.videoUrl, path, new VideoDownloadListener(fragment, videoDetail));
        }
    }
}
