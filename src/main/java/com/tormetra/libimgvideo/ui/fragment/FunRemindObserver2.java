/*
 * Handles the function-check response sent before a single-image generation. It either lets
 * generation go ahead or shows a popup that points the user to a different AI function. The popup
 * is stored on the fragment so that RemindCountObserver can later set its position.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.text.TextUtils;

import app.ai.model.AiFunction;
import com.tormetra.baselib.entities.ResponseDataEntity;
import com.tormetra.baselib.utils.PicCdnCacheUtils;
import com.tormetra.baselib.utils.ResponseParser;
import com.tormetra.libimgvideo.pop.PopRemindFunRemind;

import java.util.ArrayList;

import json.JsonObjectWrapper;
import json.JsonParser;

public final class FunRemindObserver2 implements androidx.lifecycle.Observer {
    public final AiImgVideoSingleFragment owner;

    public FunRemindObserver2(AiImgVideoSingleFragment fragment) {
        this.owner = fragment;
    }

    @Override 
    public final void onChanged(Object obj) {
        String str = (String) obj;
        AiImgVideoSingleFragment fragment = this.owner;
        int i = AiImgVideoSingleFragment.DEFAULT_FLAG;

        // An abnormal response does not block the user: generation starts with both flags false,
        // just as it does when the check names image-to-video.
        ResponseDataEntity responseDataEntityParseResponse = ResponseParser.parseResponse(str, true);
        if (!responseDataEntityParseResponse.isNormal) {
            fragment.startGenerate(false, false);
        } else {
            JsonObjectWrapper jsonObjectWrapperParse = JsonParser.parse(responseDataEntityParseResponse.result);
            // The server's funName is mapped to an AiFunction. Only an exact AI_IMG_VIDEO result
            // counts as a match.
            AiFunction aiFunctionFromMark = AiFunction.fromMark(jsonObjectWrapperParse.getString("funName"));
            if (aiFunctionFromMark == AiFunction.AI_IMG_VIDEO) {
                 fragment.startGenerate(false, false);
            } else {
                // The popup is kept in fragment.remindPopup so that later count responses can
                // reach it. A new instance replaces any earlier one.
                fragment.remindPopup = new PopRemindFunRemind(fragment.fragmentActivity, fragment);
                fragment.remindPopup.bindFun(aiFunctionFromMark);
                fragment.remindPopup.showPopupWindow();
                ArrayList arrayList = new ArrayList();
                // The task parameters are reported only when a CDN URL is cached for the left
                // picture's MD5. If nothing is cached, the popup still shows, but nothing is
                // reported.
                String cachedCdnUrl = PicCdnCacheUtils.getCachedCdnUrl(fragment.picAttribute.originalLeftPicMD5);
                if (!TextUtils.isEmpty(cachedCdnUrl)) {
                    arrayList.add(cachedCdnUrl);
                    fragment.viewModel.reportTaskParams(fragment.getPromptText(), aiFunctionFromMark.fun_name, arrayList);
                }
            }
        }
    }
}
