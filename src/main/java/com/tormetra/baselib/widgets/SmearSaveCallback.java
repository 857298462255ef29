package com.tormetra.baselib.widgets;

import com.tormetra.baselib.utils.AppDirUtils;

/**
 * Told when the picture with the smeared area outlined has been written; the page keeps its path
 * as the mask it sends with the repair request. An empty path means the save failed.
 */
public final class SmearSaveCallback implements AppDirUtils.FileCallback {
    public final QuateTorSmearImageView view;

    public SmearSaveCallback(QuateTorSmearImageView view) {
        this.view = view;
    }

    @Override
    public final void onFinished(String filePath) {
        QuateTorSmearImageView.OnClipBitmapCallback callback = view.clipCallback;
        if (callback != null && filePath != null && !filePath.isEmpty()) {
            callback.onEraserPathReady(filePath);
        }
    }
}
