package aihistory.share;

import android.text.TextUtils;

import app.AppLifecycleManager;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FileOpener;
import com.tormetra.baselib.utils.FileUtils;

/**
 * 分享文件回调
 */
public final class VideoShareCallback implements FileUtils.FileCallback {
    public final AiHistoryDownloader downloader;

    public VideoShareCallback(AiHistoryDownloader aiHistoryDownloader) {
        this.downloader = aiHistoryDownloader;
    }

    @Override
    public void onFinished(final String filePath) {
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VideoShareCallback.this.downloader.hideLoading();
                // An empty or null path means the download failed; the loading view has already
                // been hidden either way.
                if (!TextUtils.isEmpty(filePath)) {
                    FileOpener.openFile(AppLifecycleManager.getCurrentActivity(), filePath, "video/*");
                } else {
                    UserManage.reportLog(AppLifecycleManager.getCurrentActivity(), "videoShareFail");
                }
            }
        });
    }
}
