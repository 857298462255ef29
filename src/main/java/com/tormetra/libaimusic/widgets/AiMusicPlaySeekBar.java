package com.tormetra.libaimusic.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import timeformat.TimeFormatter;

/**
 * The progress bar of the music player: the played time, the bar and the track length. The player
 * moves it; the bar itself takes no drags. The views are built in code.
 */
public class AiMusicPlaySeekBar extends LinearLayout {
    public final TextView currentText;
    public final SeekBar seekBar;
    public final TextView durationText;
    public OnSeekBarDragClickListener dragClickListener;

    public AiMusicPlaySeekBar(Context context) {
        this(context, null);
    }

    public AiMusicPlaySeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiMusicPlaySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        currentText = new TextView(context);
        currentText.setTextColor(0xFFFFFFFF);
        currentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        currentText.setText(TimeFormatter.formatSeconds(0));
        addView(currentText);

        seekBar = new SeekBar(context);
        seekBar.setEnabled(false);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        durationText = new TextView(context);
        durationText.setTextColor(0xFFFFFFFF);
        durationText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        durationText.setText(TimeFormatter.formatSeconds(0));
        addView(durationText);
    }

    public void setOnSeekBarDragClickListener(OnSeekBarDragClickListener listener) {
        this.dragClickListener = listener;
    }

    /** The track length in seconds. */
    public void setDuration(int seconds) {
        seekBar.setMax(seconds * 1000);
        durationText.setText(TimeFormatter.formatSeconds(seconds));
    }

    /** The played position in ms. */
    public void updateProgress(int positionMs) {
        seekBar.setProgress(positionMs);
        currentText.setText(TimeFormatter.formatSeconds(positionMs / 1000));
    }

    /** The player that owns the bar. */
    public interface OnSeekBarDragClickListener {
    }
}
