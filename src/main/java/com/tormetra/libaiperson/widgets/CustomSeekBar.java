/*
 * A beauty-level slider: a SeekBar fixed to 0–100 starts from the saved beautyProgress, and every
 * change refreshes a number label that follows the thumb. Once a listener is set, each change is
 * also written to the beauty filter of the RecordMeiyanVideoActivity reached through it and saved
 * through UserManage. The label is visible only during a drag.
 */
package com.tormetra.libaiperson.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.libaiperson.R;
import com.tormetra.libaiperson.RecordMeiyanVideoActivity;

import app.tasks.ActionCallback;

public class CustomSeekBar extends RelativeLayout {

    public SeekBar seekBar;
    public TextView progressText;
    public static final int DEFAULT_PROGRESS = 0;
    /**
     * Only its runtime type matters: refreshProgress casts it to ActionCallback and its target to
     * RecordMeiyanVideoActivity, so any other object throws ClassCastException.
     */
    public OnSeekChangeListener seekChangeListener;

    public CustomSeekBar(Context context) {
        super(context);
        initView(context);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.seekChangeListener = listener;
    }

    public interface OnSeekChangeListener {
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.custom_seekbar, this, true);
        seekBar = findViewById(R.id.seekbar);
        progressText = findViewById(R.id.progress_text);
        seekBar.setMax(100);
        // The change listener is attached only after this, and no seek listener can be set yet, so
        // the first refresh places the label and writes nothing back.
        seekBar.setProgress(UserManage.getUserBean().beautyProgress);
        refreshProgress();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                refreshProgress();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                progressText.setVisibility(VISIBLE);
                progressText.setAlpha(1f);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressText.setVisibility(INVISIBLE); // 拖动结束时隐藏
            }
        });
    }

    public final void refreshProgress(){
        int progress = seekBar.getProgress();
        if (seekChangeListener != null) {
            RecordMeiyanVideoActivity activity =  (RecordMeiyanVideoActivity)((ActionCallback) seekChangeListener).target;
            if(activity.previewRenderer!=null){
                // Maps 0–100 onto 0.0–1.0; for example, progress 35 gives a beautyLevel of 0.35.
                float intensity = progress / 100f;
                if (null != activity.previewRenderer.beautyFilter)
                    activity.previewRenderer.beautyFilter.beautyLevel = intensity;
                // Saved on every progress change, including each step of a drag, but only while
                // previewRenderer exists.
                UserManage.getUserBean().beautyProgress = progress;
                UserManage.saveUserBean();
            }

        }
        progressText.setText(String.valueOf(progress));

        int seekBarWidth = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        // Thumb centre in seekBar coordinates: width 500 with 20 px padding on each side leaves a
        // 460 px track, so progress 50 gives 20 + 0.5 × 460 = 250.
        float thumbPos = seekBar.getPaddingLeft() + (progress / (float) seekBar.getMax()) * seekBarWidth;

        // 2. 更新TextView位置
        if (progressText.getWidth() == 0) {
            // A spec of 0 is MeasureSpec.UNSPECIFIED, so the label measures to its own content
            // size.
            progressText.measure(0, 0); // 确保测量宽度
        }
        int textWidth = progressText.getMeasuredWidth();
        // Centres the label over the thumb: with the seekBar at x 0 and a 40 px label, that
        // example gives 250 − 20 = 230.
        float newX = seekBar.getX() + thumbPos - textWidth / 2f;

        // 3. 更新位置
        progressText.setX(newX);
        // Puts the label's bottom edge 10 px above the top of the seekBar.
        progressText.setY(seekBar.getY() - progressText.getMeasuredHeight() - 10);
    }
}
