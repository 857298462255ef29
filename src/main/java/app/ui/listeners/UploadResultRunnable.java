package app.ui.listeners;

import com.tormetra.deepvideoAIgenerator.widgets.QuateTorFuncTestVideoUploadView;
import com.tormetra.deepvideoAIgenerator.widgets.TestVideoUploadCallback;

/**
 * Wraps an upload result so it can be posted. Note that applyVideoForType takes the code before the
 * path.
 */
public final class UploadResultRunnable implements Runnable {
    public final TestVideoUploadCallback callback;
    public final String path;
    public final int code;

    public UploadResultRunnable(TestVideoUploadCallback callback, String path, int code) {
        this.callback = callback;
        this.path = path;
        this.code = code;
    }

    @Override
    public final void run() {
        TestVideoUploadCallback callback = this.callback;
        String path = this.path;
        int code = this.code;
        QuateTorFuncTestVideoUploadView view = callback.enclosing;
        view.applyVideoForType(code, path);
    }
}
