/*
 * Opens an image material selection popup for a file path, and sizes its preview to the image's
 * aspect ratio at a fixed 306 dp width before showing it.
 */
package app.trailer.ai;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.tormetra.baselib.pop.trailers.PopSelectImageMaterial;
import com.tormetra.baselib.pop.trailers.PopSelectVideoMaterial;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.ImageLoader;

public final class MaterialLoader {

    public static PopSelectVideoMaterial lastVideoMaterial;

    public static void showImageMaterial(Context context, String path, int imageType, boolean internal, PopSelectImageMaterial.ImageSelectListener callback) {
        PopSelectImageMaterial material = new PopSelectImageMaterial(context);
        material.imageMaterialType = imageType;
        ImageLoader.loadImage(material.imageView, material.placeholder, path, true);
        // The file is decoded here only to read its dimensions for the preview height.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // The height scales with the width, so a 1000x500 image gives 0.5 times dp2px(306).
        int height = (int) (((float) bitmap.getHeight() / (float) bitmap.getWidth()) * DimenUtils.dp2px(306));
        material.previewImage.getLayoutParams().height = height;
        // Internal materials hide the label; otherwise the label keeps the visibility the popup
        // gave it.
        if (internal) material.labelView.setVisibility(View.GONE);
        material.callback = callback;
        material.show();
    }
}
