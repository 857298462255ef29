/*
 * Fire-and-forget callback: failures are swallowed, and on success string() reads the body to the
 * end and closes it, throwing the text away.
 */
package app.mivovia;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class IgnoreResponseCallback implements Callback {

    @Override
    public final void onFailure(Call call, IOException e) {
        // ignore
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        response.body().string();
    }
}
