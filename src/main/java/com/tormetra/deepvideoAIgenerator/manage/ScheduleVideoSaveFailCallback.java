/*
 * Reports a failed save of a scheduled video to the user action log, tagged with the save way, the
 * failure message and the video's URL.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import app.AppLifecycleManager;

import com.tormetra.baselib.entities.VideoScheduleBean;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.PlaybackStats;

public final class ScheduleVideoSaveFailCallback implements VideoManage.SaveFailCallback {
    public final VideoScheduleBean scheduleBean;

    public ScheduleVideoSaveFailCallback(VideoScheduleBean videoScheduleBean) {
        this.scheduleBean = videoScheduleBean;
    }

    @Override
    public final void onSaveFail(String msg) {
        // Both values pass through PlaybackStats.encodeUrl before being joined into the
        // ampersand-separated parameter string, and the bean is read only when the failure
        // happens.
        UserManage.reportAction(AppLifecycleManager.application, "saveFail", "&way=bornSecondSaveVideo&msg=" + PlaybackStats.encodeUrl(msg) + "&url=" + PlaybackStats.encodeUrl(this.scheduleBean.getVideoUrl()));
    }
}
