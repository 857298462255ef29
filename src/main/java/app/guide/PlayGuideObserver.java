/*
 * Handles the play-guide lookup result by first reloading user info. If the response reports code
 * 1, it stores the returned play-guide data on the user and sends a "playGuide" action report. Any
 * other code reports the code and message instead. Every path, including an empty result, ends by
 * calling GuideActivityV2.registerPresenter(activity) once.
 */
package app.guide;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import app.AppLifecycleManager;
import json.JsonObjectWrapper;
import json.JsonParser;
import com.tormetra.baselib.entities.PlayGuideDataEntity;
import com.tormetra.baselib.mgr.UserBean;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.ui.guide.GuideActivityV2;

public final class PlayGuideObserver implements Observer {
    public final GuideActivityV2 activity;

    public PlayGuideObserver(GuideActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object data) {
        final String result = (String) data;
        // loadUserInfo runs before the result is examined, so it happens even for an empty or
        // failed response.
        activity.getPresenter().loadUserInfo(activity, true);
        if (TextUtils.isEmpty(result)) {
            GuideActivityV2.registerPresenter(activity);
            return;
        }
        final JsonObjectWrapper response = JsonParser.parse(result);
        int code = PlaybackStats.toInt(response.getValue("code"));
        // code 1: the response carries the play-guide data in "result"
        if (code == 1) {
            final String info = response.getString("result");
            final UserBean userBean = UserManage.getUserBean();
            // These three fields change together and are written in one saveUserBean call.
            // attributionAdType 100 is neither of the types GuideStartFragment reports on.
            userBean.is_play_guide = true;
            userBean.playGuideDataEntity = info;
            userBean.attributionAdType = 100;
            UserManage.saveUserBean();
            // With the play guide enabled, the report sets isText=1 and takes its ids from
            // getPlayGuideData. With ids 3 and 7 it reads
            // &code=1&isText=1&firstLevelId=3&gameplayId=7.
            if (UserManage.isPlayGuideEnabled()) {
                final PlayGuideDataEntity playGuideData = UserManage.getPlayGuideData();
                UserManage.reportAction(
                        AppLifecycleManager.getCurrentActivity(),
                        "playGuide",
                        "&code=1&isText=1&firstLevelId=" + playGuideData.firstLevelId + "&gameplayId=" + playGuideData.gameplayId
                );
                activity.eventTracker.reportFunnelStep(0, FunnelEventReporter.funnelId2093);
                GuideActivityV2.registerPresenter(activity);
            } else {
                final PlayGuideDataEntity playGuideData = UserManage.getPlayGuideData();
                // Here the data may be null, and the report then uses 0 for both ids.
                if (playGuideData != null) {
                    UserManage.reportAction(
                            AppLifecycleManager.getCurrentActivity(),
                            "playGuide",
                            "&code=1&isText=0&firstLevelId=" + playGuideData.firstLevelId + "&gameplayId=" + playGuideData.gameplayId
                    );
                } else {
                    UserManage.reportAction(AppLifecycleManager.getCurrentActivity(), "playGuide", "&code=1&isText=0&firstLevelId=0&gameplayId=0");
                }
                GuideActivityV2.registerPresenter(activity);
            }
        } else {
            final String msg = response.getString("msg");
            UserManage.reportAction(
                    AppLifecycleManager.getCurrentActivity(),
                    "playGuide",
                    "&code=" + code + "&msg=" + (msg != null ? msg : "")
            );
            GuideActivityV2.registerPresenter(activity);
        }
    }
}
