/*
 * Handles a response for PageViewModel. A failure is reported under "/papp/check_order" and a
 * runnable is posted; a success passes the body string to a runnable posted on the view model's
 * main handler.
 */
package app.ai.callback;

import com.tormetra.baselib.mgr.UserManage;

import dispatch.IndexedRunnable;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class HistoryCallback implements Callback {
    public final PageViewModel viewModel;

    public HistoryCallback(PageViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(Call call, final IOException iOException) {
        UserManage.reportRequestError("/papp/check_order", iOException.getMessage());
        viewModel.mainHandler.post(new androidx.activity.DeferredTaskRunnable(21, this));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // The body is read on the network thread, so only the resulting String crosses to the main
        // looper.
        final String jsonResult = response.body().string();
        viewModel.mainHandler.post(new IndexedRunnable(this, 18, jsonResult));
    }
}
