/*
 * Publishes the reply to a context-id request into ContextIdViewModel.contextIdResult. A reply
 * posts its body text, and a network failure posts null.
 */
package app.mivovia;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ContextCallback2 implements Callback {
    public final ContextIdViewModel viewModel;

    public ContextCallback2(ContextIdViewModel contextIdViewModel) {
        this.viewModel = contextIdViewModel;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
        iOException.printStackTrace();
        // Posting null rather than an empty string keeps a failed call apart from a reply with an
        // empty body.
        this.viewModel.contextIdResult.postValue(null);
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) throws IOException {
        String strString = response.body().string();
        this.viewModel.contextIdResult.postValue(strString);
    }
}
