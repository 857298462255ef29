/*
 * Reacts to the watermark processor's outcome for one picture entity: success opens the resolved
 * file with an image MIME type, and failure is ignored.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import app.AppContextHolder;

import com.tormetra.baselib.entities.AiPicDbDataEntity;
import com.tormetra.baselib.mgr.WatermarkProcessor;
import com.tormetra.baselib.utils.FileOpener;
import com.tormetra.baselib.utils.FileUtils;

/** Opens the picture file for AiPicDetailActivity once processing succeeds. */
public final class PicDetailSaveCallback implements WatermarkProcessor.WatermarkListener {

    public final AiPicDetailActivity activity;
    public final AiPicDbDataEntity entity;

    public PicDetailSaveCallback(AiPicDetailActivity activity, AiPicDbDataEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onSuccess() {
        // The path is resolved once for the readiness check and again for opening; when the file
        // is not ready, success does nothing.
        if (FileUtils.isFileReady(activity.resolveFilePath(entity.picFilePath))) {
            FileOpener.openFile(AppContextHolder.getContext(), activity.resolveFilePath(entity.picFilePath), "image/*");
        }
    }

    @Override
    public void onFailure() {
        // Nothing to do on failure.
    }
}
