/*
 * Records one upload result for the double-image fragment with type fixed at 2. Each success or
 * failure adds one entry to the shared list and calls submitWithImages with the stored flag, type
 * and index.
 */
package com.tormetra.libimgvideo.ui.fragment;

import upload.UploadListener;
import com.tormetra.baselib.utils.PicCdnCacheUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传回调：成功时加入上传得到的 URL，失败时加入 "upload_error"，随后都交给
 * {@link ImgVideoDoubleFragment#submitWithImages} 处理。
 */
public final class VideoUploadCallback implements UploadListener {

    public final ImgVideoDoubleFragment owner;
    public final String path;
    public final List urls;
    public final int type;
    public final int index;
    public final boolean flag;

    public VideoUploadCallback(ImgVideoDoubleFragment owner, String path, ArrayList urls, int index, boolean flag) {
        this.owner = owner;
        this.path = path;
        this.urls = urls;
        this.type = 2;
        this.index = index;
        this.flag = flag;
    }

    @Override
    public final void onUploadSuccess(String url, boolean cdn) {
        PicCdnCacheUtils.cacheCdnUrl(path, url); // CDN 映射缓存

        urls.add(url);
        // The URL is added before the call, so submitWithImages sees this upload's result in the
        // list.
        owner.submitWithImages(flag, type, index, urls);
    }

    @Override
    public final void onUploadFailure() {
        urls.add("upload_error");
        // A failure adds "upload_error" instead of a URL, so the list still grows by one per
        // finished upload.
        owner.submitWithImages(flag, type, index, urls);
    }
}
