/*
 * Handles the server's audio check result for a custom game play made in
 * AiCustomGamePlayMakeActivity. The response is parsed by ResponseParser, and responses that are
 * not normal are ignored. When the result JSON has audioIsPass true, funnel steps keyed on a
 * running make count are reported, the per-feature and total make counts are saved, and
 * AppNavigator opens the AI game play tab. A false or missing audioIsPass shows the activity's
 * PopAudioIllegal popup instead, which is built once and then reused.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.ResponseDataEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.ResponseParser;
import com.tormetra.libaipicsing.pop.PopAudioIllegal;

import app.ai.model.HomeTab;
import jsonparse.Json;

public final class AiCustomGameAudioCheckObserver implements Observer<String> {
    /**
     * Owner of statManager and of the cached audioIllegalPop.
     */
    public final AiCustomGamePlayMakeActivity activity;

    public AiCustomGameAudioCheckObserver(AiCustomGamePlayMakeActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onChanged(String content) {
        AiCustomGamePlayMakeActivity makeActivity = this.activity;
        // The true flag goes to parseResponse as is; only isNormal and result are read afterwards.
        ResponseDataEntity responseData = ResponseParser.parseResponse(content, true);
        if (responseData.isNormal) {
            Boolean audioIsPass = Json.parseObject(responseData.result).getBoolean("audioIsPass");
            // A missing key yields null, which is handled the same as false.
            if (audioIsPass != null && audioIsPass) {
                // Report funnel steps by how many times the user has made a game play
                int makeCount = ConfigPreferences.getInspirationPlayMakeNum() + 1;
                // The first make reports step 5 as a make and as a first make, and also as a
                // new-user make when UserManage says so.
                if (makeCount == 1) {
                    makeActivity.statManager.reportStep(5, FunnelEventReporter.EVENT_MAKE);
                    makeActivity.statManager.reportStep(5, FunnelEventReporter.EVENT_FIRST_MAKE);
                    if (UserManage.isNewUser()) {
                        makeActivity.statManager.reportStep(5, FunnelEventReporter.EVENT_NEW_USER_MAKE);
                    }
                }
                // Makes two to five map to steps 6 to 9; for example, a stored count of 3 gives
                // makeCount 4, which reports step 8.
                if (makeCount == 2) {
                    makeActivity.statManager.reportStep(6, FunnelEventReporter.EVENT_MAKE);
                }
                if (makeCount == 3) {
                    makeActivity.statManager.reportStep(7, FunnelEventReporter.EVENT_MAKE);
                }
                if (makeCount == 4) {
                    makeActivity.statManager.reportStep(8, FunnelEventReporter.EVENT_MAKE);
                }
                if (makeCount == 5) {
                    makeActivity.statManager.reportStep(9, FunnelEventReporter.EVENT_MAKE);
                }
                // Makes six to nine report no step, while every make from ten on reports step 10
                // again.
                if (makeCount >= 10) {
                    makeActivity.statManager.reportStep(10, FunnelEventReporter.EVENT_MAKE);
                }
                // Saved only after reporting, so the next successful check counts on from this
                // value.
                ConfigPreferences.setInspirationPlayMakeNum(makeCount);
                UserManage.setTotalMakeCount(UserManage.getTotalMakeCount() + 1);
                AppNavigator.getInstance().openPageFrom(HomeTab.AI_GAME_PLAY.id);
            } else {
                // Built lazily on the first failed check and kept on the activity, so later
                // failures reuse the same popup.
                if (makeActivity.audioIllegalPop == null) {
                    makeActivity.audioIllegalPop = new PopAudioIllegal(makeActivity);
                }
                makeActivity.audioIllegalPop.showPopupWindow();
            }
        }
    }
}
