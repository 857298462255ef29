package media;

import android.graphics.Bitmap;

import com.tormetra.baselib.utils.AppDirUtils;

/**
 * Background save of a picture: writes bitmap to path as a PNG (type 18, the padded trailer
 * picture of UiActionRunnable 21) and then hands the path to callback when one is given.
 */
public final class BackgroundTask implements Runnable {
    public final String path;
    public final Bitmap bitmap;
    public final AppDirUtils.FileCallback callback;
    public final int type;

    public BackgroundTask(String path, Bitmap bitmap, AppDirUtils.FileCallback callback, int type) {
        this.path = path;
        this.bitmap = bitmap;
        this.callback = callback;
        this.type = type;
    }

    @Override
    public final void run() {
        AppDirUtils.saveBitmapToPng(bitmap, path);
        if (callback != null) {
            callback.onFinished(path);
        }
    }
}
