/*
 * Gathers target-less ObjectAnimator templates in parts through the builder calls, then plays them
 * on a view that is chosen only when start runs. Each start clones every template, points the
 * clone at the resolved view and applies the loop or repeat count and the interpolator. It then
 * plays all clones together in one AnimatorSet. The templates are never cleared, so every later
 * start replays everything added so far. setRepeatCount also starts playback as soon as any
 * template exists.
 */
package com.tormetra.baselib.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds and plays a property animation on one view. Each builder call adds one animator (alpha,
 * scale, vertical or horizontal translation, rotation) with its own duration; start plays them
 * together, with a non-zero start argument as the duration of all of them, and returns the
 * running set.
 * <p>
 * The screens name the same parts differently: the view is target, targetView, view, lottieView
 * or animView (the first one set is used), the end listener is listener, animationEndListener
 * or endListener, and the interpolator is interpolator, animator, animators or objectAnimator.
 */
public class ButtonPulseAnimator implements DownloadManager {

    /**
     * Read only by start: an Activity that is finishing or destroyed blocks playback, while a null
     * or non-Activity context never does.
     */
    public Context context;

    /**
     * setTarget(View) writes only this field, so it wins over the other four, which start checks
     * in declaration order.
     */
    public View target;
    public View targetView;
    public View view;
    public View lottieView;
    public View animView;

    /** Extra runs of every animator; -1 (ValueAnimator.INFINITE) repeats until cancelled. */
    public int repeatCount;
    /** Repeats every animator until the set is cancelled. */
    public boolean loop;
    /** When false, the view gets back the values it had before the animation once it ends. */
    public boolean keepEndState = true;

    /**
     * setInterpolator writes only this field, which wins over the other three; when all four are
     * null, each clone keeps its own default interpolator.
     */
    public TimeInterpolator interpolator;
    public TimeInterpolator animator;
    public TimeInterpolator animators;
    public TimeInterpolator objectAnimator;

    /**
     * Unlike the views and interpolators, every non-null listener here is added, in this order and
     * after the one that restores the view, so with keepEndState false they see the restored
     * values at the end.
     */
    public Animator.AnimatorListener listener;
    public Animator.AnimatorListener animationEndListener;
    public Animator.AnimatorListener endListener;

    /**
     * Templates in call order; they carry property, values and duration but no target, and start
     * plays clones so that templates stay untouched.
     */
    private final List<ObjectAnimator> parts = new ArrayList<>();

    // ---- context ----

    public ButtonPulseAnimator attach(Context context) {
        this.context = context;
        return this;
    }

    public ButtonPulseAnimator attachTo(Context context) {
        return attach(context);
    }

    public ButtonPulseAnimator with(Context context) {
        return attach(context);
    }

    public ButtonPulseAnimator init(Context context) {
        return attach(context);
    }

    public ButtonPulseAnimator setContext(Context context) {
        return attach(context);
    }

    public ButtonPulseAnimator bindActivity(Context context) {
        return attach(context);
    }

    public ButtonPulseAnimator setTarget(Context context) {
        return attach(context);
    }

    public ButtonPulseAnimator setTarget(View target) {
        this.target = target;
        return this;
    }

    public ButtonPulseAnimator setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    // ---- alpha ----

    private ButtonPulseAnimator add(String property, int duration, float... values) {
        // No target yet: start sets the view on each clone, so one builder can fill in its view
        // after adding animators.
        ObjectAnimator part = new ObjectAnimator();
        part.setPropertyName(property);
        // A single value animates from the property's current value to it, the usual
        // ObjectAnimator rule for one-value animators.
        part.setFloatValues(values);
        part.setDuration(duration);
        parts.add(part);
        return this;
    }

    public ButtonPulseAnimator alpha(int duration, float from, float to) {
        return add("alpha", duration, from, to);
    }

    public ButtonPulseAnimator fade(int duration, float from, float to) {
        return alpha(duration, from, to);
    }

    /**
     * The ints widen to float, so fade(300, 0, 1) animates alpha from 0f to 1f.
     */
    public ButtonPulseAnimator fade(int duration, int from, int to) {
        return alpha(duration, from, to);
    }

    public ButtonPulseAnimator fadeIn(int duration, float from, float to) {
        return alpha(duration, from, to);
    }

    public ButtonPulseAnimator animateAlpha(int duration, float from, float to) {
        return alpha(duration, from, to);
    }

