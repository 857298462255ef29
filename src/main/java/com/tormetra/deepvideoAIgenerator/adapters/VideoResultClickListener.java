/*
 * Opens the result screen for a video row. When the adapter is not in edit mode and has a
 * selection host, the host fragment saves the task locally. The result activity is then started
 * with the task id as the taskID extra.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;

import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.deepvideoAIgenerator.ui.MivoViaMakeResultActivity;
import com.tormetra.deepvideoAIgenerator.ui.fragments.VideoListFragment;
import app.AppContextHolder;
import com.tormetra.baselib.mgr.ActivityTracker;

public final class VideoResultClickListener implements View.OnClickListener{
    public final VideoDetailAdapter adapter;
    public final VideoDetailEntity videoDetail;

    public VideoResultClickListener(VideoDetailAdapter adapter,VideoDetailEntity detail){
        this.adapter=adapter;
        this.videoDetail=detail;
    }

    @Override
    public void onClick(View v) {
        VideoDetailAdapter.SelectionHost host = adapter.selectionHost;
        // In edit mode, or with no host, the click is ignored: nothing is saved or opened.
        if (adapter.inEditMode || host == null) {
             return;
         }
        VideoDetailEntity videoDetail = this.videoDetail;
        // The host must be a VideoListFragment. Any other SelectionHost throws ClassCastException
        // here.
        VideoListFragment fragment = (VideoListFragment) host;
        // The local save is requested before the result activity is launched.
        fragment.saveTaskLocally(videoDetail);
        // The activity is started from whichever activity is current, not from the fragment.
        android.support.v4.media.PhotoViewListener.startActivityWithExtra(AppContextHolder.ActivityTracker.getCurrentActivity(), MivoViaMakeResultActivity.class, "taskID", videoDetail.taskId);

    }
}
