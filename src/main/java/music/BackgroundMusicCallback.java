package music;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.libimgvideo.pop.PopImgToVideoMusicBg;

import java.io.IOException;

import app.AppLifecycleManager;
import app.ui.listeners.UiActionRunnable;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reply of PopImgToVideoMusicBg's background-music list request. The body is handed to
 * app.ui.listeners.UiActionRunnable case 23 on the UI thread, which fills the popup's list or shows
 * its error layout; a failed request or an unreadable body goes there as "" (the error layout).
 */
public final class BackgroundMusicCallback implements Callback {
    public final PopImgToVideoMusicBg popup;

    public BackgroundMusicCallback(PopImgToVideoMusicBg popup) {
        this.popup = popup;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        UserManage.reportRequestError("backgroundmusic", e.getMessage());
        post("");
    }

    @Override
    public void onResponse(Call call, Response response) {
        String body = "";
        try (ResponseBody responseBody = response.body()) {
            if (responseBody != null) {
                body = responseBody.string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        post(body);
    }

    private void post(String body) {
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new UiActionRunnable(this, 23, body));
    }
}
