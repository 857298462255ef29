/*
 * Paints the view's text with a horizontal two-colour linear gradient that spans the measured
 * width. The start and end colours come from android:startColor and android:endColor and default
 * to black. The gradient is rebuilt only in onMeasure, so the colour setters request a layout pass
 * to pick up the new colours. Gravity is forced to the gravity field before every draw.
 */
package com.tormetra.baselib.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Build;
import android.support.v4.media.PhotoViewListener;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.tormetra.baselib.R;

/**
 * 颜色渐变的 textview
 */
public class AiColorfulTextView extends AppCompatTextView {

    /**
     * Gradient end colours. They are black unless the attributes or the setters override them.
     */
    public int startColor, endColor;
    /**
     * Applied in onDraw on every draw, so any gravity set from XML or code is replaced by this
     * value.
     */
    public int gravity = Gravity.CENTER;

    public int viewWidth;
    /**
     * Rebuilt on every measure pass and installed as the paint's shader.
     */
    public LinearGradient linearGradient;

    public AiColorfulTextView(@NonNull Context context) {
        this(context, null);
    }

    public AiColorfulTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiColorfulTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        PhotoViewListener.getWeakContext(context);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.AiColorfulTextView);

        // Defaults are set before the attribute reads because each getColor call uses them as its
        // fallback.
        startColor = context.getColor(R.color.black);
        endColor = context.getColor(R.color.black);


        startColor = a.getColor(R.styleable.AiColorfulTextView_android_startColor, startColor);
        endColor = a.getColor(R.styleable.AiColorfulTextView_android_endColor, endColor);
        // From Android 12 (API 31) TypedArray is AutoCloseable, and close releases it. Older
        // versions use recycle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            a.close();
        } else {
            a.recycle();
        }
    }


    /**
     * requestLayout is required, not only postInvalidate, because the shader keeps the old colours
     * until onMeasure rebuilds the gradient.
     */
    public void setStartColor(int startColor) {
        this.startColor = startColor;
        postInvalidate();
        requestLayout();
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
        postInvalidate();
        requestLayout();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();

        // The gradient runs along x from 0 to the measured width, with y fixed at 0. For example,
        // with width 300, x=0 is startColor and x=300 is endColor. REPEAT restarts the ramp for
        // anything drawn past 300.
        linearGradient = new LinearGradient(0, 0,
                viewWidth, 0,
                new int[]{startColor, endColor},
                null, Shader.TileMode.REPEAT);
        getPaint().setShader(linearGradient);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Resets gravity on every draw.
        setGravity(gravity);
        super.onDraw(canvas);
    }
}