    public ButtonPulseAnimator setAlpha(int duration, float from, float to) {
        return alpha(duration, from, to);
    }

    public ButtonPulseAnimator setFade(int duration, float from, float to) {
        return alpha(duration, from, to);
    }

    public ButtonPulseAnimator setValues(int duration, float from, float to) {
        return alpha(duration, from, to);
    }

    /**
     * Overloads are picked by argument types: animate(300, 0.5f, 1f) and animate(300, 0, 1) change
     * alpha, but animate(300, 0, 1f) and animate(300, 0f, 1) move the view vertically.
     */
    public ButtonPulseAnimator animate(int duration, float from, float to) {
        return alpha(duration, from, to);
    }

    public ButtonPulseAnimator animate(int duration, int from, int to) {
        return alpha(duration, from, to);
    }

    public ButtonPulseAnimator pulse(int duration, float from, float to) {
        return alpha(duration, from, to);
    }

    // ---- scale ----

    /** Scales the view in both directions through the given factors. */
    public ButtonPulseAnimator scale(int duration, float... factors) {
        // Two animators with the same factors and duration keep the scale uniform; scale(300, 1f,
        // 1.1f, 1f) grows the view by 10% and brings it back.
        add("scaleX", duration, factors);
        return add("scaleY", duration, factors);
    }

    public ButtonPulseAnimator setScaleSequence(int duration, float... factors) {
        return scale(duration, factors);
    }

    public ButtonPulseAnimator pulse(int duration, float f1, float f2, float f3, float f4) {
        return scale(duration, f1, f2, f3, f4);
    }

    public ButtonPulseAnimator pulse(int duration, float f1, float f2, float f3, float f4, float f5) {
        return scale(duration, f1, f2, f3, f4, f5);
    }

    /**
     * from is an int widened to float, so setPulse(200, 1, 1.2f, 1) scales 1 to 1.2 to 1.
     */
    public ButtonPulseAnimator setPulse(int duration, int from, float middle, float to) {
        return scale(duration, from, middle, to);
    }

    public ButtonPulseAnimator animateScale(int duration, float from, float to) {
        return scale(duration, from, to);
    }

    // ---- vertical translation ----

    public ButtonPulseAnimator translationY(int duration, float from, float to) {
        return add("translationY", duration, from, to);
    }

    public ButtonPulseAnimator translationY(int duration, float from, int to) {
        return translationY(duration, from, (float) to);
    }

    public ButtonPulseAnimator translationY(int duration, int from, float to) {
        return translationY(duration, (float) from, to);
    }

    public ButtonPulseAnimator animateTranslationY(int duration, float from, float to) {
        return translationY(duration, from, to);
    }

    public ButtonPulseAnimator setTranslationY(int duration, float from, float to) {
        return translationY(duration, from, to);
    }

    public ButtonPulseAnimator translateY(int duration, float from, float to) {
        return translationY(duration, from, to);
    }

    public ButtonPulseAnimator setTranslation(int duration, float from, float to) {
        return translationY(duration, from, to);
    }

    public ButtonPulseAnimator withTranslation(int duration, float from, float to) {
        return translationY(duration, from, to);
    }

    public ButtonPulseAnimator animateTranslation(int duration, float from, float to) {
        return translationY(duration, from, to);
    }

    public ButtonPulseAnimator slide(int duration, float from, float to) {
        return translationY(duration, from, to);
    }

    public ButtonPulseAnimator animateLayout(int duration, float from, float to) {
        return translationY(duration, from, to);
    }

    public ButtonPulseAnimator animate(int duration, int from, float to) {
        return translationY(duration, from, to);
    }

    public ButtonPulseAnimator animate(int duration, float from, int to) {
        return translationY(duration, from, to);
    }

    /**
     * Despite its name this only adds a vertical translation; playback needs start(int).
     */
    public ButtonPulseAnimator start(int duration, float from, int to) {
        return translationY(duration, from, to);
    }

    // ---- horizontal translation ----

    public ButtonPulseAnimator translate(int duration, float from, float to) {
        return add("translationX", duration, from, to);
    }

    public ButtonPulseAnimator translateX(int duration, float from, float to) {
        return translate(duration, from, to);
    }

    public ButtonPulseAnimator animateSlide(int duration, float from, float to) {
        return translate(duration, from, to);
    }

