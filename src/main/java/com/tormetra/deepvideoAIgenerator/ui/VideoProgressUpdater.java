/*
 * Applies one seek position to one of three player screens, chosen by type. Type 0 updates
 * MivoViaPlayActivity's time text, progress bar and direction icon. Type 1 seeks
 * CalnoVikPlayActivity's media player. Any other value pauses AiImgVideoPlayActivity and updates
 * its progress display and direction icon. The activity passed in must match the type, because
 * each branch casts it. For type 0 and the default branch, the activity's stored position is
 * compared with the new one to pick a back or forward icon and is then overwritten.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.tormetra.libimgvideo.R;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.libaipicsing.ui.CalnoVikPlayActivity;
import com.tormetra.libimgvideo.ui.AiImgVideoPlayActivity;

import xyz.doikki.videoplayer.player.VideoView;

public final class VideoProgressUpdater implements Runnable {
    public final BaseBindActivity activity;
    public final long positionMs;
    /**
     * Selects the branch in run: 0 and 1 are explicit, and every other value takes the default
     * branch.
     */
    public final int type;
    public VideoProgressUpdater(BaseBindActivity activity, long positionMs, int type) {
        this.type = type;
        this.activity = activity;
        this.positionMs = positionMs;
    }
    @Override // java.lang.Runnable
    public final void run() {
        switch (type) {
            case 0:
                MivoViaPlayActivity videoPlayActivity = (MivoViaPlayActivity) activity;
                long currentPosition = positionMs;
                View view = videoPlayActivity.contentLayout;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                int duration = videoPlayActivity.videoView.getDuration();
                String format = PlaybackStats.formatDuration(currentPosition);
                String totalTime = PlaybackStats.formatDuration(duration);
                TextView textView = videoPlayActivity.titleView;
                if (textView != null) {
                    textView.setText(videoPlayActivity.getString(2131951782, format, totalTime));
                }
                // The progress is a percentage truncated to int. For example, 30000 ms of a 120000
                // ms video gives 0.25, so the bar is set to 25.
                float currentPosition2 = ((float) currentPosition) / duration;
                videoPlayActivity.loadingBar.setProgress((int) (currentPosition2 * 100.0f));
                // i is 1 when the stored poi is ahead of the new position, 0 when equal and -1
                // when behind; only the equal case leaves both the icon and poi unchanged.
                int i = (videoPlayActivity.poi > currentPosition ? 1 : (videoPlayActivity.poi == currentPosition ? 0 : -1));
                if (i != 0) {
                    if (videoPlayActivity.poi > currentPosition) {
                        // This branch covers a move backward, where the stored position exceeds
                        // the new one; the other icon is set for a forward move.
                        videoPlayActivity.actionIcon.setImageResource(2131755192);
                    } else {
                        videoPlayActivity.actionIcon.setImageResource(2131755193);
                    }
                    // poi changes only when the position differs, so the next call compares
                    // against this seek.
                    videoPlayActivity.poi = currentPosition;
                    return;
                }
                return;
            case 1:
                CalnoVikPlayActivity picSingPlayActivity = (CalnoVikPlayActivity) activity;
                long jCurrentPosition = positionMs;
                int i2 = CalnoVikPlayActivity.DEFAULT_VALUE;
                picSingPlayActivity.getClass();
                try {
                    // From SDK 26 the seek goes through MediaPlayerSeekCompat.seekToClosest with
                    // the long position. Older versions use MediaPlayer.seekTo, which takes an
                    // int, so the position is cast.
                    if (Build.VERSION.SDK_INT >= 26) {
                        androidx.appcompat.widget.MediaPlayerSeekCompat.seekToClosest(picSingPlayActivity.mediaPlayer, jCurrentPosition);
                    } else {
                        picSingPlayActivity.mediaPlayer.seekTo((int) jCurrentPosition);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the media player seek throws, the stack trace is printed and the same
                    // position is sought on the activity's videoView instead.
                    picSingPlayActivity.videoView.seekTo((int) jCurrentPosition);
                }
                return;
            default:
                AiImgVideoPlayActivity aiImgVideoPlayActivity = (AiImgVideoPlayActivity) activity;
                long jCurrentPosition2 = positionMs;
                View view2 = aiImgVideoPlayActivity.containerFastProgress;
                if (view2 != null) {
                    view2.setVisibility(View.VISIBLE);
                }
                // 拖动进度时暂停播放
                if (((VideoView) aiImgVideoPlayActivity.binding.videoView).isPlaying()) {
                    ((VideoView) aiImgVideoPlayActivity.binding.videoView).pause();
                }
                long duration2 = ((VideoView) aiImgVideoPlayActivity.binding.videoView).getDuration();
                String format2 = PlaybackStats.formatDuration(jCurrentPosition2);
                String videoTotalDuration = PlaybackStats.formatDuration(duration2);
                aiImgVideoPlayActivity.tvVideoProgress.setText(aiImgVideoPlayActivity.getString(R.string.format_current_char_total_video_duration, format2, videoTotalDuration));
                float f = (float) jCurrentPosition2;
                // This uses the same percentage rule as type 0: 45000 of 90000 ms gives 0.5, so
                // the bar is set to 50.
                aiImgVideoPlayActivity.progressVideoBar.setProgress((int) ((f / duration2) * 100.0f));
                // As in type 0, a backward move sets fullscreen_video_back and a forward move sets
                // fullscreen_video_forward. lastPlayPosition is overwritten only when the position
                // differs.
                if (aiImgVideoPlayActivity.lastPlayPosition != jCurrentPosition2) {
                    if (aiImgVideoPlayActivity.lastPlayPosition > jCurrentPosition2) {
                        aiImgVideoPlayActivity.imgPageClose.setImageResource(R.mipmap.fullscreen_video_back);
                    } else {
                        aiImgVideoPlayActivity.imgPageClose.setImageResource(R.mipmap.fullscreen_video_forward);
                    }
                    aiImgVideoPlayActivity.lastPlayPosition = jCurrentPosition2;
                }
                return;
        }
    }
}
