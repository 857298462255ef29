/*
 * Handles a JSON gameplay detail response for the inspiration picture activity. An empty string is
 * ignored. A code other than 1 only shows the server message as a toast. Code 1 shows the demo
 * video, stores the parsed detail on the activity, sets the points view and takes the gameplay
 * name from the activity's demo bean.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.aiimgvideo.AiGamePlayDetailEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.PlaybackStats;

import json.JsonObjectWrapper;
import json.JsonParser;

public final class GamePlayDetailObserver implements Observer<String> {

    public final AiInspirationPicSingActivity activity;

    public GamePlayDetailObserver(AiInspirationPicSingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String json) {
        if (!TextUtils.isEmpty(json)) {
            JsonObjectWrapper jsonObject = JsonParser.parse(json);
            int s = PlaybackStats.toIntValue(jsonObject.getInteger("code"));
            if (s != 1) {
                String message = jsonObject.getString("msg");
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            } else {
                activity.showDemoVideo();
                // The parsed detail is assigned to the activity before any check, so the null
                // checks below decide how the rest of this branch behaves.
                activity.gameplayDetail = (AiGamePlayDetailEntity) android.support.v4.media.FormBodyHelper.parseJson(AiGamePlayDetailEntity.class,
                        jsonObject.getString("result"));
                // Points show only for VIP users whose detail parsed; every other case hides the
                // view, including a VIP whose detail came back null.
                if (UserManage.isVip() && activity.gameplayDetail != null) {
                    activity.binding.pointsView.setPointsCount(activity.gameplayDetail.consumerPoints);
                    activity.binding.pointsView.setVisibility(View.VISIBLE);
                } else {
                    activity.binding.pointsView.setVisibility(View.GONE);
                }
                if (activity.gameplayDetail != null) {
                    // The name comes from the activity's demo bean and not from the response, so
                    // it overwrites whatever name the parsed detail carried.
                    activity.gameplayDetail.gameplayName = activity.demoBean.gameplayName;
                }
            }
        }
    }
}
