package com.tormetra.baselib.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Sample caption of the subtitle settings: white text with a black outline, as captions are
 * burnt into the video.
 */
public class QuateTorCaptionView extends AppCompatTextView {

    public int innerColor = Color.WHITE;
    public int outColor = Color.BLACK;

    public QuateTorCaptionView(Context context) {
        this(context, null);
    }

    public QuateTorCaptionView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public QuateTorCaptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Draws the text twice: a stroke in outColor, then the fill in innerColor. */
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
