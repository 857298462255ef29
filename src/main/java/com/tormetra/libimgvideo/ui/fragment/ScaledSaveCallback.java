package com.tormetra.libimgvideo.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tormetra.baselib.utils.AppDirUtils;
import com.tormetra.libimgvideo.entities.ImgCheckEntity;

import callback.ImageCheckListener;

/**
 * The picture being checked was scaled to at most 1024 px and written: the check item now points
 * at that copy, is marked checked, and the listener moves on to the next item (on the main
 * thread). When writing failed the item keeps its own file.
 */
public final class ScaledSaveCallback implements AppDirUtils.FileCallback {
    public final ImgCheckEntity item;
    public final ImageCheckListener listener;

    public ScaledSaveCallback(ImgCheckEntity item, ImageCheckListener listener) {
        this.item = item;
        this.listener = listener;
    }

    @Override
    public void onFinished(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            item.imgPath = filePath;
        }
        item.isCheckImgSlideSize = true;
        new Handler(Looper.getMainLooper()).post(listener::onImageChecked);
    }
}
