/*
 * File callback for the banner video screen's image pick at one slot index. A non-empty path to an
 * existing file is stored in the upload parameter's image list, and preparation for upload starts.
 * Otherwise a toast is shown and the slot's image is cleared.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.tormetra.baselib.utils.FileUtils;

public final class ImagePickCallback implements FileUtils.FileCallback {
    public final AiInspirationBannerVideoV2Activity activity;
    public final int index;

    public ImagePickCallback(AiInspirationBannerVideoV2Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onFinished(String path) {
        AiInspirationBannerVideoV2Activity act = activity;
        int idx = index;
        if (!TextUtils.isEmpty(path) && android.support.v4.media.PhotoViewListener.fileExists(path)) {
            // The index must be within imgPathList's size, or get throws.
            act.imageToVideoParam.imgPathList.get(idx).imgPath = path;
            act.prepareImageForUpload(act.getUncheckedImage(), act);
        } else {
            Toast.makeText(act, "选取照片失败，请重新选择", Toast.LENGTH_SHORT).show();
            // Index 0 clears the left image, and any other index clears the right one.
            if (idx == 0) {
                act.leftImagePath = "";
                act.binding.imageFour.setImageResource(0);
                act.refreshImageViews();
            } else {
                act.rightImagePath = "";
                act.binding.imageFive.setImageResource(0);
                act.refreshImageViews();
            }
        }
    }
}
