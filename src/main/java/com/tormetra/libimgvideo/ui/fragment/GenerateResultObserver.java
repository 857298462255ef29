/*
 * Reacts to the result of a double-image video generation request. It branches on the response's
 * integer code. Code 1 completes the flow: it hides loading, records the attempt, bumps a local
 * make counter and navigates to the image-to-video page. Code 2 toasts the deduplicated risk
 * words. Code 3 marks the left or right image as a violation. Any other code shows the server
 * message or, for one specific message, opens the unlock prompt.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.ai.model.HomeTab;
import app.AppLifecycleManager;
import com.tormetra.baselib.entities.WarnCheckEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.PopupUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import json.JsonObjectWrapper;
import json.JsonParser;

public final class GenerateResultObserver implements androidx.lifecycle.Observer {
    public final ImgVideoDoubleFragment owner;

    public GenerateResultObserver(ImgVideoDoubleFragment fragment) {
        this.owner = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        String str = (String) obj;
        ImgVideoDoubleFragment fragment = this.owner;
        // An empty payload is treated as a network failure, so parsing is skipped entirely.
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObjectWrapper jsonObjectWrapperParse = JsonParser.parse(str);
        Integer integer = jsonObjectWrapperParse.getInteger("code");
        if (integer.intValue() == 1) {
            fragment.hideLoading();
            int parseInt = PlaybackStats.parseInt(jsonObjectWrapperParse.getInteger("result"));
            // The imageToVideoParam action is reported only when the fragment has no videoParams.
            // The returned id is appended as "&id=<n>".
            if (fragment.videoParams == null) {
                UserManage.reportAction(AppLifecycleManager.getCurrentActivity(), "imageToVideoParam", new StringBuilder().append("&id=").append(String.valueOf(parseInt)).toString());
            }
            // Clearing the selected inspiration after a success stops it from carrying over into
            // the next submission.
            if (fragment.selectedInspiration != null) {
                fragment.selectedInspiration = null;
            }
            UserManage.updateOppoCollect();
            // Reads the stored count with a default of 0 and writes it back incremented. A first
            // success therefore stores 1.
            ConfigPreferences.setImgVideoMakeNum(ConfigPreferences.getPreferences().getInt("img_video_make_num", 0) + 1);
            AppNavigator.getInstance().openPageFrom(HomeTab.AI_IMG_VIDEO.id);
        } else {
            if (integer.intValue() == 2) {
                // A null here means the result could not be parsed into a ResultDTO, so a toast is
                // shown and no word list is built.
                WarnCheckEntity.ResultDTO resultDTOInstantiate = (WarnCheckEntity.ResultDTO) android.support.v4.media.FormBodyHelper.parseJson(WarnCheckEntity.ResultDTO.class, jsonObjectWrapperParse.getString("result"));
                if (resultDTOInstantiate == null) {
                    PopupUtils.showToast("");
                    return;
                }
                ArrayList arrayList = new ArrayList();
                List<String> riskWords = resultDTOInstantiate.riskWords;
                // Each entry may hold several comma-separated words. For example, ["a,b", "b", ""]
                // flattens to a, b, b, and the empty entry is skipped.
                if (riskWords != null && riskWords.size() > 0) {
                    for (String str2 : riskWords) {
                        if (!TextUtils.isEmpty(str2)) {
                            if (str2.contains(",")) {
                                arrayList.addAll(Arrays.asList(str2.split(",")));
                            } else {
                                arrayList.add(str2);
                            }
                        }
                    }
                }
                // Remove duplicate risk words before joining them
                ArrayList arrayList2 = new ArrayList(new HashSet(arrayList));
                StringBuilder sb = new StringBuilder();
                // The last word is appended without a separator, so the toast reads like "a,b"
                // with no trailing comma.
                for (int i = 0; i < arrayList2.size(); i++) {
                    if (i == arrayList2.size() - 1) {
                        sb.append((String) arrayList2.get(i));
                    } else {
                        sb.append((String) arrayList2.get(i));
                        sb.append(",");
                    }
                }
                PopupUtils.showToast(sb.toString());
                return;
            }
            // Codes other than 1, 2 and 3 end here. A non-empty msg is either matched exactly
            // against the insufficient-points text or shown as a toast. An empty msg shows
            // nothing.
            if (integer.intValue() != 3) {
                String string3 = jsonObjectWrapperParse.getString("msg");
                if (!TextUtils.isEmpty(string3)) {
                    if (string3.equals("点数不足，请购买点数后重新尝试")) {
                        Context context = (Context) androidx.fragment.app.ActivityAndReportHelpers.asContext(fragment.fragmentActivity);
                        FuncAccessGate.promptFuncUnlock(HomeTab.AI_IMG_VIDEO.id);
                        return;
                    }
                    Toast.makeText(fragment.fragmentActivity, string3, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            }
            // A result of 0 flags the left image, and any other value flags the right one. In both
            // cases the make button is then updated with false.
            if (PlaybackStats.parseInt(jsonObjectWrapperParse.getString("result")) == 0) {
                fragment.binding.leftViolationText.setVisibility(View.VISIBLE);
            } else {
                fragment.binding.rightViolationText.setVisibility(View.VISIBLE);
            }
            fragment.updateMakeButton(false);
        }
    }
}
