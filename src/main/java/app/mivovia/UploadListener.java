/*
 * Receives upload outcomes and hands them to ActivityHandlerCallback's handler, so the follow-up
 * work runs on that handler's thread instead of the uploader's. A failure posts a
 * UiActionRunnable3 built with 16. A success posts a UiActionRunnable built with 6 and the
 * returned string.
 */
package app.mivovia;

import com.tormetra.deepvideoAIgenerator.ui.fragments.UiActionRunnable;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable3;

import upload.UploadCallback;

public final class UploadListener implements UploadCallback {
    public final ActivityHandlerCallback viewModel;

    public UploadListener(ActivityHandlerCallback activityHandlerCallback) {
        this.viewModel = activityHandlerCallback;
    }

    @Override // upload.UploadCallback
    public final void onUploadFailure() {
        this.viewModel.handler.post(new UiActionRunnable3(16, this));
    }

    @Override // upload.UploadCallback
    public final void onUploadSuccess(String str, boolean z) {
        // Only the string reaches the posted runnable; the boolean z is not passed along.
        this.viewModel.handler.post(new UiActionRunnable(this, 6, str));
    }
}
