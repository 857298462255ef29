/*
 * Records one upload result for the triple-image fragment with type fixed at 3. Each call to
 * uploadOrSubmit gets the same flag, type and index; only the shared list changes.
 */
package com.tormetra.libimgvideo.ui.fragment;

import upload.UploadListener;
import com.tormetra.baselib.utils.PicCdnCacheUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传回调：成功时加入上传得到的 URL，失败时加入 "upload_error"，随后都交给
 * {@link AiImgVideoTripleFragment#uploadOrSubmit} 处理。
 */
public final class ShortVideoUploadCallback implements UploadListener {

    public final AiImgVideoTripleFragment owner;
    public final String path;
    public final List urls;
    public final int type;
    public final int index;
    public final boolean flag;

    public ShortVideoUploadCallback(AiImgVideoTripleFragment owner, String path, ArrayList urls, int index, boolean flag) {
        this.owner = owner;
        this.path = path;
        this.urls = urls;
        // Type is not a constructor argument, so every instance passes 3.
        this.type = 3;
        this.index = index;
        this.flag = flag;
    }

    @Override
    public final void onUploadSuccess(String url, boolean cdn) {
        // On success, the local path is mapped to its uploaded URL in PicCdnCacheUtils before the
        // list grows.
        PicCdnCacheUtils.cacheCdnUrl(path, url);

        // 成功: 把真实 url 放入列表
        urls.add(url);
        owner.uploadOrSubmit(flag, type, index, urls);
    }

    @Override
    public final void onUploadFailure() {
        // 失败: 标记 upload_error
        urls.add("upload_error");
        // The "upload_error" marker keeps one entry per finished upload, so the list size still
        // counts the attempts.
        owner.uploadOrSubmit(flag, type, index, urls);
    }
}
