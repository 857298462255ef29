package http;

import com.tormetra.deepvideoAIgenerator.ui.fragments.DownloadCallback;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Answer of the HEAD request that checks a downloaded PPT file against its remote copy. The state
 * goes to listener on the main thread: 1 when the local file has the remote size (it can be used
 * as is), 2 when it differs or the server gives no usable answer (download again), 6 when the
 * request failed (network).
 */
public final class HeadCheckCallback implements Callback {

    public final DownloadCallback.Listener listener;
    public final File file;

    public HeadCheckCallback(DownloadCallback.Listener listener, File file) {
        this.listener = listener;
        this.file = file;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        post(6);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        int status = 2;
        try {
            String length = response.header("Content-Length");
            if (response.isSuccessful() && length != null && Long.parseLong(length) == file.length()) {
                status = 1;
            }
        } catch (NumberFormatException e) {
            status = 2;
        } finally {
            response.close();
        }
        post(status);
    }

    private void post(int status) {
        DownloadCallback.State state = new DownloadCallback.State(status);
        HttpHolder.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadState(state);
            }
        });
    }
}
