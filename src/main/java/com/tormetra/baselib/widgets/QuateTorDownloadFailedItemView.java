package com.tormetra.baselib.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import listeners.SeekBarDragListener;

/**
 * Shown over a picture item whose download failed. It holds one tip for a landscape picture and
 * one for a portrait picture (the adapter shows the one that fits the picture's shape); a click on
 * the view asks the listener to download again. The views are built in code.
 */
public class QuateTorDownloadFailedItemView extends FrameLayout implements View.OnClickListener {
    public TextView landscapeTip;
    public TextView portraitTip;
    public SeekBarDragListener retryListener;

    public QuateTorDownloadFailedItemView(Context context) {
        this(context, null);
    }

    public QuateTorDownloadFailedItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorDownloadFailedItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.parseColor("#99000000"));
        // Landscape pictures are low, so the tip stays on one line.
        landscapeTip = createTip(context, "下载失败，点击重试");
        // Portrait pictures are narrow, so the tip breaks into two lines.
        portraitTip = createTip(context, "下载失败\n点击重试");
        portraitTip.setVisibility(GONE);
        addView(landscapeTip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(portraitTip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(this);
    }

    private TextView createTip(Context context, String text) {
        TextView tip = new TextView(context);
        tip.setText(text);
        tip.setTextColor(Color.WHITE);
        tip.setTextSize(12);
        tip.setGravity(Gravity.CENTER);
        return tip;
    }

    public void setOnDownloadRetryClickListener(SeekBarDragListener listener) {
        this.retryListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (retryListener != null) {
            retryListener.onFailed();
        }
    }
}
