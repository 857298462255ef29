package com.tormetra.baselib.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 生成按钮 of the smear page: "立即重绘" with its points cost. It is enabled only once there is
 * something to redraw; while disabled a dim placeholder lies over it.
 */
public class QuateTorBornClickView extends FrameLayout implements View.OnClickListener {

    public interface OnBornClickListener {
        void onBornClick();
    }

    public final Context context;
    public final AiBornTextView clickableView;
    public final View placeholderView;
    public OnBornClickListener bornClickListener;

    public QuateTorBornClickView(Context context) {
        this(context, null);
    }

    public QuateTorBornClickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorBornClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        clickableView = new AiBornTextView(context);
        clickableView.setBornContent("立即重绘");
        clickableView.setOnClickListener(this);
        addView(clickableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        placeholderView = new View(context);
        placeholderView.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        // The placeholder takes the taps while the button is disabled.
        placeholderView.setClickable(true);
        addView(placeholderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        setEnable(false);
    }

    public void setOnBornClickListener(OnBornClickListener listener) {
        this.bornClickListener = listener;
    }

    /** The points one redraw costs. */
    public void setPoint(int point) {
        clickableView.setPoints(point);
    }

    public void setEnable(boolean enable) {
        clickableView.setEnabled(enable);
        placeholderView.setVisibility(enable ? View.GONE : View.VISIBLE);
    }

    /** Back to the start state: nothing to redraw yet. */
    public void reset() {
        setEnable(false);
    }

    @Override
    public void onClick(View v) {
        if (bornClickListener != null) {
            bornClickListener.onBornClick();
        }
    }
}
