/*
 * Reacts to the JSON reply of an image-to-video request posted to the activity's LiveData and
 * turns it into UI feedback. An empty reply becomes a network toast. Otherwise the integer code
 * picks a branch: 1 records the submission and opens the image-to-video home tab, 2 gathers the
 * flagged words from a failed content check into one popup, 3 reveals the tip of the picture the
 * server points at, and anything else shows the server's msg. The branches read or change state
 * held by the activity: its picture mode, its image-to-video parameter and its view binding.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.WarnCheckEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.NumberUtils;
import com.tormetra.baselib.utils.PopupUtils;
import app.AppContextHolder;
import app.ai.model.HomeTab;
import json.JsonObject;
import json.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * 图生视频结果观察者
 * 处理图生视频任务的结果回调
 */
public final class ImageToVideoResultObserver implements Observer {
    /**
     * Page whose mode flags, parameter and binding the branches below read; fixed for the
     * observer's whole life.
     */
    public final AiInspirationBannerVideoV2Activity activity;

    public ImageToVideoResultObserver(AiInspirationBannerVideoV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object result) {
        // LiveData hands the value over as Object, so anything other than a String or null fails
        // this cast with ClassCastException.
        String resultStr = (String) result;
        AiInspirationBannerVideoV2Activity activity = this.activity;

        // 检查result是否为空
        if (TextUtils.isEmpty(resultStr)) {
            // A null or empty reply is treated as a lost network connection, and nothing else
            // runs.
            Toast.makeText(activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            // 解析JSON响应
            JsonObject jsonWrapper = JsonParser.parseObject(resultStr);
            Integer integer = jsonWrapper.getInteger("code");

            // code == 1
            if (integer.intValue() == 1) {
                // Reported before any other success step, so it is recorded even if a later step
                // throws.
                activity.reportStepEvent();

                if (UserManage.getUserSameNum() == 1 &&
                    (!activity.isSinglePicMode() || !activity.singleImagePath.startsWith("http")) &&
                    activity.isDoublePicMode()) {
                    activity.rightImagePath.startsWith("http");
                }

                // The result field is read as the id that is reported below.
                int id = NumberUtils.toInt(jsonWrapper.getInteger("result"));

                // The action is reported only when no image-to-video parameter is set, with the id
                // appended as a query fragment, so id 42 gives "&id=42".
                if (activity.imageToVideoParam == null) {
                    String activityName = "imageToVideoParam";
                    UserManage.reportAction(AppContextHolder.getContext(), activityName, "&id=" + id);
                }

                UserManage.updateOppoCollect();

                // Navigation to the image-to-video tab happens on every code-1 reply, after the
                // reports above.
                AppNavigator.getInstance().openHomePage(HomeTab.AI_IMG_VIDEO.id);
            // 内容审核不通过
            } else if (integer.intValue() == 2) {
                // Here result holds a nested JSON string that is parsed into the check result
                // entity.
                String resultJson = jsonWrapper.getString("result");
                WarnCheckEntity.ResultDTO fromJson = (WarnCheckEntity.ResultDTO) android.support.v4.media.FormBodyHelper.parseJson(
                    WarnCheckEntity.ResultDTO.class,
                    resultJson
                );
                // If parsing yields null, the popup still opens with an empty word string, and the
                // joining below is skipped.
                if (fromJson == null) {
                    PopupUtils.showRiskWords("");
                    return;
                }

                List<String> list = new ArrayList<>();
                List<String> list2 = fromJson.riskWords;
                // One entry may hold several comma-separated words: empty entries are dropped and
                // the others are split, so ["a,b", "b", ""] gives [a, b, b]. Pieces are not
                // trimmed, so " b" and "b" stay different words.
                if (list2 != null && list2.size() > 0) {
                    for (String str2 : list2) {
                        if (!TextUtils.isEmpty(str2)) {
                            if (str2.contains(",")) {
                                list.addAll(Arrays.asList(str2.split(",")));
                            } else {
                                list.add(str2);
                            }
                        }
                    }
                }
                // The HashSet removes duplicates, turning [a, b, b] into two words, but it does
                // not keep input order, so the popup may list the words in any order.
                List arrayList = new ArrayList(new HashSet(list));
                StringBuilder sb = new StringBuilder();
                // Puts a comma after every word except the last, so [a, b] becomes "a,b" and an
                // empty list gives "".
                for (int i = 0; i < arrayList.size(); i++) {
                    if (i == arrayList.size() - 1) {
                        sb.append((String) arrayList.get(i));
                    } else {
                        sb.append((String) arrayList.get(i));
                        sb.append(",");
                    }
                }
                PopupUtils.showRiskWords(sb.toString());
            } else if (integer.intValue() == 3) {
                String resultValue = jsonWrapper.getString("result");
                // In single mode the picture's tip is always shown. In double mode, result 0 picks
                // the left picture's tip and any other value the right one's. In neither mode
                // nothing is shown.
                if (activity.isSinglePicMode()) {
                    ((TextView) activity.binding.viewOne).setVisibility(View.VISIBLE);
                } else if (activity.isDoublePicMode()) {
                    if (NumberUtils.toInt(resultValue) == 0) {
                        activity.binding.textOne.setVisibility(View.VISIBLE);
                    } else {
                        activity.binding.textTwo.setVisibility(View.VISIBLE);
                    }
                }

            // 其他错误码
            } else {
                // Any other code shows the server's msg, and nothing is shown when msg is empty or
                // absent.
                String msg = jsonWrapper.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
