/*
 * Holds one animation keyframe: its start and end values, its start and end frames, and optional
 * interpolators, tied to a LottieComposition. getStartProgress and getEndProgress turn the frames
 * into fractions of the composition's frame range and cache the results, using Float.MIN_VALUE to
 * mean not yet computed. Keyframes built without a composition always report progress 0 to 1.
 * isLinear is true only when no interpolator of any kind is set.
 */
package animation.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.core.content.TextAndListHelpers;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {

    public final LottieComposition composition;
    /*** 开始的值 */
    public final T startValue;
    /*** 结束的值 */
    public T endValue;
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;
    /*** frame关键帧的帧数 */
    public final float startFrame;
    public final Interpolator interpolator;
    /*** frame关键帧的帧数 */
    public Float endFrame;


    /**
     * Single-interpolator form; the x and y interpolators stay null.
     */
    public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * 不带interpolator，只使用xInterpolator和yInterpolator
     */
    public Keyframe(LottieComposition composition,
                    Object startValue, Object endValue, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame) {
        // Values arrive as Object and are cast to T without a check, so a wrong type only fails
        // where a caller reads them. endFrame stays null, so getEndProgress returns 1.
        this.composition = composition;
        //noinspection unchecked
        this.startValue = (T) startValue;
        //noinspection unchecked
        this.endValue = (T) endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = null;
    }

    /**
     * Sets all three interpolators; if any of them is non-null, isLinear returns false.
     */
    public Keyframe(LottieComposition composition, PointF startValue, PointF endValue,
                    Interpolator interpolator, Interpolator xInterpolator, Interpolator yInterpolator,
                    float startFrame, Float endFrame) {
        this.composition = composition;
        //noinspection unchecked
        this.startValue = (T) startValue;
        //noinspection unchecked
        this.endValue = (T) endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Constant keyframe with the same start and end value and no composition. Float.MIN_VALUE is
     * the smallest positive float, not the most negative one, so startFrame here is just above
     * zero.
     */
    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * Stores the two arguments as the start and end values, with no composition and the same frame
     * bounds as the single-value form.
     */
    public Keyframe(T pathInterpolatorCompat,
                    T pathInterpolatorCompat1) {
        this.composition = null;
        //noinspection unchecked
        this.startValue = pathInterpolatorCompat;
        //noinspection unchecked
        this.endValue = pathInterpolatorCompat1;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    @Override
    public final String toString() {
        // Leaves out the composition and the x and y interpolators.
        return TextAndListHelpers.newBuilder("Keyframe{startValue=").append(startValue).append(", endValue=").append(endValue)
                .append(", startFrame=").append(startFrame).append(", endFrame=").append(endFrame)
                .append(", interpolator=").append(interpolator).append('}').toString();
    }

    /**
     * 初始标记值
     */
    public float cachedPathX = -3987645.8f;
    public float cachedPathY = -3987645.8f;

    public int unsetStartFrame = 784923401;
    public int unsetEndFrame = 784923401;
    /**
     * Float.MIN_VALUE marks a progress as not yet computed, so a real result equal to it would be
     * recomputed on every call.
     */
    public float startProgress = Float.MIN_VALUE;
    public float endProgress = Float.MIN_VALUE;

    /**
     * 返回起始帧的值占总值的进度
     */
    public final float getStartProgress() {
        // With no composition the keyframe spans the whole range: start 0 here, end 1 in
        // getEndProgress.
        if (composition == null) {
            return 0f;
        }

        // Computed once, then cached. Example: with getStartFrame() = 0 and getEndFrame() = 100,
        // startFrame 25 gives 0.25.
        if (startProgress == Float.MIN_VALUE) {
            startProgress = (startFrame - composition.getStartFrame()) / (composition.getEndFrame() - composition.getStartFrame());
        }
        return startProgress;
    }

    /**
     * 返回结束帧的值占总值的进度
     */
    public final float getEndProgress() {
        if (composition == null) {
            return 1f;
        }

        if (endProgress == Float.MIN_VALUE) {
            // A null endFrame means the keyframe runs to the end of the composition.
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                // Calling getStartProgress here also fills the start cache as a side effect.
                float startProgress = getStartProgress();
                float durationFrames = endFrame - startFrame;
                float commentDurationFrames = composition.getEndFrame() - composition.getStartFrame();
                // Example: getStartFrame() = 0, getEndFrame() = 100, startFrame 25, endFrame 75
                // give 0.25 + 50 / 100 = 0.75.
                endProgress = startProgress + (durationFrames / commentDurationFrames);
            }
        }
        return endProgress;
    }

    /**
     * Null in all three interpolators counts as linear; any single one makes it non-linear.
     */
    public final boolean isLinear() {
        return interpolator == null && xInterpolator == null && yInterpolator == null;
    }

    /**
     * Both start null and are never set in this class.
     */
    public PointF pathCp1 = null;
    public PointF pathCp2 = null;
}
