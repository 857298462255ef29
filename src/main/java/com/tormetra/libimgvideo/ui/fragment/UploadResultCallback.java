/*
 * Listens for one file's upload for the two-image fragment. On success it caches the returned URL
 * under filePath and appends it to uploadedUrls; on failure it appends the marker "upload_error"
 * instead. Either way, the fragment's onUploadFinished then receives the index, groupKey and the
 * list.
 */
package com.tormetra.libimgvideo.ui.fragment;

import com.tormetra.baselib.utils.PicCdnCacheUtils;

import java.util.ArrayList;
import java.util.List;

import upload.UploadListener;

public final class UploadResultCallback implements UploadListener {
    public final ImgVideoDoubleFragment fragment;
    public final int index;
    public final String filePath;
    /**
     * The list is passed in by the creator; each success or failure call adds exactly one entry
     * before notifying the fragment.
     */
    public final List uploadedUrls;
    public final String groupKey;

    public UploadResultCallback(ImgVideoDoubleFragment imgVideoDoubleFragment, String str, ArrayList arrayList, int i, String str2) {
        this.fragment = imgVideoDoubleFragment;
        this.filePath = str;
        this.uploadedUrls = arrayList;
        this.index = i;
        this.groupKey = str2;
    }

    @Override // upload.UploadListener
    public final void onUploadFailure() {
        // The marker keeps one entry per finished upload, so readers of the list must check for it
        // rather than treat every entry as a URL.
        this.uploadedUrls.add("upload_error");
        this.fragment.onUploadFinished(this.index, this.groupKey, this.uploadedUrls);
    }

    @Override // upload.UploadListener
    public final void onUploadSuccess(String str, boolean z) {
        // The URL is cached under filePath exactly as given to the constructor.
        PicCdnCacheUtils.cacheCdnUrl(this.filePath, str);
        this.uploadedUrls.add(str);
        this.fragment.onUploadFinished(this.index, this.groupKey, this.uploadedUrls);
    }
}
