package com.tormetra.baselib.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Seek bar that shows its value beside the bar (for example the caption size or the caption
 * position from top 0 to bottom 100) and reports each value the user drags to.
 */
public class QuateTorContentSeekBar extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    public static final int MAX_VALUE = 100;

    public final SeekBar seekBar;
    public final TextView contentView;
    public ProgressCallback progressCallback;

    public interface ProgressCallback {
        /** The user moved the bar to progress; by default told on as onBrushSizeChanged. */
        default void onProgressChanged(float progress) {
            onBrushSizeChanged(progress);
        }

        /** The smear page's name for the bar's progress (its brush size). */
        default void onBrushSizeChanged(float scale) {
        }

        /** The user let go of the bar. */
        default void onTrackingStopped() {
        }
    }

    public QuateTorContentSeekBar(Context context) {
        this(context, null);
    }

    public QuateTorContentSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorContentSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        seekBar = new SeekBar(context);
        seekBar.setMax(MAX_VALUE);
        seekBar.setOnSeekBarChangeListener(this);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        contentView = new TextView(context);
        contentView.setTextColor(Color.WHITE);
        contentView.setTextSize(12);
        contentView.setText(String.valueOf(0));
        addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSeekBarProgressCallback(ProgressCallback callback) {
        this.progressCallback = callback;
    }

    /** Moves the bar to value (clamped to 0..MAX_VALUE) without telling the callback. */
    public void setProgress(int value) {
        int progress = Math.max(0, Math.min(value, MAX_VALUE));
        seekBar.setProgress(progress);
        contentView.setText(String.valueOf(progress));
    }

    public float getProgressContent() {
        return seekBar.getProgress();
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        contentView.setText(String.valueOf(progress));
        if (fromUser && progressCallback != null) {
            progressCallback.onProgressChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        if (progressCallback != null) {
            progressCallback.onTrackingStopped();
        }
    }
}
