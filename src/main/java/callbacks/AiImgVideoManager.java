/*
 * Builds local paths for generated videos, closes the loading popup and saves a video to the
 * device album, reporting the outcome. Paths are built under a files directory obtained for the
 * current activity, and the watermarked variant is that same path passed through
 * WatermarkProcessor. Callbacks in this package call these static helpers with the manager they
 * hold.
 */
package callbacks;

import android.app.Activity;
import android.app.Application;
import android.support.v4.media.StringJsonHelper;
import android.support.v4.media.FormBodyHelper;
import android.widget.Toast;

import androidx.fragment.app.ActivityAndReportHelpers;

import app.dallavo.make.UiTaskRunner;

import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.tormetra.baselib.mgr.WatermarkProcessor;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.widgets.LoadingPopView;

import app.AppLifecycleManager;

public final class AiImgVideoManager {

    public volatile static AiImgVideoManager instance;

    public LoadingPopView loadingPopView;

    /**
     * Joins videoDir, a slash and video_<id>.<ext>, where the extension comes from item.video and
     * mp4 is passed as the default. For id 42 with the default applied, the name part is
     * video_42.mp4.
     */
    public static String getVideoPath(AiImgVideoHistoryEntity.ListDTO item) {
        String videoDir = FileUtils.getAppFilesDir(AppLifecycleManager.getCurrentActivity(), "ai_img_video");
        String name = "video_" + item.id + "." + FileUtils.getExtensionOrDefault(item.video, "mp4");
        return StringJsonHelper.concatThree(videoDir, "/", name);
    }

    /**
     * 关闭加载弹窗
     */
    public static void dismissLoading(AiImgVideoManager manager) {
        // Nothing is posted when no popup is held. Otherwise a UiTaskRunner with code 20 and this
        // manager runs on the UI thread.
        if (manager.loadingPopView != null) {
            AppLifecycleManager.getCurrentActivity().runOnUiThread(new UiTaskRunner(20, manager));
        }
    }

    /**
     * 获取视频路径
     */
    public static String getVideoUri(AiImgVideoHistoryEntity.ListDTO item) {
        String videoPath = getVideoPath(item);
        return WatermarkProcessor.getInstance().addWatermarkSuffix(videoPath);
    }

    /**
     * 保存视频到相册
     */
    public final void saveVideoToAlbum(String path) {
        Activity aty = AppLifecycleManager.getCurrentActivity();
        CommonUtils.saveVideoToLocation(aty, path, new Contact.SaveVideoToLocationCallBack() {
            @Override
            public void onSaveResult(int code, String errMsg) {
                // The popup is dismissed before either branch, so it closes whether the save
                // succeeded or failed.
                AiImgVideoManager.dismissLoading(AiImgVideoManager.this);
                // Only code 1 counts as success. Any other code shows the failure toast and is
                // reported under saveFail with the code and errMsg.
                if (code == 1) {
                    aty.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(aty, "视频已保存至相册", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    aty.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(aty, "视频保存失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                    Application application = AppLifecycleManager.application;
                    ActivityAndReportHelpers.appendAndReport(errMsg, FormBodyHelper.buildStringBuilder("&code=", code, "&msg="), application, "saveFail");
                }
            }
        });
    }
}
