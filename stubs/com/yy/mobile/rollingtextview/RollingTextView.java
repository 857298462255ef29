/*
 * Stand-in for RollingTextView of the rolling text library com.yy.mobile.rollingtextview (not
 * served by Maven Central); it is not that library. A TextView whose text, when set, rolls from the
 * old text to the new one: each column steps through the characters its CharOrderStrategy gives,
 * driven by a ValueAnimator with the duration and interpolator set here, and the listeners added
 * with addAnimatorListener hear that animator. Only the members the app calls are here.
 */
package com.yy.mobile.rollingtextview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.yy.mobile.rollingtextview.strategy.CharOrderStrategy;

import java.util.ArrayList;
import java.util.List;

public class RollingTextView extends TextView {

    private static final long DEFAULT_DURATION = 750L;

    private List<CharSequence> charOrders;
    private List<Animator.AnimatorListener> animatorListeners;
    private CharOrderStrategy charStrategy;
    private long animationDuration = DEFAULT_DURATION;
    private Interpolator interpolator = new LinearInterpolator();
    private ValueAnimator animator;
    /** True while this view writes a rolling frame, so that write is not taken as new text. */
    private boolean writingFrame;

    public RollingTextView(Context context) {
        this(context, null);
    }

    public RollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        charOrders = new ArrayList<>();
        animatorListeners = new ArrayList<>();
    }

    public void setAnimationDuration(long duration) {
        animationDuration = duration;
    }

    public void setAnimationInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /** The strategy for the next text change; without one the text changes at once. */
    public void setCharStrategy(CharOrderStrategy strategy) {
        charStrategy = strategy;
    }

    /** Adds an order of characters (such as {@link CharOrder#Number}) that columns roll through. */
    public void addCharOrder(CharSequence order) {
        if (!charOrders.contains(order.toString())) {
            charOrders.add(order.toString());
        }
    }

    /** The listener hears the animator of every roll from now on, including one already running. */
    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animatorListeners.add(listener);
        if (animator != null && animator.isRunning()) {
            animator.addListener(listener);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (animatorListeners == null || writingFrame) {
            // During construction (fields not set yet) and for the frames of a roll.
            super.setText(text, type);
            return;
        }
        CharSequence target = text == null ? "" : text;
        CharSequence source = getText() == null ? "" : getText();
        stopRoll();
        List<List<Character>> columns = columns(source.toString(), target.toString());
        if (columns == null) {
            super.setText(target, type);
            return;
        }
        ValueAnimator roll = ValueAnimator.ofFloat(0f, 1f);
        roll.setDuration(animationDuration);
        roll.setInterpolator(interpolator);
        roll.addUpdateListener(animation -> writeFrame(frame(columns, animation.getAnimatedFraction()), type));
        roll.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Ends on the text that was set, before the app's listeners hear the end.
                writeFrame(target, type);
            }
        });
        for (Animator.AnimatorListener listener : animatorListeners) {
            roll.addListener(listener);
        }
        animator = roll;
        writeFrame(frame(columns, 0f), type);
        roll.start();
    }

    /** A new text replaces a roll still running; its listeners then hear the new roll instead. */
    private void stopRoll() {
        ValueAnimator running = animator;
        animator = null;
        if (running != null && running.isStarted()) {
            running.removeAllListeners();
            running.removeAllUpdateListeners();
            running.cancel();
        }
    }

    /** The characters of each column, or null when nothing rolls (every column changes at once). */
    private List<List<Character>> columns(String source, String target) {
        if (charStrategy == null || source.equals(target)) {
            return null;
        }
        int length = Math.max(source.length(), target.length());
        String paddedSource = pad(source, length);
        String paddedTarget = pad(target, length);
        List<List<Character>> columns = new ArrayList<>(length);
        boolean rolls = false;
        for (int i = 0; i < length; i++) {
            List<Character> chars = charStrategy.charsBetween(paddedSource, paddedTarget, i, charOrders);
            if (chars == null || chars.isEmpty()) {
                chars = new ArrayList<>();
                chars.add(paddedTarget.charAt(i));
            }
            rolls |= chars.size() > 1;
            columns.add(chars);
        }
        return rolls ? columns : null;
    }

    private static String pad(String text, int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = text.length(); i < length; i++) {
            builder.append(CharOrderStrategy.BLANK);
        }
        return builder.append(text).toString();
    }

    /** The text at {@code fraction} of the roll: each column shows its character for that point. */
    private static String frame(List<List<Character>> columns, float fraction) {
        StringBuilder builder = new StringBuilder(columns.size());
        for (List<Character> chars : columns) {
            int last = chars.size() - 1;
            int at = Math.min(last, Math.max(0, (int) (fraction * last)));
            char c = chars.get(at);
            if (c != CharOrderStrategy.BLANK) {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    private void writeFrame(CharSequence text, BufferType type) {
        writingFrame = true;
        try {
            super.setText(text, type);
        } finally {
            writingFrame = false;
        }
    }
}
