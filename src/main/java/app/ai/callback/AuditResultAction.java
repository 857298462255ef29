/*
 * When run, passes a parsed audit result object to ImageAuditViewModel.auditResult.
 * AuditRequestCallback queues it with postToMainThread after a response whose code is not 0.
 */
package app.ai.callback;

import functions.Action;

import org.json.JSONObject;

public final class AuditResultAction implements Action {
    public final ImageAuditViewModel.AuditRequestCallback callback;
    public final JSONObject result;

    public AuditResultAction(ImageAuditViewModel.AuditRequestCallback auditRequestCallback, JSONObject jSONObject) {
        this.callback = auditRequestCallback;
        this.result = jSONObject;
    }


    @Override
    public final Object invoke() {
        ImageAuditViewModel.AuditRequestCallback auditRequestCallback = this.callback;
        JSONObject jSONObject = this.result;
        // Reaches the view model through the callback's viewModel field, which is the
        // ImageAuditViewModel instance that started the upload.
        auditRequestCallback.viewModel.auditResult.postValue(jSONObject);
        return null;
    }
}
