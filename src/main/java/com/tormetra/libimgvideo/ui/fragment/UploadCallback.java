/*
 * Handles the single-image upload result. On success it caches the returned CDN URL under the MD5
 * of the original picture, then shows loading and requests a random inspiration stream for that
 * one URL, with the fragment as the callback.
 */
package com.tormetra.libimgvideo.ui.fragment;

import com.tormetra.baselib.utils.PicCdnCacheUtils;

import java.util.ArrayList;
import java.util.List;

import upload.UploadListener;

public final class UploadCallback implements UploadListener {

    public final AiImgVideoSingleFragment fragment;

    public UploadCallback(AiImgVideoSingleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onUploadSuccess(String url, boolean fromFile) {
        // The cache is keyed by the original left picture's MD5, so the URL is stored against the
        // picture that was uploaded.
        PicCdnCacheUtils.cacheCdnUrl(
                fragment.picAttribute.originalLeftPicMD5,
                url
        );

        List<String> urls = new ArrayList<>();
        urls.add(url);
        // Loading is shown before the stream request starts; the call passes type 1 and a list
        // holding only the uploaded URL.
        fragment.showLoading();
        AiImgVideoSingleFragment outer = fragment;
        outer.viewModel.streamRandomInspiration(
                1,
                urls,
                outer
        );
    }

    @Override
    public final void onUploadFailure() {
    }
}
