/*
 * Handles the JSON response for a gameplay detail on the image-to-video screen. An empty string is
 * ignored, and a code other than 1 shows msg as a short toast when msg is non-empty. On code 1 it
 * shows the inspiration demo and parses result into the activity's gameDetail. It then shows the
 * points cost only for VIP users with a parsed detail, and copies the gameplay name from demoBean
 * onto the detail.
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

public final class MivoViaDetailObserver implements Observer {
    public final AiViDuImgVideoActivity activity;

    public MivoViaDetailObserver(AiViDuImgVideoActivity aiViDuImgVideoActivity) {
        this.activity = aiViDuImgVideoActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        String str = (String) obj;
        this.activity.getClass();
        if (TextUtils.isEmpty(str)) {
            return;
        }
        JsonObjectWrapper json = JsonParser.parse(str);
        // The code field is converted with PlaybackStats.toInt before the comparison, so the check
        // does not depend on how the JSON stores the number.
        if (PlaybackStats.toInt(json.get("code")) != 1) {
            String msg = json.getString("msg");
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        this.activity.showInspirationDemo();
        AiViDuImgVideoActivity aiViDuImgVideoActivity = this.activity;
        // gameDetail is replaced on each successful response, and the checks below allow for it
        // being null.
        aiViDuImgVideoActivity.gameDetail = (AiGamePlayDetailEntity) android.support.v4.media.FormBodyHelper.parseJson(AiGamePlayDetailEntity.class, json.getString("result"));
        // Non-VIP users and a null detail both hide the points view, so consumerPoints is read
        // only when the detail exists.
        if (!UserManage.isVip() || this.activity.gameDetail == null) {
            this.activity.binding.pointsView.setVisibility(View.GONE);
        } else {
            AiViDuImgVideoActivity aiViDuImgVideoActivity2 = this.activity;
            aiViDuImgVideoActivity2.binding.pointsView.setPointsCount(aiViDuImgVideoActivity2.gameDetail.consumerPoints);
            this.activity.binding.pointsView.setVisibility(View.VISIBLE);
        }
        AiGamePlayDetailEntity aiGamePlayDetailEntity = this.activity.gameDetail;
        if (aiGamePlayDetailEntity != null) {
            // demoBean must be non-null whenever gameDetail parsed, since its gameplayName is read
            // here.
            aiGamePlayDetailEntity.gameplayName = aiViDuImgVideoActivity.demoBean.gameplayName;
        }
    }
}
