/*
 * Saves the bitmap in one pass on whichever thread runs it: missing parent folders are made first,
 * and the callback hears the result only after the stream is closed.
 */
package tiptasks;

import android.graphics.Bitmap;

import com.tormetra.baselib.utils.AppDirUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap to a file on the file executor: PNG when the path ends in ".png", else JPEG at
 * the given quality. The callback gets the path on success and "" on failure.
 */
public final class SaveBitmapTask implements Runnable {
    public final int quality;
    public final Bitmap bitmap;
    public final AppDirUtils.FileCallback callback;
    public final String path;

    public SaveBitmapTask(int quality, Bitmap bitmap, AppDirUtils.FileCallback callback, String path) {
        this.quality = quality;
        this.bitmap = bitmap;
        this.callback = callback;
        this.path = path;
    }

    @Override
    public final void run() {
        // Stays "" unless compress succeeds, so an IOException and a false from compress both
        // reach the callback as "".
        String result = "";
        FileOutputStream fos = null;
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            // The mkdirs result is unchecked; if the folder can't be made, opening the stream
            // throws FileNotFoundException, caught below.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            fos = new FileOutputStream(file);
            // The test ignores case: "a.PNG" gives PNG, while "a.webp" gives JPEG.
            Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            if (bitmap.compress(format, quality, fos)) {
                fos.flush();
                result = file.getPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The stream is already closed here, so the file is complete.
        if (callback != null) {
            callback.onFinished(result);
        }
    }
}
