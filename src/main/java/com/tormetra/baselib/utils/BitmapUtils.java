/*
 * Prepares bitmaps for storage: one method writes a JPEG to a path, lowering quality and halving
 * the size when a full-quality encode is too large, and the other scales a bitmap so its longer
 * side is at most 1024 pixels while keeping the aspect ratio.
 */
package com.tormetra.baselib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.format.Formatter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import com.tormetra.baselib.mgr.ActivityTracker;

public final class BitmapUtils {
    /**
     * The quality-100 encode is only measured. If it fits in targetSizeKB * 1024 bytes (200 KB
     * means 204800), the bitmap is written at quality 90. I/O errors are printed, and the method
     * returns without telling the caller.
     */
    public static void saveCompressedJpeg(int targetSizeKB, Bitmap bitmap, String savePath) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] data = baos.toByteArray();
        Formatter.formatFileSize(ActivityTracker.AcsConfig.application, data.length);
        if (data.length <= targetSizeKB * 1024) {
            try {
                File iconFile = new File(savePath);
                FileOutputStream fos = new FileOutputStream(iconFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
                fos.close();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        baos.reset();
        Bitmap.CompressFormat jpeg = Bitmap.CompressFormat.JPEG;
        bitmap.compress(jpeg, 80, baos);
        byte[] bytes = baos.toByteArray();
        long bytes2 = bytes.length;
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // Decoding the quality-80 bytes again with inSampleSize 2 halves each side, so 2000x1500
        // becomes 1000x750, which is then written at quality 80.
        newOpts.inSampleSize = 2;
        Bitmap newBmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, newOpts);
        Formatter.formatFileSize(ActivityTracker.AcsConfig.application, bytes2);
        try {
            File iconFile2 = new File(savePath);
            FileOutputStream fos2 = new FileOutputStream(iconFile2);
            newBmp.compress(Bitmap.CompressFormat.JPEG, 80, fos2);
            fos2.flush();
            fos2.close();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Example: 2048x1536 has ratio 1.333 and becomes 1024x768, and 1000x2000 becomes 512x1024. A
     * square takes the else branch and becomes 1024x1024. A bitmap already within 1024 comes back
     * as the same object.
     */
    public static Bitmap scaleToMaxSize(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int maxSize = Math.max(w, h);
        if (maxSize > 1024) {
            float scaleFactor = (w * 1.0f) / h;
            if (w > h) {
                bitmap = Bitmap.createScaledBitmap(bitmap, 1024, (int) (1024 / scaleFactor), true);
            } else {
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) (1024 * scaleFactor), 1024, true);
            }
        }
        return bitmap;
    }
}
