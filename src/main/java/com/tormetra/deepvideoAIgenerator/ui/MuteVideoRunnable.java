/*
 * Mutes the activity's video player and swaps its sound icon, but only while the video is playing
 * and still has sound.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.widget.ImageView;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * 视频静音任务
 * 视频正在播放且未静音时，设置为静音并更新图标
 */
public final class MuteVideoRunnable implements Runnable {
    // 外部Activity引用
    public final AiCustomGamePlayMakeActivity activity;

    /**
     * 构造函数
     * @param activity 外部Activity实例
     */
    public MuteVideoRunnable(AiCustomGamePlayMakeActivity activity) {
        this.activity = activity;
    }

    /**
     * A player that is not playing, or one that is already muted, is left unchanged, so running
     * this again has no further effect.
     */
    @Override
    public final void run() {
        // 检测视频是否正在播放
        if (!((VideoView) activity.binding
                .videoView)
                .isPlaying()) {
            // 未播放则直接返回
            return;
        }
        // 检测是否未静音
        if (!((VideoView) activity.binding
                .videoView)
                .isMute()) {
            // 设置视频为静音
            ((VideoView) activity.binding
                    .videoView)
                    .setMute(true);
            // 更新静音图标
            ((ImageView) activity.binding.layoutTwo)
                    .setImageResource(2131757555);
        }
    }
}
