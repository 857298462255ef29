package com.tormetra.baselib.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.tormetra.baselib.utils.DimenUtils;

/**
 * ImageView whose picture is clipped to rounded corners (cornerRadius, in px). It also draws an
 * audio track: a waveform picture repeated along the width that the track's length takes at 30 px
 * per second, the scale the drag-listen widget scrolls by.
 */
public class QuateTorClipCornerImageView extends AppCompatImageView {

    // px of track per second of audio
    public static final int PIXELS_PER_SECOND = 30;

    public float cornerRadius;
    public final Path clipPath = new Path();
    public final RectF clipRect = new RectF();

    public QuateTorClipCornerImageView(Context context) {
        this(context, null);
    }

    public QuateTorClipCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorClipCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerRadius = DimenUtils.dp2px(8);
    }

    /**
     * Shows the waveform picture waveRes repeated over the width of durationMs of audio.
     */
    public void drawWaveAudioTrack(int waveRes, int durationMs) {
        int width = (int) (durationMs / 1000f * PIXELS_PER_SECOND);
        Bitmap wave = BitmapFactory.decodeResource(getResources(), waveRes);
        if (wave != null) {
            BitmapDrawable drawable = new BitmapDrawable(getResources(), wave);
            drawable.setTileModeX(Shader.TileMode.REPEAT);
            setScaleType(ScaleType.FIT_XY);
            setImageDrawable(drawable);
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = width;
            setLayoutParams(params);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cornerRadius > 0) {
            clipRect.set(0, 0, getWidth(), getHeight());
            clipPath.reset();
            clipPath.addRoundRect(clipRect, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
