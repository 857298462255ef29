/*
 * Callback for a finished file operation on an uploaded resource. It keeps the slot position,
 * image view and source path from construction. It then hands them, together with the result path,
 * to ImageLoadTask on the UI thread of the current activity.
 */
package app.ui.listeners;

import android.widget.ImageView;

import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.deepvideoAIgenerator.widgets.AiGamePlayUploadResourceWidget;

import app.AppLifecycleManager;

public final class ResourceUploadCallback implements FileUtils.FileCallback {
    public final AiGamePlayUploadResourceWidget widget;

    public final ImageView imageView;

    public final String path;
    public final int position;

    public ResourceUploadCallback(AiGamePlayUploadResourceWidget widget, ImageView imageView, String path, int position) {
        this.widget = widget;
        this.imageView = imageView;
        this.path = path;
        this.position = position;
    }

    @Override
    public void onFinished(String resultPath) {
        AiGamePlayUploadResourceWidget widget = this.widget;
        ImageView imageView = this.imageView;
        String originalPath = this.path;
        int position = this.position;
        // runOnUiThread runs the task at once when called on the main thread and queues it there
        // otherwise. The original path travels alongside the result path.
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new ImageLoadTask(position, imageView, widget, resultPath, originalPath));
    }
}
