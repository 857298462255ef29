/*
 * Handles the server reply to a make-video submission in the triple-image fragment. An empty reply
 * is shown as a network failure; otherwise the integer code selects a branch. Code 1 is success:
 * it reports when no imageToVideoParam exists, crops the three slot images for videoType 3, clears
 * inspirationDetail, increases the stored make count and opens the AI image-video page. Code 2
 * shows the risk words without duplicates, and code 3 marks the failing image slot and disables
 * the submit button. Any other code shows the server message or a points-unlock prompt.
 */
package com.tormetra.libimgvideo.ui.fragment;

import json.JsonObjectWrapper;
import json.JsonParser;
import app.ai.model.HomeTab;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.WarnCheckEntity;
import com.tormetra.baselib.mgr.CropImageManager;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.AppPrefs;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.PopupUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import app.AppContextHolder;

public final class MakeVideoResultObserver implements Observer {

    public final AiImgVideoTripleFragment host;

    public MakeVideoResultObserver(AiImgVideoTripleFragment host) {
        this.host = host;
    }

    @Override
    public final void onChanged(Object o) {
        String s2 = (String) o;

        AiImgVideoTripleFragment owner = host;
        owner.getClass();

        boolean empty = android.text.TextUtils.isEmpty(s2);
        if (empty) {
            Toast.makeText(owner.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            JsonObjectWrapper wrapper = JsonParser.parse(s2);
            Integer intValue2 = wrapper.getInteger("code");
            if (intValue2.intValue() == 1) {
                // code 为 1：提交成功
                int intValue = PlaybackStats.toInt(wrapper.getInteger("result"));
                if (owner.imageToVideoParam == null) {
                    // For example, a result of 57 produces "&id=57".
                    String str = "&id=" + intValue;
                    UserManage.reportAction(AppContextHolder.AppLifecycleManager.getCurrentActivity(), "imageToVideoParam", str);
                }

                if (owner.imageToVideoParam != null && owner.imageToVideoParam.videoType == 3) {
                    CropImageManager cropImageManager = CropImageManager.getInstance();
                    String leftImagePath = owner.leftImagePath;
                    String middleImagePath = owner.middleImagePath;
                    String rightImagePath = owner.rightImagePath;
                    cropImageManager.getClass();
                    // Cropping happens only for videoType 3 and passes the left, middle and right
                    // image paths along with the result id.
                    CropImageManager.cropAllSlots(intValue, leftImagePath, middleImagePath, rightImagePath);
                }

                if (owner.inspirationDetail != null) {
                    owner.inspirationDetail = null;
                }

                UserManage.updateOppoCollect();

                // Reads, increments and writes back the stored counter; a missing key starts from
                // 0, so the first success stores 1.
                AppPrefs.setImgVideoMakeNum(AppPrefs.getPreferences().getInt("img_video_make_num", 0) + 1);
                AppNavigator.getInstance().openPageFrom(HomeTab.AI_IMG_VIDEO.id);
            } else if (intValue2.intValue() == 2) {
                // code 为 2：命中风险词，去重后以逗号拼接提示
                WarnCheckEntity.ResultDTO resultDTO = (WarnCheckEntity.ResultDTO) android.support.v4.media.FormBodyHelper.parseJson(WarnCheckEntity.ResultDTO.class, wrapper.getString("result"));
                if (resultDTO == null) {
                    // A result that fails to parse still shows a toast, but with empty text.
                    PopupUtils.showToast("");
                } else {
                    ArrayList arrayList = new ArrayList();
                    List<String> list = resultDTO.riskWords;
                    if (list != null && list.size() > 0) {
                        Iterator iter = list.iterator();
                        while (iter.hasNext()) {
                            String str2 = (String) iter.next();
                            // One entry may hold several comma-separated words: empty entries are
                            // skipped and the rest are split on commas, so ["a,b", "b", ""] gives
                            // a, b, b before duplicates are removed.
                            if (TextUtils.isEmpty(str2)) continue;
                            if (!str2.contains(",")) {
                                arrayList.add(str2);
                            } else {
                                String[] split = str2.split(",");
                                arrayList.addAll(Arrays.asList(split));
                            }
                        }
                    }
                    // The HashSet removes duplicates but does not keep order, so a, b, b becomes
                    // two words shown as "a,b" or "b,a".
                    ArrayList arrayList2 = new ArrayList(new HashSet(arrayList));
                    StringBuilder sb = new StringBuilder();
                    // The last word gets no trailing comma, and an empty list gives an empty
                    // toast.
                    for (int i = 0; i < arrayList2.size(); i++) {
                        if (i == arrayList2.size() - 1) {
                            sb.append((String) arrayList2.get(i));
                        } else {
                            sb.append((String) arrayList2.get(i));
                            sb.append(",");
                        }
                    }
                    PopupUtils.showToast(sb.toString());
                }
            } else if (intValue2.intValue() == 3) {
                // code 为 3：按结果显示对应的内容提示
                String stringValue = wrapper.getString("result");
                // The result names the failing slot: 0 left, 1 middle, 2 right. Any other value
                // shows no marker, yet the submit button is disabled in every case.
                if (PlaybackStats.toInt(stringValue) == 0) {
                    owner.binding.thirdLeftViolation.setVisibility(View.VISIBLE);
                } else if (PlaybackStats.toInt(stringValue) == 1) {
                    owner.binding.thirdMiddleViolation.setVisibility(View.VISIBLE);
                } else if (PlaybackStats.toInt(stringValue) == 2) {
                    owner.binding.thirdRightViolation.setVisibility(View.VISIBLE);
                }
                owner.updateSubmitButton(false);
            } else {
                String msg = wrapper.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    // Only this exact message goes to the unlock prompt for the AI image-video
                    // tab; any other non-empty message is shown as a toast, and an empty one shows
                    // nothing.
                    if (msg.equals("点数不足，请购买点数后重新尝试")) {
                        Context context = (Context) androidx.fragment.app.ActivityAndReportHelpers.asContext(owner.fragmentActivity);
                        FuncAccessGate.promptFuncUnlock(HomeTab.AI_IMG_VIDEO.id);
                    } else {
                        Toast.makeText(owner.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
