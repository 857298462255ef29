/*
 * When run, posts null to ImageAuditViewModel.auditResult; AuditRequestCallback queues it after a
 * failed request or an unparsable response.
 */
package app.ai.callback;

import functions.Action;

public final class NullResultAction implements Action {
    public final ImageAuditViewModel.AuditRequestCallback callback;

    public NullResultAction(ImageAuditViewModel.AuditRequestCallback auditRequestCallback) {
        this.callback = auditRequestCallback;
    }


    @Override
    public final Object invoke() {
        this.callback.viewModel.auditResult.postValue(null);
        return null;
    }
}
