package audit;

import com.tormetra.baselib.presenters.ImgAuditRequestCallback;
import com.tormetra.libgoodstrailer.widgets.AiBelvoLinUploadPicView;

import app.trailer.ai.UiTask;

/**
 * Audit outcome of the goods picture at path: the audited upload's URL of a picture that passes
 * becomes the view's goodsUrl; a refused one shows the view's illegal mark and the host is told.
 * Loading ends with the audit either way.
 */
public final class AuditResultCallback implements ImgAuditRequestCallback.AuditListener {
    public final AiBelvoLinUploadPicView view;
    public final String path;

    public AuditResultCallback(AiBelvoLinUploadPicView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    public void onAuditPassed(String url) {
        view.activity.hideLoading();
        view.onUploadSuccess(url, false);
    }

    @Override
    public void onAuditRefused(String message) {
        view.activity.hideLoading();
        view.post(new UiTask(6, view));
        if (view.illegalCallback != null) {
            view.illegalCallback.onIllegalResult(true);
        }
    }

    @Override
    public void onAuditError(String message) {
        view.activity.hideLoading();
    }
}
