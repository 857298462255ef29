/*
 * Handles the replace-order request for a PageViewModel. A failure is reported with the endpoint
 * path and the exception message, and both outcomes are passed to the view model's main handler as
 * small job objects that receive this callback.
 */
package app.ai.callback;

import com.tormetra.baselib.mgr.UserManage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ReplaceOrderCallback implements Callback {
    public final PageViewModel host;

    public ReplaceOrderCallback(PageViewModel host) {
        this.host = host;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // The report is sent from the network thread before anything is posted to the handler.
        UserManage.reportRequestError("/papp/replace_order", e.getMessage());
        host.mainHandler.post(new androidx.activity.IndexedJobRunnable(26, this));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        // The body must be read here, off the main thread, and TaskRunner receives it together
        // with this callback.
        host.mainHandler.post(new app.tasks.TaskRunner(this, 19, body));
    }
}
