package com.tormetra.deepvideoAIgenerator.adapters;

import android.support.v4.media.StringAndConfigHelper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.StringBuilderUtils;
import androidx.core.content.ExternalDirs;

import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.mgr.FileDownloader;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FileOpener;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.manage.VideoManage;
import com.tormetra.deepvideoAIgenerator.ui.fragments.QuateTorVideoDownloadListener;
import com.tormetra.deepvideoAIgenerator.ui.fragments.MivoViaHistoryFragment;

import app.AppContextHolder;

/**
 * 视频方块点击事件
 */
public final class VideoShareClickListener2 implements View.OnClickListener {
    public final VideoListAdapter2 owner;
    public final VideoDetailEntity video;


    public VideoShareClickListener2(VideoListAdapter2 owner, VideoDetailEntity video) {
        this.owner = owner;
        this.video = video;
    }

    @Override
    public final void onClick(View view) {
        // In select mode this listener ignores the tap.
        if (!owner.inSelectMode) {
            if (owner.guideListener != null) {
                // The guide listener must be an MivoViaHistoryFragment, or this cast throws
                // ClassCastException.
                MivoViaHistoryFragment fragment = (MivoViaHistoryFragment) owner.guideListener;
                VideoDetailEntity entity = video;
                fragment.cacheVideo(entity);
                TaskEntity task = UserManage.getTaskById(entity.taskId);
                if (VideoManage.needResave(entity.taskId, entity.getDuration())) {
                    FileOpener.openFile(AppContextHolder.getCurrentActivity(), task.videoPath, "video/*");
                } else {
                    Toast.makeText(AppContextHolder.getCurrentActivity(), AppContextHolder.getCurrentActivity().getString(R.string.video_not_saved), Toast.LENGTH_SHORT).show();
                    UserManage.reportAction(AppContextHolder.getCurrentActivity(), "shareVideo", ExternalDirs.newBuilder("&isLoadVideo=0&taskId=").append(entity.taskId).toString());
                    StringBuilder builder = new StringBuilder();
                    // The path starts from the helper's files-directory prefix built from "video"
                    // and "/video_". It is finished with task.id, "_" and ".mp4", so task must be
                    // non-null here.
                    StringAndConfigHelper.appendFilesDir(AppContextHolder.application, "video", builder, "/video_");
                    String saveFilePath = StringBuilderUtils.appendAndBuild(builder, task.id, "_", ".mp4");
                    // The download is keyed by the video URL and the target path, and the listener
                    // is given the same fragment and entity that were cached above.
                    FileDownloader.getInstance().addListener(entity.videoUrl, saveFilePath, new QuateTorVideoDownloadListener(fragment, entity));
                }
            }

        }
    }
}
