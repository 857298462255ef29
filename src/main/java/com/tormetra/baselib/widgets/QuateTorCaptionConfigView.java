package com.tormetra.baselib.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Preview of a caption style: a sample frame as background and the caption text drawn with an
 * outline colour and an inner colour, at a given size and at a given height of the frame.
 */
public class QuateTorCaptionConfigView extends FrameLayout {

    public final ImageView backView;
    public final OutlineTextView captionView;
    /** Caption position, 0 (top) to 100 (bottom) percent of the free height. */
    public float locationRatio = 50f;

    public QuateTorCaptionConfigView(Context context) {
        this(context, null);
    }

    public QuateTorCaptionConfigView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorCaptionConfigView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backView = new ImageView(context);
        backView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(backView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        captionView = new OutlineTextView(context);
        captionView.setGravity(Gravity.CENTER);
        addView(captionView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCaptionText(String text) {
        captionView.setText(text);
        requestLayout();
    }

    public void setCaptionBack(int resId) {
        backView.setImageResource(resId);
    }

    /** Text size in sp. */
    public void setCaptionTextSize(float size) {
        captionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        requestLayout();
    }

    public void setCaptionLocationRatio(float ratio) {
        locationRatio = Math.max(0f, Math.min(100f, ratio));
        requestLayout();
    }

    public void setTextInnerColor(int color) {
        captionView.innerColor = color;
        captionView.invalidate();
    }

    public void setTextOutColor(int color) {
        captionView.outColor = color;
        captionView.invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The caption moves between the top and the bottom edge by locationRatio.
        int free = Math.max(0, (bottom - top) - captionView.getMeasuredHeight());
        int y = (int) (free * locationRatio / 100f);
        captionView.layout(0, y, right - left, y + captionView.getMeasuredHeight());
    }

    /** A TextView that draws its text twice: a stroke in outColor, then the fill in innerColor. */
    public static final class OutlineTextView extends TextView {
        public int innerColor = Color.WHITE;
        public int outColor = Color.BLACK;

        public OutlineTextView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Layout layout = getLayout();
            if (layout == null) {
                super.onDraw(canvas);
                return;
            }
            TextPaint paint = getPaint();
            canvas.save();
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(getTextSize() / 8f);
            paint.setColor(outColor);
            layout.draw(canvas);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(innerColor);
            layout.draw(canvas);
            canvas.restore();
        }
    }
}
