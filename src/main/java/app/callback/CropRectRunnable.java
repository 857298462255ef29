/*
 * Decodes the entity's source image and, if decoding works, resizes the crop view to the image's
 * width and height. It then applies the crop rectangle stored on the adapter's currently selected
 * entity.
 */
package app.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import app.cropper.adapter.CropImageAdapter;
import com.tormetra.baselib.entities.CropImageEntity;
import com.tormetra.baselib.ui.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class CropRectRunnable implements Runnable {

    public final CropImageActivity activity;
    public final CropImageEntity entity;

    @Override
    public final void run() {
        Bitmap bitmap = BitmapFactory.decodeFile(this.entity.sourceImgPath);
        // decodeFile returns null for a missing or undecodable file, and then nothing changes.
        if (bitmap != null) {
            this.activity.adjustCropViewSize(bitmap.getWidth(), bitmap.getHeight());
            CropImageAdapter adapter = this.activity.cropAdapter;
            // The rectangle comes from the selected item, not from the entity whose image was
            // decoded. selectedIndex must be a valid index into items.
            CropImageEntity selected = (CropImageEntity) adapter.items.get(adapter.selectedIndex);
            Rect rect = new Rect(selected.crop_left, selected.crop_top, selected.crop_right, selected.crop_bottom);
            this.activity.binding.cropImageView.setCropRect(rect);
        }
    }

    public CropRectRunnable(CropImageActivity activity, CropImageEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }
}
