/*
 * Prepares a picked video for one slot of the game-play upload widget. It measures the video's
 * length on the thread running it. Then, on the UI thread, it either accepts the file as it is or
 * has VideoProcessManage cut it to maxDuration. In both cases the slot shows the video's first
 * frame when one can be read, and setUploadPath records the path under the slot's position. A cut
 * that returns an empty path shows a failure toast and leaves the slot unchanged.
 */
package app.ui.listeners;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.deepvideoAIgenerator.widgets.AiGamePlayUploadResourceWidget;

import app.AppLifecycleManager;

public final class UploadResourceRunnable implements Runnable {
    public final AiGamePlayUploadResourceWidget widget;
    public final VideoProcessManage videoProcessManage;
    public final String path;
    public final int maxDuration;
    public final ImageView imageView;
    public final int position;
    public final String key;

    public UploadResourceRunnable(AiGamePlayUploadResourceWidget widget, VideoProcessManage videoProcessManage, String path, int maxDuration, ImageView imageView, int position, String key) {
        this.widget = widget;
        this.videoProcessManage = videoProcessManage;
        this.path = path;
        this.maxDuration = maxDuration;
        this.imageView = imageView;
        this.position = position;
        this.key = key;
    }

    @Override
    public final void run() {
        String path = this.path;
        // The length is divided by 1000 to match maxDuration, so a result of 9000 gives 9.0, which
        // fits a maxDuration of 10.
        float duration = VideoProcessManage.getVideoDuration(path) / 1000.0f;
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                float duration2 = duration;
                // The check is inclusive, so a clip exactly maxDuration long is kept without a
                // cut.
                if (((float) UploadResourceRunnable.this.maxDuration) >= duration2) {
                    // A null first frame leaves the view's current image in place, but the path is
                    // still recorded below.
                    Bitmap frameBitmap = VideoProcessManage.getInstance().getFirstFrame(UploadResourceRunnable.this.path);
                    if (frameBitmap != null) {
                        UploadResourceRunnable.this.imageView.setImageBitmap(frameBitmap);
                    }
                    AiGamePlayUploadResourceWidget widget = UploadResourceRunnable.this.widget;
                    int position = UploadResourceRunnable.this.position;
                    String path = UploadResourceRunnable.this.path;
                    widget.setUploadPath(position, path);
                    return;
                }
                // Too long: trim the video to the allowed duration first
                UploadResourceRunnable.this.videoProcessManage.cutVideo(UploadResourceRunnable.this.path, UploadResourceRunnable.this.key, UploadResourceRunnable.this.maxDuration, new FileUtils.FileCallback() {
                    @Override
                    public final void onFinished(final String trimmedPath) {
                        // The cut result is moved to the UI thread before the image view or the
                        // widget is touched.
                        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                // A null or empty trimmedPath counts as a failed cut: the toast
                                // shows, and neither the image nor the upload path changes.
                                if (TextUtils.isEmpty(trimmedPath)) {
                                    androidx.appcompat.widget.AppInit.showToast("视频上传失败", 0);
                                    return;
                                }
                                // From here on, the cut file replaces the original, so the frame
                                // and the recorded path both come from trimmedPath.
                                Bitmap frameBitmap = VideoProcessManage.getInstance().getFirstFrame(trimmedPath);
                                if (frameBitmap != null) {
                                    UploadResourceRunnable.this.imageView.setImageBitmap(frameBitmap);
                                }
                                AiGamePlayUploadResourceWidget widget = UploadResourceRunnable.this.widget;
                                int position = UploadResourceRunnable.this.position;
                                widget.setUploadPath(position, trimmedPath);
                            }
                        });
                    }
                });
            }
        });
    }
}
