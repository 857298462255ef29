/*
 * A text view whose android:drawableTop image is redrawn with rounded corners, at the cornerRadius
 * attribute or DimenUtils.dp(8) when that attribute is absent.
 */
package com.tormetra.libgoodstrailer.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.media.PhotoViewListener;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.libgoodstrailer.R;

/**
 * android:drawableTop
 */
public class AiDrawableTextView extends AppCompatTextView {
    /**
     * This is in pixels, as given by getDimensionPixelSize.
     */
    public int cornerRadius;
    /**
     * The value stays 0 when the attribute is absent.
     */
    public int drawableTopResId;

    public AiDrawableTextView(@NonNull Context context) {
        this(context, null);
    }

    public AiDrawableTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiDrawableTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        PhotoViewListener.getWeakContext(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AiDrawableTextView);
        cornerRadius = DimenUtils.dp(8);
        cornerRadius = typedArray.getDimensionPixelSize(R.styleable.AiDrawableTextView_cornerRadius, cornerRadius);
        drawableTopResId = typedArray.getResourceId(R.styleable.AiDrawableTextView_android_drawableTop, drawableTopResId);
        if (Build.VERSION.SDK_INT >= 31) {
            typedArray.close();
        } else {
            typedArray.recycle();
        }

        // decodeResource returns null for a missing id or a non-bitmap resource such as a vector.
        // The view then keeps the drawableTop that AppCompatTextView already applied.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableTopResId);
        if (bitmap == null) {
            return;
        }
        RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
        roundedDrawable.setCornerRadius(cornerRadius);
        roundedDrawable.setAntiAlias(true);
        // Intrinsic bounds make the drawable the size of the bitmap. Passing null for start, end
        // and bottom clears any drawables set there by the superclass.
        setCompoundDrawablesRelativeWithIntrinsicBounds(/*start*/ null, /*top*/ roundedDrawable, /*end*/ null, /*bottom*/ null);
    }
}
