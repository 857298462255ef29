/*
 * Video-save download callback that passes the downloaded file path to UiActionRunnable with code
 * 9 on the current activity's UI thread.
 */
package aihistory.share;

import app.AppLifecycleManager;

import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.deepvideoAIgenerator.ui.fragments.UiActionRunnable;

public final class UrlMessageCallback implements FileUtils.FileCallback {
    public final AiHistoryDownloader downloader;

    public UrlMessageCallback(AiHistoryDownloader aiHistoryDownloader) {
        this.downloader = aiHistoryDownloader;
    }

    @Override
    public void onFinished(String url) {
        // 切换到UI线程处理结果
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new UiActionRunnable(this, 9, url));
    }
}
