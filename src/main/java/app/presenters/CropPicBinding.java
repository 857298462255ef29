package app.presenters;

import com.tormetra.libaiwishhappy.widgets.AiCalsaRixUploadPicView;

import app.trailer.ai.UiTask;
import moderation.CheckResultCallback;

/**
 * The moderation result of the goods picture an AiCalsaRixUploadPicView uploaded. A risky picture
 * is marked on the view with a toast, and its uploaded address is dropped so it is not used.
 */
public final class CropPicBinding implements CheckResultCallback {
    public final AiCalsaRixUploadPicView view;

    public CropPicBinding(AiCalsaRixUploadPicView view) {
        this.view = view;
    }

    @Override
    public final void onResult(boolean hasRisk) {
        // The check runs on a pool thread; the view is updated on its own thread.
        view.post(() -> {
            view.baseActivity.hideLoading();
            if (hasRisk) {
                view.uploadedUrl = null;
                new UiTask(2, view).run();
            }
        });
    }
}
