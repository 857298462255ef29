package filetasks;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AppDirUtils;
import com.tormetra.baselib.utils.PlaybackStats;

import app.AppLifecycleManager;

import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * A file step run on a worker thread. Kind 6: the image at url is fetched and written to savePath;
 * the callback gets savePath when the copy was written, or "" when the request failed.
 */
public final class ImageSaveRunnable implements Runnable {
    public final String url;
    public final String savePath;
    public final AppDirUtils.FileCallback callback;
    public final int kind;

    public ImageSaveRunnable(String url, String savePath, AppDirUtils.FileCallback callback, int kind) {
        this.url = url;
        this.savePath = savePath;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6:
                try {
                    // A synchronous call on this worker thread.
                    Response response = DataService.getOkHttpClient().newCall(new Request.Builder().url(url).get().build()).execute();
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("HTTP " + response.code());
                    }
                    AppDirUtils.saveStreamToPath(savePath, response.body().byteStream(), callback);
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    UserManage.reportAction(AppLifecycleManager.getCurrentActivity(), "downloadImageFail",
                            "&url=" + PlaybackStats.encodeUrl(url) + "&msg=" + PlaybackStats.encodeUrl(e.getMessage()));
                    callback.onFinished("");
                }
                return;
        }
    }
}
