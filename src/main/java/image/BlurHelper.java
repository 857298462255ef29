package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Blurs bitmaps for covers shown behind a blur layer.
 */
public final class BlurHelper {

    private BlurHelper() {
    }

    /**
     * Returns a blurred copy of the bitmap at radius 25, the largest ScriptIntrinsicBlur accepts;
     * the source stays as it is. A new RenderScript context is created and destroyed per call.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap) {
        Bitmap blurred = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        RenderScript rs = RenderScript.create(context);
        try {
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            Allocation input = Allocation.createFromBitmap(rs, blurred);
            Allocation output = Allocation.createTyped(rs, input.getType());
            blurScript.setRadius(25f);
            blurScript.setInput(input);
            blurScript.forEach(output);
            output.copyTo(blurred);
        } finally {
            rs.destroy();
        }
        return blurred;
    }
}
