/*
 * Animator update listener that applies each animated value to both the X and Y scale of the view
 * given at construction, so the view scales uniformly about its pivot.
 */
package com.tormetra.baselib.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

// 缩放动画监听器
public final class ScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view; // 视图对象

    public ScaleAnimatorListener(ImageView imgScale) {
        this.view = imgScale; // 初始化视图对象
    }

    // 动画更新监听方法
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float-valued animator, for example ValueAnimator.ofFloat(0.8f, 1f); an
        // int animator would throw ClassCastException here.
        float scaleValue = (float) animation.getAnimatedValue(); // 获取动画值
        view.setScaleX(scaleValue); // 设置 X 轴缩放
        view.setScaleY(scaleValue); // 设置 Y 轴缩放
    }
}
