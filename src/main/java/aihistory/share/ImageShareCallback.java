package aihistory.share;

import android.text.TextUtils;

import app.AppLifecycleManager;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FileOpener;
import com.tormetra.baselib.utils.FileUtils;

public final class ImageShareCallback implements FileUtils.FileCallback {
    public final AiHistoryDownloader downloader;

    public ImageShareCallback(AiHistoryDownloader aiHistoryDownloader) {
        this.downloader = aiHistoryDownloader;
    }

    @Override
    public void onFinished(final String filePath) {
        // Hiding the loading view and opening the file run together on the UI thread, in that
        // order, whatever thread calls onFinished.
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageShareCallback.this.downloader.hideLoading();
                if (!TextUtils.isEmpty(filePath)) {
                    FileOpener.openFile(AppLifecycleManager.getCurrentActivity(), filePath, "image/*");
                } else {
                    // Uses the same log name as video sharing, so the log does not tell image
                    // failures from video failures.
                    UserManage.reportLog(AppLifecycleManager.getCurrentActivity(), "videoShareFail");
                }
            }
        });
    }
}
