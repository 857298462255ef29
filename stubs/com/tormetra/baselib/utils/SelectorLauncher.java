// Stand-in for the PictureSelector library, which Maven Central does not serve; only the members this app calls.
package com.tormetra.baselib.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.tormetra.libselector.basic.PictureSelectorSupporterActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import dispatch.DownloadManager;
import picker.AiPersonFragment;
import selection.SelectorConfig;

/**
 * Opens the picker for a selection model; the chosen items come back to the opening activity's
 * onActivityResult under REQUEST_CODE, as the "extra_result_media" list.
 */
public final class SelectorLauncher {

    public static final int REQUEST_CODE = 188;

    private SelectorLauncher() {
    }

    public static void launch(DownloadManager selectionModel) {
        Activity activity = ((AiPersonFragment) selectionModel.selector).activityRef.get();
        if (activity == null) {
            throw new NullPointerException("Activity cannot be null");
        }
        SelectorConfig config = (SelectorConfig) selectionModel.config;
        config.isResultListenerBack = false;
        config.isActivityResultBack = true;
        SelectorConfig.active = config;
        activity.startActivityForResult(new Intent(activity, PictureSelectorSupporterActivity.class), REQUEST_CODE);
        activity.overridePendingTransition(config.selectorStyle.getWindowAnimationStyle().activityEnterAnimation,
                android.R.anim.fade_in);
    }

    /**
     * Copies a chosen item into the app's cache folder, so callers get a plain file path.
     */
    public static class SandboxFileEngine {

        /** The copy's path, or null when the item could not be read. */
        public String copyToSandbox(Context context, Uri uri, String mimeType) {
            ContentResolver resolver = context.getContentResolver();
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            File dir = new File(context.getCacheDir(), "selector");
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            File target = new File(dir, "media_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode())
                    + (extension == null ? "" : "." + extension));
            try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(target)) {
                if (in == null) {
                    return null;
                }
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            return target.getAbsolutePath();
        }
    }
}
