/*
 * Handles the end of a file copy. A non-empty path is posted to the UI as action 29, stored as the
 * fragment's imagePath and sent to the audit view model; an empty or null path does nothing.
 */
package syrolin;

import android.text.TextUtils;

import com.tormetra.baselib.utils.AppDirUtils;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable3;

import java.io.File;

public final class ImageSaveCallback 
        implements AppDirUtils.FileCallback {

    public final PickResultListener parent;

    public ImageSaveCallback(PickResultListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onFinished(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            new File(filePath).length();
            parent.fragment.fragmentActivity.runOnUiThread(new UiActionRunnable3(29, this));
            // UploadResultObserver later reads this field for the new record's local path, so it
            // must be set before the upload result arrives.
            parent.fragment.imagePath = filePath;
            parent.fragment.imageAuditViewModel.uploadImage(filePath);
        }
    }
}
