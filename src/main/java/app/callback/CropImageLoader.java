/*
 * Runnable that decodes the source image of the crop item currently selected in the activity's
 * adapter and resets the crop view to cover the whole image. It passes the decoded width and
 * height to updateCropSize, then sets a crop rect spanning the full bitmap.
 */
package app.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import app.cropper.adapter.CropImageAdapter;
import com.tormetra.baselib.entities.CropImageEntity;

import com.tormetra.baselib.ui.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class CropImageLoader implements Runnable {
    public final CropImageActivity activity;

    public CropImageLoader(CropImageActivity cropImageActivity) {
        this.activity = cropImageActivity;
    }

    @Override
    public final void run() {
        CropImageAdapter adapter = this.activity.adapter;
        Bitmap decodeFile = BitmapFactory.decodeFile(((CropImageEntity) adapter.items.get(adapter.selectedIndex)).sourceImgPath);
        // decodeFile gives null for a path that can't be decoded, and then the crop size and rect
        // are left unchanged.
        if (decodeFile != null) {
            int width = decodeFile.getWidth();
            int height = decodeFile.getHeight();
            this.activity.updateCropSize(width, height);
            this.activity.binding.cropImageView.setCropRect(new Rect(0, 0, width, height));
        }
    }
}
