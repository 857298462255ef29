/*
 * Applies a seek position to the activity's video view. It records the position, hides the
 * first-frame image, seeks, and redraws the progress view if it is visible, then refreshes
 * progress and syncs the clip view. An exception instead rolls the clip view back one item and
 * shows the first frame again.
 */
package com.tormetra.deepvideoAIgenerator.ui.test;

import android.view.View;

import com.tormetra.baselib.widgets.QuateTorVideoClipView;
import com.tormetra.baselib.widgets.QuateTorVideoView;

//将视频跳转到指定位置并刷新进度，失败时复位剪辑视图
public final class VideoSeekTask implements Runnable {
    public final AiFuncTestVideoScheduleActivity activity;
    public final float position;

    @Override
    public final void run(){
        AiFuncTestVideoScheduleActivity activity = this.activity;
        float position = this.position;
        int unusedValue = AiFuncTestVideoScheduleActivity.unusedValue;
        try{
            QuateTorVideoView videoView = activity.videoView;
            if(videoView != null){
                // Stored before seeking so that refreshProgress reads the new position.
                activity.currentPosition = position;
                videoView.getImgFirstFrame().setVisibility(View.GONE);
                // The float position is truncated, so 1500.9 seeks to 1500.
                activity.videoView.seekTo((int) position);
                // 0 equals View.VISIBLE, so a hidden progress view is not redrawn.
                if(activity.progressView.getVisibility() == 0){
                    activity.progressView.invalidate();
                }
            }
            // These two calls run even when videoView is null.
            activity.refreshProgress();
            activity.syncClipView();
        }
        catch(Exception e){
            e.printStackTrace();
            if(activity.videoView != null){
                activity.clipView.resetClip();
                QuateTorVideoClipView view = activity.clipView;
                // Scrolls the clip list left by one scaled item width; with itemWidth 100 and
                // scale 1.5 that is scrollBy(-150, 0).
                view.clipList.scrollBy((int)(-(view.itemWidth * view.scale)), 0);
                activity.videoView.getImgFirstFrame().setVisibility(View.VISIBLE);
            }
            activity.syncClipView();
        }
    }
    public VideoSeekTask(AiFuncTestVideoScheduleActivity activity,float position){
        this.activity = activity;
        this.position = position;
    }
}
