/*
 * Lets the user pick a ratio from MIN_VALUE to MAX_VALUE on a SeekBar whose integer progress
 * counts STEPs above MIN_VALUE. Both setting a value and dragging the bar go through
 * getProgressContent, which turns the progress back into a ratio, and showValue, which writes that
 * ratio beside the bar.
 */
package com.tormetra.baselib.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Seek bar for a voice ratio (speech speed or pitch) from 0.5 to 2.0 in steps of 0.1, 1.0 being
 * the voice's own; the value is shown beside the bar, for example "1.2".
 */
public class QuateTorProgressSeekBar extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    public static final float MIN_VALUE = 0.5f;
    public static final float MAX_VALUE = 2.0f;
    public static final float STEP = 0.1f;

    public final SeekBar seekBar;
    public final TextView valueView;

    public QuateTorProgressSeekBar(Context context) {
        this(context, null);
    }

    public QuateTorProgressSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorProgressSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        seekBar = new SeekBar(context);
        // Math.round is needed because (2.0 - 0.5) / 0.1 in float is not exactly 15, so the bar
        // has positions 0 to 15.
        seekBar.setMax(Math.round((MAX_VALUE - MIN_VALUE) / STEP));
        seekBar.setOnSeekBarChangeListener(this);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        valueView = new TextView(context);
        valueView.setTextColor(Color.WHITE);
        valueView.setTextSize(12);
        addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // 1.0 maps to progress 5, since (1.0 - 0.5) / 0.1 = 5.
        setProgressContent(1.0f);
    }

    /** The chosen ratio, rounded to one decimal. */
    public float getProgressContent() {
        // Progress 7 gives about 1.2000000 with float error; rounding after times ten makes it
        // 1.2.
        return Math.round((MIN_VALUE + seekBar.getProgress() * STEP) * 10f) / 10f;
    }

    /** Moves the bar to value, clamped to MIN_VALUE..MAX_VALUE. */
    public void setProgressContent(float value) {
        float clamped = Math.max(MIN_VALUE, Math.min(value, MAX_VALUE));
        // For example, 3.0 is clamped to 2.0, giving progress 15, and 1.26 gives 7.6, which rounds
        // to 8, shown as 1.3.
        seekBar.setProgress(Math.round((clamped - MIN_VALUE) / STEP));
        // This sets the text even when the progress is unchanged and no change callback follows.
        showValue();
    }

    public void setProgressValue(float value) {
        setProgressContent(value);
    }

    public void showValue() {
        // Locale.US keeps a dot as the separator, giving "1.2" rather than "1,2".
        valueView.setText(String.format(Locale.US, "%.1f", getProgressContent()));
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // fromUser is ignored, so drags and setProgress calls both refresh the text.
        showValue();
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
