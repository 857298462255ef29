/*
 * Shows a single line of reminder text that keeps scrolling sideways. The constructor inflates the
 * layout, checks that the text view exists and starts the animation, and setScrollContent swaps
 * the text and starts the animation again.
 */
package com.tormetra.deepvideoAIgenerator.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.media.PhotoViewListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.deepvideoAIgenerator.R;
import views.ViewBinders;

public class QuateTorScrollRemindWidget extends FrameLayout {
    public final Context context;

    public TextView scrollText;

    public QuateTorScrollRemindWidget(@NonNull Context context) {
        this(context, null);
    }

    public QuateTorScrollRemindWidget(@NonNull Context context1, AttributeSet attrs) {
        this(context1, attrs, 0);
    }

    public QuateTorScrollRemindWidget(@NonNull Context context1, AttributeSet attrs, int defStyleAttr) {
        super(context1, attrs, defStyleAttr);
        context = (Context) PhotoViewListener.getWeakContext(context1);
        View v = LayoutInflater.from(context).inflate(R.layout.remind_layout, this, false);
        TextView _scrollText = (TextView) ViewBinders.ViewFinder.findChild(R.id.remind_scroll, v);

        if (_scrollText == null) {
            String resName = v.getResources().getResourceName(R.id.remind_scroll);
            throw new NullPointerException("Missing required view with ID: ".concat(resName));
        }

        scrollText = _scrollText;
        addView((ConstraintLayout) v);
        startScroll();
    }


    public void setScrollContent(String content) {
        scrollText.setText(content);
        startScroll();
    }

    /**
     * Each call builds a new ButtonPulseAnimator on scrollText that repeats without end at
     * constant speed. translateX receives the display width in pixels and its negative, and the
     * width is read again on every call.
     */
    public void startScroll(){
        int width = context.getResources().getDisplayMetrics().widthPixels;
        scrollText.clearAnimation();
        ButtonPulseAnimator animator = new ButtonPulseAnimator();
        animator.attach(context);
        animator.view = scrollText;
        animator.repeatCount = ValueAnimator.INFINITE;
        animator.interpolator = new LinearInterpolator();
        animator.translateX( 15000, width, -width);
        animator.start(0);
    }
}
