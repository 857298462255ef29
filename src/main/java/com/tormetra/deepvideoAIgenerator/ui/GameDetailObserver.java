/*
 * Handles a JSON string response for the picture-to-picture inspiration screen, and an empty or
 * null string does nothing. A normalized code of 1 parses the result into the screen's play detail
 * and shows the points guide only to VIP users. Any other code shows the response message as a
 * toast when there is one.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tormetra.baselib.entities.aiimgvideo.AiGamePlayDetailEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.widgets.QuateTorPointsView;

import androidx.lifecycle.Observer;
import json.JsonObjectWrapper;
import jsonlib.JsonObjects;

public final class GameDetailObserver implements Observer {
    public final AiInspirationPicToPicActivity activity;

    public GameDetailObserver(AiInspirationPicToPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object data) {
        String rawData = (String) data;
        AiInspirationPicToPicActivity act = activity;
        if (!TextUtils.isEmpty(rawData)) {
            JsonObjectWrapper obj = JsonObjects.parseObject(rawData);
            // The raw code passes through PlaybackStats.normalizeCode before the comparison with
            // 1, so success follows that mapping, not the raw number.
            int code = PlaybackStats.normalizeCode(obj.getInt("code"));
            if (code == 1) {
                act.showDemoPreview();
                act.playDetail = (AiGamePlayDetailEntity) android.support.v4.media.FormBodyHelper.parseJson(
                        AiGamePlayDetailEntity.class, obj.getString("result"));
                AiGamePlayDetailEntity detail = act.playDetail;
                // A null detail, as from a failed parse, hides the guide even for VIP users.
                if (UserManage.isVip() && detail != null) {
                    ((QuateTorPointsView) act.binding.guide)
                            .setPointsCount(detail.consumerPoints);
                    ((QuateTorPointsView) act.binding.guide).setVisibility(View.VISIBLE);
                } else {
                    ((QuateTorPointsView) act.binding.guide).setVisibility(View.GONE);
                }
                if (act.playDetail != null) {
                    // The gameplay name is taken from the screen's demo bean and replaces whatever
                    // the response held, so demoBean must be non-null at this point.
                    act.playDetail.gameplayName = act.demoBean.gameplayName;
                }
            } else {
                String message = obj.getString("msg");
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(act, message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
