/*
 * Image-save download callback that passes the downloaded file path, empty on failure, to
 * SwitchRunnable with code 2 on the current activity's UI thread.
 */
package aihistory.share;

import app.AppLifecycleManager;
import app.guide.SwitchRunnable;

import com.tormetra.baselib.utils.FileUtils;

public final class ToastMessageCallback implements FileUtils.FileCallback {
    public final AiHistoryDownloader downloader;

    public ToastMessageCallback(AiHistoryDownloader aiHistoryDownloader) {
        this.downloader = aiHistoryDownloader;
    }

    @Override
    public void onFinished(String toastMessage) {
        // 切换到UI线程处理结果
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new SwitchRunnable(this, 2, toastMessage));
    }


}
