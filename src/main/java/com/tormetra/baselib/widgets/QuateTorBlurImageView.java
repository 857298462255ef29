/*
 * Image view that loads a local picture and shows it blurred. blurFromPath decodes and scales the
 * file. Below API 31 it blurs the bitmap itself with RenderScript; from API 31 it sets a blur
 * RenderEffect on the whole view instead. Either way it then hands the bitmap to ImageLoader for
 * display.
 */
package com.tormetra.baselib.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v4.media.PhotoViewListener;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.tormetra.baselib.utils.BitmapUtils;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.ImageLoader;

public class QuateTorBlurImageView extends AppCompatImageView {

    public final Context context;

    public QuateTorBlurImageView(Context context) {
        this(context, null);
    }

    public QuateTorBlurImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorBlurImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = (Context) PhotoViewListener.getWeakContext(context);
    }

    public final void blurFromPath(String picPath) {
        // An empty path, a name part equal to mp4, or a file that does not decode ends the call
        // without changing the view.
        if (TextUtils.isEmpty(picPath))
            return;
        if (FileUtils.getFileNamePart(picPath).equals("mp4"))
            return; // 跳过视频
        Bitmap rawBmp = BitmapFactory.decodeFile(picPath);
        if (rawBmp == null)
            return;
        Bitmap blurBmp = BitmapUtils.scaleToMaxSize(rawBmp);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            RenderScript rs = RenderScript.create(context);
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            Allocation blurInput = Allocation.createFromBitmap(rs, blurBmp);
            Allocation blurOutput = Allocation.createTyped(rs, blurInput.getType());

            // 25 is the largest radius ScriptIntrinsicBlur accepts; the result is copied back into
            // blurBmp in place before display.
            blurScript.setRadius(25);
            blurScript.setInput(blurInput);
            blurScript.forEach(blurOutput);
            blurOutput.copyTo(blurBmp);
            rs.destroy();
        } else {
            // Here the bitmap stays sharp, and the 100px blur applies to everything the view
            // draws, including later images, until the effect is replaced.
            RenderEffect blurEffect = RenderEffect.createBlurEffect(100f, 100f, Shader.TileMode.MIRROR);
            setRenderEffect(blurEffect);
        }

        ImageLoader.loadBitmap(context, this, blurBmp, false);
    }
}
