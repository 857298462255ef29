package com.tormetra.baselib.utils;

/**
 * The animation builder (ButtonPulseAnimator) under the name AnimatorBuilder: set the context and
 * target, add the animations, then start.
 */
public class AnimatorBuilder extends ButtonPulseAnimator {
}
