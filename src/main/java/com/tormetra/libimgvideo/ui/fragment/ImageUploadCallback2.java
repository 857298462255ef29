/*
 * Records the outcome of one image upload for the triple-image fragment in a shared URL list. Each
 * outcome adds exactly one entry, so the list size equals the number of finished uploads. The
 * stored index, text and list are then passed to uploadOrSubmitWithPrompt.
 */
package com.tormetra.libimgvideo.ui.fragment;

import upload.UploadListener;
import com.tormetra.baselib.utils.PicCdnCacheUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传回调：成功时加入上传得到的 URL，失败时加入 "upload_error"，随后都交给
 * {@link AiImgVideoTripleFragment#onUploadsFinished} 处理。
 */
public final class ImageUploadCallback2 implements UploadListener {

    public final AiImgVideoTripleFragment owner;
    public final String path;
    public final List urls;
    public final int index;
    public final String text;

    public ImageUploadCallback2(AiImgVideoTripleFragment owner, String path, ArrayList urls, int index, String type) {
        this.owner = owner;
        this.path = path;
        this.urls = urls;
        this.index = index;
        this.text = type;
    }

    @Override
    public final void onUploadSuccess(String url, boolean cdn) {
        // On success, the local path is mapped to its uploaded URL in PicCdnCacheUtils before the
        // list grows.
        PicCdnCacheUtils.cacheCdnUrl(path, url); // CDN 映射缓存

        // 成功: 把真实 url 放入列表
        urls.add(url);
        owner.uploadOrSubmitWithPrompt(index, text, urls);
    }

    @Override
    public final void onUploadFailure() {
        // 失败: 标记 upload_error
        urls.add("upload_error");
        owner.uploadOrSubmitWithPrompt(index, text, urls);
    }
}
