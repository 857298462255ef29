/*
 * Media player prepared callback for a drag-listen widget. Once the player is ready, it copies the
 * widget's current duration into its total duration and then starts the widget's auto-scroll.
 */
package app.ai.compare;

import android.media.MediaPlayer;

import com.tormetra.baselib.utils.AudioRecordUtils;
import com.tormetra.baselib.widgets.QuateTorDragListenWidget;

/**
 * 拖拽监听播放器 prepare 完成后记录录音时长并启动自动滚动
 */
public final class AiDragPreparedListener implements MediaPlayer.OnPreparedListener {

    /**
     * Set once at construction; onPrepared requires it to be an QuateTorDragListenWidget.
     */
    public final AudioRecordUtils.RecordTarget target;

    public AiDragPreparedListener(AudioRecordUtils.RecordTarget target) {
        this.target = target;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        QuateTorDragListenWidget widget = (QuateTorDragListenWidget) target;
        // The total duration is set before startAutoScroll is called, so it is already in place
        // when scrolling begins.
        widget.totalDurationMs = widget.currentDurationMs;
        int audioWidth = widget.audioBehaviorLayout.getMeasuredWidth();
        int contentWidth = widget.scrollView.getMeasuredWidth();
        int waveWidth = widget.waveImageView.getMeasuredWidth();
        widget.startAutoScroll();
    }
}
