/*
 * Handles the server reply to the function-remind check for the two-image fragment. An abnormal
 * reply, or one that names AI_IMG_VIDEO itself, goes straight to generateVideo(false, false). Any
 * other function opens a PopRemindFunRemind bound to that function. It then reports the prompt,
 * that function's name and the cached CDN URLs of both images.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import app.ai.model.AiFunction;
import codec.JsonCodec;

import com.tormetra.baselib.entities.ResponseDataEntity;
import com.tormetra.baselib.utils.PicCdnCacheUtils;
import com.tormetra.baselib.utils.ResponseParser;
import com.tormetra.libimgvideo.pop.PopRemindFunRemind;

import java.util.ArrayList;

public final class FunctionRemindObserver implements Observer {
    public final ImgVideoDoubleFragment fragment;

    public FunctionRemindObserver(ImgVideoDoubleFragment imgVideoDoubleFragment) {
        this.fragment = imgVideoDoubleFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        ResponseDataEntity parseResponse = ResponseParser.parseResponse((String) obj, true);
        ImgVideoDoubleFragment imgVideoDoubleFragment = this.fragment;
        // A failed check does not block the user; it falls back to generating as if no other
        // function had been suggested.
        if (!parseResponse.isNormal) {
            imgVideoDoubleFragment.generateVideo(false, false);
            return;
        }
        // funName is read from the result JSON and mapped through AiFunction.fromMark.
        AiFunction fun = AiFunction.fromMark(JsonCodec.parseObject(parseResponse.result).getString("funName"));
        if (fun == AiFunction.AI_IMG_VIDEO) {
            imgVideoDoubleFragment.generateVideo(false, false);
            return;
        }
        // Stored in the fragment's funRemindPopup field, replacing any earlier popup reference
        // there.
        imgVideoDoubleFragment.funRemindPopup = new PopRemindFunRemind(imgVideoDoubleFragment.fragmentActivity, imgVideoDoubleFragment);
        imgVideoDoubleFragment.funRemindPopup.bindFun(fun);
        imgVideoDoubleFragment.funRemindPopup.showPopupWindow();
        // The left URL goes in first, then the right. An image whose MD5 has no cached URL is left
        // out, so if only the right one is cached the list holds that single URL.
        ArrayList picPaths = new ArrayList();
        String cachedCdnUrl = PicCdnCacheUtils.getCachedCdnUrl(imgVideoDoubleFragment.picAttribute.originalLeftPicMD5);
        String cachedCdnUrl2 = PicCdnCacheUtils.getCachedCdnUrl(imgVideoDoubleFragment.picAttribute.originalRightPicMD5);
        if (!TextUtils.isEmpty(cachedCdnUrl)) {
            picPaths.add(cachedCdnUrl);
        }
        if (!TextUtils.isEmpty(cachedCdnUrl2)) {
            picPaths.add(cachedCdnUrl2);
        }
        imgVideoDoubleFragment.viewModel.reportTaskParams(imgVideoDoubleFragment.getPromptText(), fun.fun_name, picPaths);
    }
}