    /** Moves the view horizontally through the given positions. */
    public ButtonPulseAnimator loop(int duration, float[] positions) {
        // Only adds a horizontal translation; it does not set the loop field.
        return add("translationX", duration, positions);
    }

    // ---- rotation ----

    @Override
    public void update(int duration, float[] degrees) {
        // Returns void, so this call ends a chain instead of continuing it.
        add("rotation", duration, degrees);
    }

    // ---- playing ----

    private View resolveTarget() {
        if (target != null) {
            return target;
        }
        if (targetView != null) {
            return targetView;
        }
        if (view != null) {
            return view;
        }
        return lottieView != null ? lottieView : animView;
    }

    private TimeInterpolator resolveInterpolator() {
        if (interpolator != null) {
            return interpolator;
        }
        if (animator != null) {
            return animator;
        }
        return animators != null ? animators : objectAnimator;
    }

    /**
     * Plays every animator added so far on the view, all together; a duration above 0 replaces
     * their own durations. Nothing plays when the view is missing or the attached activity is
     * finishing. Returns the set, so it can be cancelled.
     */
    public AnimatorSet start(int duration) {
        AnimatorSet set = new AnimatorSet();
        final View view = resolveTarget();
        // An empty set that never started comes back, so callers can still cancel it without a
        // null check.
        if (view == null || parts.isEmpty()) {
            return set;
        }
        // isDestroyed is checked as well because a destroyed activity may no longer report itself
        // as finishing.
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return set;
        }
        TimeInterpolator timeInterpolator = resolveInterpolator();
        List<Animator> items = new ArrayList<>();
        for (ObjectAnimator part : parts) {
            // Cloning per start lets two start calls run two independent sets on the same view,
            // each with the settings current at its own call.
            ObjectAnimator copy = part.clone();
            copy.setTarget(view);
            // loop beats repeatCount; a repeatCount of 0 leaves the clone's count untouched, and
            // the templates never set one.
            if (loop) {
                copy.setRepeatCount(ValueAnimator.INFINITE);
            } else if (repeatCount != 0) {
                copy.setRepeatCount(repeatCount);
            }
            if (timeInterpolator != null) {
                copy.setInterpolator(timeInterpolator);
            }
            items.add(copy);
        }
        set.playTogether(items);
        // AnimatorSet.setDuration applies to every child, so start(400) over a 200 ms fade and a
        // 600 ms scale runs both for 400 ms; 0 or less keeps each part's own duration.
        if (duration > 0) {
            set.setDuration(duration);
        }
        if (!keepEndState) {
            // Captured before set.start, so these are the values from before the first frame; with
            // loop the end callback comes only when the set is cancelled.
            final float alpha = view.getAlpha();
            final float scaleX = view.getScaleX();
            final float scaleY = view.getScaleY();
            final float translationX = view.getTranslationX();
            final float translationY = view.getTranslationY();
            final float rotation = view.getRotation();
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setAlpha(alpha);
                    view.setScaleX(scaleX);
                    view.setScaleY(scaleY);
                    view.setTranslationX(translationX);
                    view.setTranslationY(translationY);
                    view.setRotation(rotation);
                }
            });
        }
        if (listener != null) {
            set.addListener(listener);
        }
        if (animationEndListener != null) {
            set.addListener(animationEndListener);
        }
        if (endListener != null) {
            set.addListener(endListener);
        }
        set.start();
        return set;
    }

    /**
     * Plays at once, like start, with the argument as the duration of every animator.
     */
    public AnimatorSet setDuration(int duration) {
        return start(duration);
    }

    public AnimatorSet startAfter(int duration) {
        return start(duration);
    }

    public AnimatorSet startAnimation(int duration) {
        return start(duration);
    }

    public AnimatorSet autoplay(int duration) {
        return start(duration);
    }

    /**
     * The argument is a duration, not a start delay: delay(300) plays now with every part lasting
     * 300 ms.
     */
    public AnimatorSet delay(int duration) {
        return start(duration);
    }

    public AnimatorSet setDelay(int duration) {
        return start(duration);
    }

    /** Sets the repeat count; when animators are already added, plays them with it. */
    public ButtonPulseAnimator setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        if (!parts.isEmpty()) {
            // Plays with each part's own duration, because 0 replaces none; a later start call
            // plays a second set alongside this one.
            start(0);
        }
        return this;
    }

    public ButtonPulseAnimator setRepeat(int repeatCount) {
        return setRepeatCount(repeatCount);
    }
}
