/*
 * When the caption text changes, updates the caption entry in the fragment's parameter adapter
 * with the saved caption style's icon and the new text, then passes that entry to the adapter's
 * removeParam.
 */
package com.tormetra.libaitrailer.ui;

import com.tormetra.baselib.entities.aigoodsvcr.PelreNorParamEntity;
import com.tormetra.baselib.entities.trailer.LastTrailerSetEntity;
import com.tormetra.baselib.mgr.UserManage;

import app.ai.model.CaptionStyle;
import listener.TextUpdateListener;

//字幕文字更新后刷新参数项
public final class CaptionTextCallback implements TextUpdateListener {
    public final MelteFenMakeFragment fragment;

    public CaptionTextCallback(MelteFenMakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override  // TextUpdateListener
    public void onTextUpdated(String text) {
        Thread.currentThread().getName();
        LastTrailerSetEntity lastTrailerSet = UserManage.getLastTrailerSet();
        PelreNorParamEntity captionParam = this.fragment.paramAdapter.findParamByName("画面字幕");
        // The icon comes from the style id saved in the user's last trailer settings, not from the
        // new text.
        captionParam.imgRes = CaptionStyle.fromStyleId(lastTrailerSet.captionStyleId).styleRes;
        captionParam.setDes(text);
        this.fragment.paramAdapter.removeParam(captionParam);
    }
}
