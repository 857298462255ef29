/*
 * Receives the path reported by an AppDirUtils file operation and passes it to the fragment's
 * uploadImage. If the reported path is empty, the stored fallback path is used instead.
 */
package syrolin;

import com.tormetra.baselib.utils.AppDirUtils;

public final class ImagePathCallback 
        implements AppDirUtils.FileCallback {

    public final SyroLinFragment fragment;
    public final String fallbackPath;

    public ImagePathCallback(SyroLinFragment fragment, String fallbackPath) {
        this.fragment = fragment;
        this.fallbackPath = fallbackPath;
    }

    @Override
    public final void onFinished(String filePath) {
        // A null path throws here, because isEmpty is called on it directly.
        if (!filePath.isEmpty()) {
            fragment.uploadImage(filePath);
        } else {
            fragment.uploadImage(fallbackPath);
        }
    }
}
