package cache;

import com.tormetra.baselib.entities.FileDownParam;
import com.tormetra.baselib.entities.calnovik.CalnoVikHistoryItemEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AppDirUtils;

import java.io.File;

import app.AppContextHolder;

/**
 * Local copies of singing-photo (CalnoVik) videos under ai_pic_sing/video, named after the video
 * URL, so the same URL always maps to the same file.
 */
public final class VideoCacheHelper {

    public interface PathCallback {
        /** The local file on success, the remote URL when the download failed. */
        void onResult(String path);
    }

    private VideoCacheHelper() {
    }

    public static String getLocalPath(String videoUrl) {
        return AppDirUtils.getAppFilesDir(AppContextHolder.getContext(), "ai_pic_sing/video")
                + File.separator + AppDirUtils.getFileName(videoUrl);
    }

    /** A file counts as a copy only above UserManage.kilobyte, so a partial file is fetched again. */
    public static boolean hasLocalCopy(String path) {
        return AppDirUtils.isFileReady(path) && AppDirUtils.getFileLength(path) > UserManage.kilobyte;
    }

    public static boolean isPicReady(String path) {
        return AppDirUtils.isFileReady(path) && AppDirUtils.getFileLength(path) > 0;
    }

    /** Downloads the item's video unless a copy is already there; either way callback gets the result. */
    public static void fetchAsync(CalnoVikHistoryItemEntity item, PathCallback callback) {
        String outPath = getLocalPath(item.videoUrl);
        if (hasLocalCopy(outPath)) {
            callback.onResult(outPath);
            return;
        }
        AppDirUtils.deleteFile(outPath);
        FileDownParam param = new FileDownParam();
        param.setOutPath(outPath);
        param.setUrl(item.videoUrl);
        param.setOnFileWriteCallback(new AppDirUtils.DownloadListener() {
            @Override
            public void onFailed(String path, FileDownParam param) {
                callback.onResult(item.videoUrl);
            }

            @Override
            public void onFinished(String path) {
                callback.onResult(path);
            }
        });
        AppDirUtils.startDownload(param);
    }
}
