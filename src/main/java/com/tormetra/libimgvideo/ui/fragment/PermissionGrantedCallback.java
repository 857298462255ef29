/*
 * Forwards the permission popup's confirm action to the double-image fragment, starting video
 * generation with both flags set.
 */
package com.tormetra.libimgvideo.ui.fragment;

import com.tormetra.baselib.pop.PopFuncUsePerm;

public final class PermissionGrantedCallback implements PopFuncUsePerm.PermissionListener {

    public final ImgVideoDoubleFragment fragment;

    public PermissionGrantedCallback(ImgVideoDoubleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm3() {
        ImgVideoDoubleFragment frag = fragment;

        frag.generateVideo(true, true);
    }
}
