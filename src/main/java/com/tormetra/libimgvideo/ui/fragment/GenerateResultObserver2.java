/*
 * Handles the server's reply to a generation request, which arrives as a JSON string. An empty
 * reply shows a toast saying the network cannot be reached. Otherwise the "code" field picks one
 * of three branches. Code 1 records success, increments the stored make count and opens the
 * image-to-video tab. Code 2 decodes "result" as a risk-check entity and toasts its risk words.
 * Any other code shows the "msg" text, except the out-of-points message, which opens the unlock
 * prompt instead.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.content.Context;
import android.support.v4.media.GsonUtils;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.AcsParams;
import androidx.lifecycle.Observer;

import app.AppLifecycleManager;
import json.JsonObjectWrapper;
import json.JsonParser;
import app.ai.model.HomeTab;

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

public final class GenerateResultObserver2 implements Observer<String> {
    public final AiWordVideoFragment owner;

    public GenerateResultObserver2(AiWordVideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(String result) {
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(owner.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();

        } else {
            JsonObjectWrapper wrapper = JsonParser.parse(result);
            int code = wrapper.getInteger("code");
            if (code == 1) {
                // Success leaves the creation mode first, before reporting and navigating away.
                owner.onModeChanged(false);
                Integer video_id = wrapper.getInteger("result");
                int id = PlaybackStats.parseInt(video_id);
                // The action report is sent only when the fragment has no videoParams set.
                if (owner.videoParams == null) {
                    UserManage.reportAction(AppLifecycleManager.getCurrentActivity(), "imageToVideoParam", "&id=" + id);
                }
                UserManage.updateOppoCollect();
                // The counter is read and then written back plus one, so a missing key (default 0)
                // results in 1 being stored.
                int num = ConfigPreferences.getPreferences().getInt("img_video_make_num", 0);
                ConfigPreferences.setImgVideoMakeNum(num + 1);
                AppNavigator.getInstance().openPageFrom(HomeTab.AI_IMG_VIDEO.id);
            } else if (code == 2) {
                WarnCheckEntity.ResultDTO riskEntity = (WarnCheckEntity.ResultDTO) GsonUtils.fromJson(WarnCheckEntity.ResultDTO.class, wrapper.getString("result"));
                if (null == riskEntity) {
                    PopupUtils.showToast("");
                } else {
                    List<String> list = new ArrayList<>();
                    List<String> riskWordsList = riskEntity.riskWords;
                    // Each entry may itself hold several comma-joined words, so it is split. For
                    // example, ["a,b", "b", ""] yields a, b, b, and the empty entry is skipped.
                    if (null != riskWordsList && riskWordsList.size() > 0) {
                        for (String v : riskWordsList) {
                            if (TextUtils.isEmpty(v)) continue;
                            if (v.contains(",")) {
                                String[] vArray = v.split(",");
                                list.addAll(Arrays.asList(vArray));
                            } else {
                                list.add(v);
                            }
                        }
                    }
                    // Passing the words through a HashSet drops duplicates but leaves their order
                    // unspecified, so the toast may list them in any order.
                    List<String> riskWordsSetList = new ArrayList<>(new HashSet<>(list));
                    StringBuilder builder = new StringBuilder();
                    // The separator goes after every word except the last, so [a, b] gives "a,b"
                    // and an empty set gives an empty string.
                    for (int i = 0; i < riskWordsSetList.size(); i++) {
                        if (i == riskWordsSetList.size() - 1) {
                            builder.append(riskWordsSetList.get(i));
                        } else {
                            builder.append(riskWordsSetList.get(i)).append(",");
                        }
                    }
                    PopupUtils.showToast(builder.toString());
                }
            } else {
                String msg = wrapper.getString("msg");
                // A blank msg shows nothing at all.
                if (!TextUtils.isEmpty(msg)) {
                    // The message must match exactly for the unlock prompt to appear; any other
                    // text is simply toasted.
                    if (msg.equals("点数不足，请购买点数后重新尝试")) {
                        Context context = (Context) AcsParams.unwrapContext(owner.fragmentActivity);
                        FuncAccessGate.promptFuncUnlock(HomeTab.AI_IMG_VIDEO.id);
                    } else {
                        Toast.makeText(owner.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

}
