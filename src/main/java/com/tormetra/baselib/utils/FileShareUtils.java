/*
 * Missing input returns quietly, while a missing file or no app to receive it ends in a short
 * toast.
 */
package com.tormetra.baselib.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shares a local file (for example a finished video) with another app through the system
 * share sheet, using the app's FileProvider.
 */
public final class FileShareUtils {

    private FileShareUtils() {
    }

    public static void shareFile(Activity activity, String path, String mimeType) {
        // A null activity or empty path returns without telling the user anything.
        if (activity == null || TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            Toast.makeText(activity, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        // The authority has to match the provider declared for package name plus ".fileprovider";
        // FileProvider throws IllegalArgumentException for a file outside its configured paths.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this grant the receiving app cannot read the content uri passed as EXTRA_STREAM.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(Intent.createChooser(intent, "分享到"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可分享的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
