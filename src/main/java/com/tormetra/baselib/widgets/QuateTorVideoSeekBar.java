package com.tormetra.baselib.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tormetra.baselib.utils.PlaybackStats;

/**
 * Progress bar of the video play pages: played time, a draggable bar and the total time, all in
 * milliseconds. The page feeds it the player position with updateProgress; while the user drags,
 * those updates are ignored and the listener hears each position of the drag and where it ended.
 */
public class QuateTorVideoSeekBar extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    public final TextView currentTimeView;
    public final SeekBar seekBar;
    public final TextView totalTimeView;
    public long totalTime;
    public boolean dragging;
    public OnSeekBarDragClickListener listener;

    public interface OnSeekBarDragClickListener {
        // the user touched or moved the bar to progress (ms); playback holds its updates meanwhile
        void onDragProgress(long progress);

        // the user let go at progress (ms); playback continues from there
        void onDragFinished(long progress);
    }

    public QuateTorVideoSeekBar(Context context) {
        this(context, null);
    }

    public QuateTorVideoSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorVideoSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        currentTimeView = new TextView(context);
        currentTimeView.setTextColor(Color.WHITE);
        currentTimeView.setTextSize(12);
        currentTimeView.setText(PlaybackStats.formatDuration(0));
        addView(currentTimeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        seekBar = new SeekBar(context);
        seekBar.setMax(0);
        seekBar.setOnSeekBarChangeListener(this);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        totalTimeView = new TextView(context);
        totalTimeView.setTextColor(Color.WHITE);
        totalTimeView.setTextSize(12);
        totalTimeView.setText(PlaybackStats.formatDuration(0));
        addView(totalTimeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSeekBarDragClickListener(OnSeekBarDragClickListener listener) {
        this.listener = listener;
    }

    /**
     * The video's length in ms; a negative length (player not prepared) counts as 0.
     */
    public void setTotalTime(long totalTime) {
        this.totalTime = Math.max(0L, totalTime);
        seekBar.setMax((int) this.totalTime);
        totalTimeView.setText(PlaybackStats.formatDuration(this.totalTime));
    }

    /**
     * Moves the bar to the player's position (ms). Ignored while the user drags the bar.
     */
    public void updateProgress(long progress) {
        if (dragging) {
            return;
        }
        long position = Math.max(0L, Math.min(progress, totalTime));
        seekBar.setProgress((int) position);
        currentTimeView.setText(PlaybackStats.formatDuration(position));
    }

    /** updateProgress under the name the play screens call, with the position in ms. */
    public void setProgress(int progress) {
        updateProgress(progress);
    }

    /**
     * The share of the video played so far, from 0 to 1; 0 while the length is unknown.
     */
    public float getProgressPercent() {
        if (totalTime <= 0) {
            return 0f;
        }
        return (float) seekBar.getProgress() / totalTime;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (fromUser) {
            currentTimeView.setText(PlaybackStats.formatDuration(progress));
            if (listener != null) {
                listener.onDragProgress(progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        dragging = true;
        if (listener != null) {
            listener.onDragProgress(bar.getProgress());
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        dragging = false;
        if (listener != null) {
            listener.onDragFinished(bar.getProgress());
        }
    }
}
