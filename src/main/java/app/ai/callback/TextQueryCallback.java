/*
 * Posts the text query body, or null on failure, straight from the network thread to
 * TextViewModel.textResult; postValue delivers it to observers on the main thread.
 */
package app.ai.callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class TextQueryCallback implements Callback {
    public final TextViewModel viewModel;

    public TextQueryCallback(TextViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(Call call, final IOException iOException) {
        iOException.printStackTrace();
        // Null is the value observers receive when the request fails.
        viewModel.textResult.postValue(null);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        final String jsonResult = response.body().string();
        viewModel.textResult.postValue(jsonResult);
    }
}
