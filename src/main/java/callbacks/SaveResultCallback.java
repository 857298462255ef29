/*
 * Registers a saved file's path with CropImageManager under the image id given at construction. A
 * null or empty path is dropped without notice.
 */
package callbacks;

import android.text.TextUtils;

import com.tormetra.baselib.mgr.CropImageManager;
import com.tormetra.baselib.utils.FileUtils;

/**
 * 保存结果回调
 */
public final class SaveResultCallback implements FileUtils.FileCallback {
    public final int imageId;

    public SaveResultCallback(int imageId) {
        this.imageId = imageId;
    }

    @Override
    public void onFinished(String path) {
        if (!TextUtils.isEmpty(path)) {
            CropImageManager.getInstance().insertSourceImage(imageId, path);
        }
    }
}
