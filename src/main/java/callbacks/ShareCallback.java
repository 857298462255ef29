package callbacks;

import android.app.Activity;
import android.text.TextUtils;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FileOpener;
import com.tormetra.baselib.utils.FileUtils;

import app.AppLifecycleManager;

/**
 * 分享回调
 */
public final class ShareCallback implements FileUtils.FileCallback {
    public final AiImgVideoManager manager;

    public ShareCallback(AiImgVideoManager aiImgVideoManager) {
        this.manager = aiImgVideoManager;
    }

    @Override
    public void onFinished(final String path) {
        Activity aty= AppLifecycleManager.getCurrentActivity();
        aty.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AiImgVideoManager.dismissLoading(manager);
                if (!TextUtils.isEmpty(path)) {
                    // The path is opened as received, with no watermark step, unlike the
                    // DownloadCallback route.
                    FileOpener.openFile(AppLifecycleManager.getCurrentActivity(), path, "video/*");
                } else {
                    //分享视频失败
                    UserManage.reportLog(AppLifecycleManager.getCurrentActivity(), "videoShareFail");
                }
            }
        });
    }
}
