/*
 * Shows the view's drawableTop image as a rounded bitmap above its text. The constructor reads a
 * corner radius, 8 dp by default, and the drawable resource from the styled attributes, then
 * decodes that resource. It replaces the top compound drawable with a rounded, anti-aliased copy
 * at its intrinsic size.
 */
package com.tormetra.libaiwishhappy.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.media.PhotoViewListener;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.libaiwishhappy.R;

public class AiDrawableTextView extends AppCompatTextView {

		public int cornerRadius;
        public int drawableResId;

		public AiDrawableTextView(Context context) {
				this(context, null);
        }

		public AiDrawableTextView(Context context, AttributeSet attrs) {
				this(context, attrs, 0);
        }

		public AiDrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
				super(context, attrs, defStyleAttr);
				Context context1 = (Context) PhotoViewListener.getWeakContext(context);

				final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AiDrawableTextView);

				cornerRadius = cornerRadius = DimenUtils.dpToPx(8);
				// A cornerRadius attribute overrides the 8 dp default; for example, 12dp replaces
				// it.
				cornerRadius = array.getDimensionPixelSize(R.styleable.AiDrawableTextView_cornerRadius, cornerRadius);
				drawableResId = array.getResourceId(R.styleable.AiDrawableTextView_android_drawableTop, drawableResId);
				// TypedArray.close exists from API 31 on, so older versions recycle the array
				// instead; either way the array is not read after this.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
						array.close();
                } else {
						array.recycle();
                }

                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableResId);
                // decodeResource returns null for an id that is missing or not a bitmap, such as a
                // vector. The view then keeps whatever top drawable the superclass applied from
                // the attributes.
                if (bitmap == null) {
                        return;
                }

				// 创建圆角的 Drawable
				RoundedBitmapDrawable roundedDrawable =
							RoundedBitmapDrawableFactory.create(getResources(), bitmap);
				roundedDrawable.setCornerRadius(cornerRadius); // 设置圆角半径
				roundedDrawable.setAntiAlias(true); // 抗锯齿
		        setCompoundDrawablesRelativeWithIntrinsicBounds(null, roundedDrawable, null, null);//最后设置图标位置
		}
}
