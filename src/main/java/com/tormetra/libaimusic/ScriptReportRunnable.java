/*
 * Handles a script-report result on AiMusicScriptAnswerActivity and, when the report succeeded,
 * can go on to request music generation. Only code 1 does anything: the first task's ids are
 * stored on the activity, and then loading is either hidden or generateMusic is called. Any
 * exception along the way resets lastPrompt and musicId and hides loading.
 */
package com.tormetra.libaimusic;

import android.text.TextUtils;
import android.view.View;

import com.tormetra.baselib.entities.AiInspirationDetailEntity;
import com.tormetra.baselib.entities.aimusic.AiMusicScriptReportEntity;

import app.ai.model.ScriptMode;

public final class ScriptReportRunnable implements Runnable {
    public final AiMusicScriptAnswerActivity activity;
    public final int code;
    public final AiMusicScriptReportEntity data;
    public final boolean hasError;
    public final int index;

    public ScriptReportRunnable(AiMusicScriptAnswerActivity activity2, int v, AiMusicScriptReportEntity data2, boolean bool, int v2) {
        this.activity = activity2;
        this.code = v;
        this.data = data2;
        this.hasError = bool;
        this.index = v2;
    }

    @Override
    public final void run() {
        AiMusicScriptAnswerActivity activity = this.activity;
        int code = this.code;
        AiMusicScriptReportEntity data = this.data;
        boolean hasError = this.hasError;
        int index = this.index;
        if (code == 1) {
            try {
                activity.binding.containerHint.setVisibility(View.VISIBLE);
                activity.updateLikeState();
                // An empty or null task list throws here and is handled by the catch below, not by
                // a separate check.
                activity.lastPrompt = data.getTaskList().get(0).getTaskId();
                activity.musicId = data.getTaskList().get(0).getId();
                // Generation goes on only when hasError is true and index is 1; for example,
                // hasError true with index 2 just hides loading.
                if (!hasError || index != 1) {
                    activity.hideLoading();
                    return;
                }
                if (activity.fromType == ScriptMode.INSPIRATION.id) {
                    AiInspirationDetailEntity.ResultBean bean = activity.inspirationBean;
                    // Same-inspiration case: all five chosen tags appear in the bean's music tags,
                    // and the script and title text still equal the bean's, so its sameId is sent;
                    // any change falls through and sends an empty id.
                    if (bean != null && bean.getMusicTag().contains(activity.musicSex) && activity.inspirationBean.getMusicTag().contains(activity.musicType) && activity.inspirationBean.getMusicTag().contains(activity.musicEmotion) && activity.inspirationBean.getMusicTag().contains(activity.musicInstruments) && activity.inspirationBean.getMusicTag().contains(activity.musicRhythm) && activity.binding.etScriptContent.getText().toString().equals(activity.inspirationBean.getPrompts()) && activity.binding.etMusicName.getText().toString().equals(activity.inspirationBean.getTitle())) {
                        // The fourth text argument is "1" when getInspiration is empty and "0"
                        // otherwise.
                        activity.musicPresenter.generateMusic(activity, "" + activity.getInitialStep(), activity.musicInstruments,
                                TextUtils.isEmpty(activity.getInspiration()) ? "1" : "0", activity.musicEmotion, activity.musicType,
                                activity.musicRhythm, activity.lastPrompt, activity.musicSex, "" + activity.inspirationBean.getSameId(),
                                activity.binding.etMusicName.getText().toString());
                        return;
                    }
                }
                activity.musicPresenter.generateMusic(activity, "" + activity.getInitialStep(), activity.musicInstruments,
                        TextUtils.isEmpty(activity.getInspiration()) ? "1" : "0", activity.musicEmotion, activity.musicType,
                        activity.musicRhythm, activity.lastPrompt, activity.musicSex, "",
                        activity.binding.etMusicName.getText().toString());
            } catch (Exception e) {
                // -1 and an empty prompt mark that no task from this report is held.
                activity.lastPrompt = "";
                activity.musicId = -1;
                activity.hideLoading();
                e.printStackTrace();
            }
        }
    }
}
