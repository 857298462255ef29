/*
 * Adapts a file-download listener to a PathListener so the caller gets a usable picture path
 * either way: the downloaded local path on success, or the entity's remote picUrl on failure.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import com.tormetra.baselib.entities.AiPicDbDataEntity;
import com.tormetra.baselib.entities.FileDownParam;
import com.tormetra.baselib.utils.FileUtils;
import picpath.PicPathHelper;

public final class PicDownloadCallback implements FileUtils.DownloadListener {

    public final PicPathHelper.PathListener callback;

    public final AiPicDbDataEntity entity;

    public PicDownloadCallback(AiPicDbDataEntity entity, PicPathHelper.PathListener callback) {
        this.callback = callback;
        this.entity = entity;
    }

    @Override
    public final void onFinished(String path) {
        if(callback != null) {
            callback.onPathReady(path);
        }
    }

    @Override
    public final void onFailed(String msg, FileDownParam fileParam) {
        if(callback != null) {
            callback.onPathReady(entity.picUrl);
        }
    }
}
