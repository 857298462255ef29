/*
 * Handles the server's reply to an image-to-video request, delivered as a raw JSON string. An
 * empty reply shows a connection toast and stops before parsing. Code 1 counts the creation for
 * funnel reporting, saves or reports the inputs and opens the home page on the image-video tab.
 * Code 2 shows the flagged risk words, and code 3 reveals one of three hint texts. Any other code
 * shows the server's msg.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.AppLifecycleManager;
import com.tormetra.baselib.entities.WarnCheckEntity;
import com.tormetra.baselib.mgr.CropImageManager;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.ImagePreviewUtils;
import com.tormetra.baselib.utils.PlaybackStats;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import codec.HistoryEntityCodec;
import json.JsonObjectWrapper;
import model.AiFileType;

public final class ImgVideoResultObserver implements Observer {
    public final AiViDuImgVideoActivity activity;

    public ImgVideoResultObserver(AiViDuImgVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        String result = (String) o;
        AiViDuImgVideoActivity activity2 = activity;
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(activity2, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObjectWrapper jsonMap = HistoryEntityCodec.parse(result);
        Integer code = jsonMap.getInteger("code");
        if (code.intValue() == 1) {
            // times counts this success on top of the stored total. Funnel 2067 gets step 5 on the
            // first success up to step 9 on the fifth, nothing on the sixth to ninth, and step 10
            // from the tenth on. For example, a stored 3 gives times 4 and step 8. The first
            // success also reports step 5 to funnels 2066 and, with the play guide on, 2094.
            int times = ConfigPreferences.getInspirationPlayMakeNum() + 1;
            if (times == 1) {
                activity2.statTracker.reportFunnelStep(5, FunnelEventReporter.funnelId2067);
                activity2.statTracker.reportFunnelStep(5, FunnelEventReporter.funnelId2066);
                if (UserManage.isPlayGuideEnabled()) {
                    activity2.statTracker.reportFunnelStep(5, FunnelEventReporter.funnelId2094);
                }
            }
            if (times == 2) {
                activity2.statTracker.reportFunnelStep(6, FunnelEventReporter.funnelId2067);
            }
            if (times == 3) {
                activity2.statTracker.reportFunnelStep(7, FunnelEventReporter.funnelId2067);
            }
            if (times == 4) {
                activity2.statTracker.reportFunnelStep(8, FunnelEventReporter.funnelId2067);
            }
            if (times == 5) {
                activity2.statTracker.reportFunnelStep(9, FunnelEventReporter.funnelId2067);
            }
            if (times >= 10) {
                activity2.statTracker.reportFunnelStep(10, FunnelEventReporter.funnelId2067);
            }
            // The count is stored after reporting, so the next success starts from this one and no
            // step is reported twice.
            ConfigPreferences.setInspirationPlayMakeNum(times);
            if (UserManage.getUserSameNum() == 1 && activity2.videoParam != null) {
                int sameId3 = activity2.videoParam.sameId3;
            }
            // videoId comes from the reply's result and keys either the saved crops or the
            // reported parameter below.
            int videoId = PlaybackStats.parseResult(jsonMap.getInteger("result"));
            // With videoParam set, the cropped inputs are saved under videoId. Without it, only the
            // id is reported.
            if (activity2.videoParam != null) {
                CropImageManager.getInstance();
                CropImageManager.cropAllSlots(videoId, activity2.leftImgPath, activity2.middleImgPath, activity2.rightImgPath);
            }
            if (activity2.videoParam == null) {
                UserManage.reportAction(AppLifecycleManager.getCurrentActivity(), "imageToVideoParam", "&id=" + videoId);
            }
            UserManage.updateOppoCollect();
            // Success always ends on the home page's image-video tab, whichever of the two
            // branches above ran.
            AppNavigator.getInstance().openHomePage(AiFileType.AI_IMG_VIDEO.id);
            return;
        }
        // Code 2: each riskWords entry may hold several words separated by commas; these are
        // split, and blank entries are skipped.
        if (code.intValue() == 2) {
            WarnCheckEntity.ResultDTO warnCheckEntity = (WarnCheckEntity.ResultDTO) android.support.v4.media.FormBodyHelper.parseJson(WarnCheckEntity.ResultDTO.class, jsonMap.getString("result"));
            if (warnCheckEntity == null) {
                ImagePreviewUtils.showToast("");
            } else {
                ArrayList arrayList = new ArrayList();
                List<String> list = warnCheckEntity.riskWords;
                if (list != null && list.size() > 0) {
                    for (String str : list) {
                        if (!TextUtils.isEmpty(str)) {
                            if (str.contains(",")) {
                                arrayList.addAll(Arrays.asList(str.split(",")));
                            } else {
                                arrayList.add(str);
                            }
                        }
                    }
                }
                // The HashSet drops duplicates but not their order, e.g. ["a,b", "b"] becomes the
                // two words a and b, joined in set order rather than server order.
                ArrayList arrayList2 = new ArrayList(new HashSet(arrayList));
                StringBuilder sb = new StringBuilder();
                // The words are joined with commas between them and none after the last.
                for (int i = 0; i < arrayList2.size(); i++) {
                    if (i == arrayList2.size() - 1) {
                        sb.append((String) arrayList2.get(i));
                    } else {
                        sb.append((String) arrayList2.get(i));
                        sb.append(",");
                    }
                }
                ImagePreviewUtils.showToast(sb.toString());
            }
        } else if (code.intValue() != 3) {
            String message = jsonMap.getString("msg");
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(activity2, message, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Code 3: a parsed result of 0, 1 or 2 shows the title, subtitle or hint text; any
            // other value changes nothing, and no text is hidden again here.
            String string = jsonMap.getString("result");
            if (PlaybackStats.parseResult(string) == 0) {
                activity2.binding.titleText.setVisibility(View.VISIBLE);
            } else if (PlaybackStats.parseResult(string) == 1) {
                activity2.binding.subtitleText.setVisibility(View.VISIBLE);
            } else if (PlaybackStats.parseResult(string) == 2) {
                activity2.binding.hintText.setVisibility(View.VISIBLE);
            }
        }
    }
}
