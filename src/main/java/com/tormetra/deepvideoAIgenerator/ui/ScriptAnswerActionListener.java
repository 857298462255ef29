/*
 * Acts on the buttons of a network-reminder popup in AiScriptAnswerActivity: retry re-runs the
 * action chosen by taskType, and close finishes the activity. What payload and extra hold depends
 * on the task type, as the casts and toString calls in onRetry show.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.text.TextUtils;

import app.ai.model.AiScene;
import app.ai.model.ChatTaskType;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.IncantationBean;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.pop.PopNetworkRemind;
import com.tormetra.baselib.presenters.AliOssWarnCheckUtils;
import com.tormetra.deepvideoAIgenerator.manage.PicPromptManager;

import java.util.List;

public final class ScriptAnswerActionListener implements PopNetworkRemind.NetworkRemindListener {

    public final ChatTaskType taskType;

    public final Object payload; // chat messages or question text

    public final Object extra; // check callback or report reason

    public final AiScriptAnswerActivity activity;

    public ScriptAnswerActionListener(AiScriptAnswerActivity activity, ChatTaskType type, Object content, Object callback) {
        this.activity = activity;
        this.taskType = type;
        this.payload = content;
        this.extra = callback;
    }

    @Override
    public final void onRetry() {
        // remindPending blocks repeated retries, and this listener never clears it, so a second
        // tap does nothing.
        if (activity.remindPending) {
            return;
        }
        activity.remindPending = true;

        // For BaiduChat, payload must be the chat message list. The input is cleared and
        // streamBuffer is replaced, so the new streamed answer starts from empty.
        if (taskType.id == ChatTaskType.BaiduChat.id) {
            activity.showLoading();
            activity.scriptInput.setText("");
            activity.setLoadingState(false);
            activity.streamBuffer = new StringBuilder();
            IncantationBean incantationBean = UserManage.getIncantation(2);
            PicPromptManager.getInstance().sendChat(incantationBean.getSystemContent(), (List) payload);
        }

        if (taskType.id == ChatTaskType.ReportTask.id) {
            // For ReportTask, extra holds the reason and payload holds the question, and both are
            // passed on as strings.
            Object reason = extra;
            Object question = payload;
            AiScriptAnswerActivity target = activity;
            target.getPresenter();
            BasePresenter.reportTask(target, reason.toString(), question.toString());
        }

        if (taskType.id == ChatTaskType.RiskCheck.id) {
            // For RiskCheck, an empty question is replaced by a placeholder so the long-text check
            // never gets empty input, and extra must be a CheckCallback.
            String question = TextUtils.isEmpty(payload.toString()) ? "无" : payload.toString();
            callbacks.CheckCallback callback = (callbacks.CheckCallback) extra;
            int sceneId = AiScene.AiCustomScript.id;
            AliOssWarnCheckUtils.checkLongText(sceneId, callback, question);
        }
    }

    @Override
    public final void onClose() {
        activity.finish();
    }
}
