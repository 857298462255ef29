package manager;

import android.app.Activity;
import android.text.TextUtils;

import app.AppLifecycleManager;

import callbacks.AiImgVideoManager;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FileUtils;

/**
 * Download callback for saving an image-to-video result without a watermark: the downloaded file
 * goes to the album.
 */
public final class SaveDownloadCallback implements FileUtils.FileCallback {
    public final AiImgVideoManager manager;

    public SaveDownloadCallback(AiImgVideoManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFinished(String path) {
        if (!TextUtils.isEmpty(path)) {
            // saveVideoToAlbum closes the loading popup when the album answers.
            manager.saveVideoToAlbum(path);
        } else {
            AiImgVideoManager.dismissLoading(manager);
            Activity activity = AppLifecycleManager.getCurrentActivity();
            UserManage.reportLog(activity, "videoSaveFail");
        }
    }
}
