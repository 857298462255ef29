package com.tormetra.libaimusic;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.HttpArgResult;
import com.tormetra.baselib.net.HttpMsgConstant;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.baselib.utils.ImagePreviewUtils;

/**
 * The reply to starting a song from the lyrics screen under the Tg switch. Null means a network
 * error and code 1 success: the AI music page opens and this screen closes. A task already in
 * progress is reported; any other refusal shows the server message.
 */
public final class MajorTaskResultObserver implements Observer {
    public final AiMusicScriptAnswerActivity activity;

    public MajorTaskResultObserver(AiMusicScriptAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        HttpArgResult result = (HttpArgResult) o;
        activity.hideLoading();
        if (result == null) {
            Toast.makeText(activity, HttpMsgConstant.NetworkError.msg, Toast.LENGTH_SHORT).show();
        } else if (result.code == 1) {
            UserManage.recordFuncUseTime(UserManage.currentFuncId);
            AppNavigator.getInstance().openPageFrom(HomeTab.AI_MUSIC.id);
            activity.finish();
        } else {
            String msg = result.msg;
            if (result.code == 0 && !TextUtils.isEmpty(msg) && msg.equals("当前存在进行中的任务")) {
                UserManage.reportAction(AppContextHolder.application, "music_start_task",
                        "&error=" + CommonUtils.encodeValue(msg) + "&code=" + result.code + "&haveMaking=1");
                ImagePreviewUtils.dismissPopups();
                return;
            }
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
