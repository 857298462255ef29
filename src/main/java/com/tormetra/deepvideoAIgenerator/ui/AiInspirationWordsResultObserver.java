/*
 * Applies a game play detail response to AiInspirationWordsToPicActivity. Empty content is
 * ignored, and any other content hides the loading view whatever its code. Code 1 parses the
 * result into an AiGamePlayDetailEntity stored on the activity, then fills the prompt text and
 * points count from it. It also toggles the points view by UserManage.isShowPoints and overwrites
 * the detail's gameplayName with the one from the activity's demoBean.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.aiimgvideo.AiGamePlayDetailEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.PlaybackStats;

import jsonparse.Json;
import json.JsonObject;

public final class AiInspirationWordsResultObserver implements Observer<String> {
    public final AiInspirationWordsToPicActivity activity;

    public AiInspirationWordsResultObserver(AiInspirationWordsToPicActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onChanged(String content) {
        AiInspirationWordsToPicActivity picActivity = this.activity;
        if (!TextUtils.isEmpty(content)) {
            JsonObject json = Json.parseObject(content);
            // Any code other than 1 only shows the server message, if there is one, as a short
            // toast. Loading is dismissed on this path as well.
            if (PlaybackStats.toInt(json.getInteger("code")) != 1) {
                picActivity.hideLoading();
                String msg = json.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(picActivity, msg, Toast.LENGTH_SHORT).show();
                }
            } else {
                picActivity.hideLoading();
                // Parsing may yield null; the prompt text and points count then keep their old
                // values.
                AiGamePlayDetailEntity detail = (AiGamePlayDetailEntity) android.support.v4.media.FormBodyHelper.parseJson(AiGamePlayDetailEntity.class,
                        json.getString("result"));
                picActivity.gamePlayDetail = detail;
                if (detail != null) {
                    picActivity.binding.messageText.setText(detail.prompts);
                    picActivity.binding.pointsView.setPointsCount(picActivity.gamePlayDetail.consumerPoints);
                }
                // Visibility is set on every successful response, even when the parsed detail is
                // null.
                if (UserManage.isShowPoints()) {
                    picActivity.binding.pointsView.setVisibility(View.VISIBLE);
                } else {
                    picActivity.binding.pointsView.setVisibility(View.GONE);
                }
                AiGamePlayDetailEntity currentDetail = picActivity.gamePlayDetail;
                if (currentDetail != null) {
                    // gameplayName comes from demoBean rather than the response, replacing
                    // whatever the parsed detail held.
                    currentDetail.gameplayName = picActivity.demoBean.gameplayName;
                }
            }
        }
    }
}
