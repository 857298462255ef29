/*
 * Observes a JSON response string for the banner video activity. On code 1 it shows the gameplay
 * video, stores the parsed detail on the activity and shows or hides the points view; on any other
 * code it toasts the response's msg. An empty string is ignored.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tormetra.baselib.entities.aiimgvideo.AiGamePlayDetailEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.PlaybackStats;

import androidx.lifecycle.Observer;

import json.JsonObjectWrapper;
import json.JsonParser;

public final class GamePlayDetailHandler implements Observer {
    public final AiInspirationBannerVideoV2Activity activity;
    public GamePlayDetailHandler(AiInspirationBannerVideoV2Activity activity) {
        this.activity = activity;
    }
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        JsonObjectWrapper jsonObjectWrapperParse;
        String json = (String) obj;
        int i = AiInspirationBannerVideoV2Activity.NO_SAME_ID;
        activity.getClass();
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // Only a code of 1 counts as success, after the value passes through PlaybackStats.toInt;
        // every other code falls through to the message toast below.
        if (PlaybackStats.toInt((jsonObjectWrapperParse = JsonParser.parse(json)).getInt("code")) == 1) {
            // The video is shown before the detail is parsed, so it appears even when the parse
            // gives null.
            activity.showGamePlayVideo();
            activity.gamePlayDetail = (AiGamePlayDetailEntity) android.support.v4.media.FormBodyHelper.parseJson(AiGamePlayDetailEntity.class, jsonObjectWrapperParse.getString("result"));
            // Points are shown only for a VIP user with a parsed detail; a non-VIP user or a null
            // detail sets the view to GONE so it takes no space.
            if (UserManage.isVip() && activity.gamePlayDetail != null) {
                activity.binding.pointsView.setPointsCount(activity.gamePlayDetail.consumerPoints);
                activity.binding.pointsView.setVisibility(View.VISIBLE);
            } else {
                activity.binding.pointsView.setVisibility(View.GONE);
            }
            AiGamePlayDetailEntity aiGamePlayDetailEntity = activity.gamePlayDetail;
            if (aiGamePlayDetailEntity != null) {
                // The name from the activity's demoBean replaces whatever name came in the
                // response, so later readers of gamePlayDetail see that name.
                aiGamePlayDetailEntity.gameplayName = activity.demoBean.gameplayName;
                return;
            }
            return;
        }
        String string = jsonObjectWrapperParse.getString("msg");
        // An empty or missing msg shows no toast.
        if (!TextUtils.isEmpty(string)) {
            Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
        }
    }
}
