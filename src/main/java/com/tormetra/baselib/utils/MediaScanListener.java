/*
 * Media scanner completion listener; its callback reads the shared scan list into a local and
 * changes no state.
 */
package com.tormetra.baselib.utils;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.ArrayList;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // 扫描完成时只读取列表，不做其他处理
        ArrayList list = MediaScanUtils.scanList;
    }
}
