package com.tormetra.baselib.widgets;

import com.tormetra.baselib.utils.AppDirUtils;

/**
 * Told when a smear view's clipped bitmap has been written: a brush clip goes to the page as the
 * smear result, any other as the eraser mask. An empty path means the save failed and is dropped.
 */
public final class SmearCallback implements AppDirUtils.FileCallback {
    public final QuateTorSmearImageView view;
    public final boolean isBrush;

    public SmearCallback(QuateTorSmearImageView view, boolean isBrush) {
        this.view = view;
        this.isBrush = isBrush;
    }

    @Override
    public final void onFinished(String filePath) {
        QuateTorSmearImageView.OnClipBitmapCallback callback = view.clipCallback;
        if (callback == null || filePath == null || filePath.isEmpty()) {
            return;
        }
        if (isBrush) {
            callback.onSmearSaved(filePath);
        } else {
            callback.onEraserPathReady(filePath);
        }
    }
}
