/*
 * Reacts to each string the observed LiveData delivers by parsing it as JSON and branching on the
 * integer "code". Code 1 may first crop the three layout slots of a three-image history item, and
 * then always opens the page for the AI_IMG_VIDEO type. Code 2 parses the nested result as risk
 * words and shows them as one toast. It reads historyItem from the activity it was built with, so
 * that field decides whether cropping happens.
 */
package com.tormetra.libimgvideo.ui;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.CropImageEntity;
import com.tormetra.baselib.entities.WarnCheckEntity;
import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.tormetra.baselib.mgr.CropImageManager;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.baselib.utils.ImagePreviewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import json.JsonObjectWrapper;
import json.JsonParser;
import model.AiFileType;
import app.ai.model.PicLayout;

/**
 * 处理视频生成结果的观察者。
 *
 * <p>监听LiveData变化并处理结果：
 * <ol>
 *   <li>结果为空时提示网络错误</li>
 *   <li>code为1时，三图视频先交给CropImageManager处理三张裁剪图，再跳转</li>
 *   <li>code为2时，去重后显示风险词</li>
 *   <li>其他情况显示服务器返回的msg</li>
 * </ol>
 */
public final class PlayResultObserver implements Observer<String> {
    public final AiImgVideoPlayActivity activity;

    public PlayResultObserver(AiImgVideoPlayActivity activity) { this.activity = activity; }

        @Override
        public void onChanged(String result) {
            // Both null and "" count as a failed request, and nothing is parsed.
            if (TextUtils.isEmpty(result)) {
                Toast.makeText(activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
                return;
            }
            // 解析响应
            JsonObjectWrapper response =
                JsonParser.parse(result);
            // code is unboxed for the int comparisons only after a null check, so a missing code
            // falls through to the msg branch.
            Integer code = response.getInteger("code");
            if (code != null && code == 1) {
                // The null check comes first, so videoType is read only on an existing item.
                // Unless all three conditions hold, cropping is skipped and navigation follows
                // directly.
                if (activity.historyItem != null && activity.historyItem.videoType == 3
                    && CropImageManager.getInstance().hasAllCropImages(activity.historyItem)) {
                    // The server's "result" field is converted with CommonUtils.parseInt and
                    // passed on as the duration for cropAllSlots.
                    int duration = CommonUtils.parseInt(response.getInteger("result"));
                    // Each crop image is looked up by the history item's id plus one layout id,
                    // for the left, middle and right thirds.
                    CropImageEntity imageEntity1 = CropImageManager.getInstance().findCropImage(activity.historyItem.id, PicLayout.ThirdLeft.id);
                    CropImageEntity imageEntity2 = CropImageManager.getInstance().findCropImage(activity.historyItem.id, PicLayout.ThirdMiddle.id);
                    CropImageEntity imageEntity3 = CropImageManager.getInstance().findCropImage(activity.historyItem.id, PicLayout.ThirdRight.id);
                    // A missing slot becomes an empty path rather than null, so cropAllSlots
                    // always receives three non-null strings.
                    String path1 = imageEntity1 == null ? "" : imageEntity1.sourceImgPath;
                    String path2 = imageEntity2 == null ? "" : imageEntity2.sourceImgPath;
                    String path3 = imageEntity3 == null ? "" : imageEntity3.sourceImgPath;
                    CropImageManager.getInstance().cropAllSlots(duration, path1, path2, path3);
                }
                // Runs for every code 1, whether or not the crop branch above was taken.
                AppNavigator.getInstance().openPageFrom(AiFileType.AI_IMG_VIDEO.id);
            } else if (code != null && code == 2) {
                // The "result" field is read again as a string and mapped to
                // WarnCheckEntity.ResultDTO, and the cast depends on parseJson returning that
                // type.
                WarnCheckEntity.ResultDTO resultDTO = (WarnCheckEntity.ResultDTO) android.support.v4.media.FormBodyHelper.parseJson(
                    WarnCheckEntity.ResultDTO.class,
                    response.getString("result")
                );
                // Without a parsed DTO, an empty string goes to showToast and the method stops
                // before building any word list.
                if (resultDTO == null) {
                    ImagePreviewUtils.showToast("");
                    return;
                }
                ArrayList<String> stringList = new ArrayList<>();
                List<String> riskWords = resultDTO.riskWords;
                if (riskWords != null) {
                    if (riskWords.size() > 0) {
                        // Each entry may hold several comma-separated words, so entries are
                        // flattened. ["a,b", "", "c"] becomes [a, b, c], with the empty entry
                        // skipped.
                        for (String item : riskWords) {
                            if (TextUtils.isEmpty(item)) {
                                continue;
                            }
                            // split drops trailing empty pieces but keeps inner ones, so "a,,b"
                            // adds a, an empty string and b.
                            if (item.contains(",")) {
                                stringList.addAll(Arrays.asList(item.split(",")));
                            } else {
                                stringList.add(item);
                            }
                        }
                    }
                }
                // The HashSet removes repeats but keeps no order. [a, b, b, c] shrinks to three
                // words whose joined order can differ from the server's order.
                HashSet<String> hashSet = new HashSet<>(stringList);
                ArrayList<String> listWithoutDuplicates = new ArrayList<>(hashSet);
                StringBuilder stringBuilder = new StringBuilder();
                // Commas go between words only. Three words give "x,y,z", and an empty list gives
                // an empty string.
                for (int i = 0; i < listWithoutDuplicates.size(); i++) {
                    if (i == listWithoutDuplicates.size() - 1) {
                        stringBuilder.append(listWithoutDuplicates.get(i));
                    } else {
                        stringBuilder.append(listWithoutDuplicates.get(i));
                        stringBuilder.append(",");
                    }
                }
                ImagePreviewUtils.showToast(stringBuilder.toString());
            } else {
                // 其他错误
                String msg = response.getString("msg");
                // This branch covers a missing code and any code other than 1 or 2. A missing or
                // empty msg shows nothing at all.
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
