/*
 * Handles the result of the text risk check that runs before image generation and chooses the next
 * step. Each non-final stage is reported and sent straight to prompt generation in mode 0. At the
 * final stage, the result either reroutes the request to image-to-image generation in mode 2, or
 * stores the risk words as the violation message on the local image record and hides the loading
 * view. A network error or a missing risk result ends the flow early. The presenter, view, OSS
 * utilities, parameters and task id are all fixed at construction.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import android.app.Activity;
import android.support.v4.media.DatabaseHelper;
import android.support.v4.media.EncoderHelper;
import android.support.v4.media.MediaHelper;
import android.text.TextUtils;

import com.tormetra.baselib.entities.AiPicDbDataEntity;
import com.tormetra.baselib.entities.PicPikParam;
import com.tormetra.baselib.entities.WarnCheckEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.presenters.AliOssWarnCheckUtils;
import com.tormetra.baselib.presenters.ToastTask;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.deepvideoAIgenerator.ui.test.SinglePicBornTestActivity;

import androidx.activity.u163f_2;

import app.AppLifecycleManager;
import callbacks.CheckCallback;
import picborn.PicBornListener;
import app.ai.model.ChatTaskType;
import app.ai.model.ResultCode;
import serializer.JsonSerializer;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * 生图前文本风险检测的回调
 */
public final class ChatCataloguePresenter extends CheckCallback {
    public final PicPikParam param;
    public final AliOssWarnCheckUtils ossUtils;
    public final PicPromptManager presenter;
    public final PicBornListener view;
    public final String taskId;

    public ChatCataloguePresenter(PicPromptManager presenter, PicBornListener view, AliOssWarnCheckUtils ossUtils, PicPikParam param, String taskId) {
        this.presenter = presenter;
        this.view = view;
        this.ossUtils = ossUtils;
        this.param = param;
        this.taskId = taskId;
    }

    @Override
    public void onCheckTxtCallback(int errCode, WarnCheckEntity riskTxt, String words, boolean fin) {
        super.onCheckTxtCallback(errCode, riskTxt, words, fin);
        // A network error only hides the loading view; nothing is reported or generated. The view
        // is cast to SinglePicBornTestActivity here, so this path needs the listener to be that
        // activity.
        if (errCode == ResultCode.NetworkError.code) {
            int id = ChatTaskType.RiskCheck.id;
            ((SinglePicBornTestActivity) view).hideLoading();
            return;
        }
        // With no risk result, a toast task is posted to the current activity's UI thread and
        // processing stops.
        if (riskTxt == null) {
            Activity activity = AppLifecycleManager.getCurrentActivity();
            activity.runOnUiThread(new ToastTask(activity, 2));
            return;
        }
        String result = new JsonSerializer().toJson(riskTxt);
        if (fin) {//最终阶段执行后续逻辑
            // fault is 1 when the audit setting, read with default 0, is 0 or when u163f_2.ᑾ
            // equals 1; otherwise it is 0.
            int fault = (ConfigPreferences.getAudit(0) == 0 || u163f_2.ᑾ == 1) ? 1 : 0;
            int userLocation = ConfigPreferences.getUserLocation() ? 1 : 0;
            // Image-to-image is chosen only when all three conditions hold. For example, audit 1,
            // ᑾ 0, location flag false and label 100 give mode 2. Any other combination records
            // the violation instead.
            if (userLocation == 0 && fault == 0 && riskTxt.result.label == 100) {
                // The reported text is the original words with a suffix saying the request was not
                // blocked and went to image-to-image mode.
                String doubleText = EncoderHelper.concatTwo(words, "(未拦截，符合条件走图生图模式)");
                ossUtils.reportAiImageCheck(param.getTalkId(), String.valueOf(param.getBornPicId()), doubleText, result, fin);
                //发图生图
                presenter.generatePrompt(taskId, param, 2, view);
            } else {
                ossUtils.reportAiImageCheck(param.getTalkId(), String.valueOf(param.getBornPicId()), words, result, fin);
                // Opens the writable database and creates the shared DAO session on first use, so
                // later callers reuse it.
                if (DaoMigrationHelper.daoSession == null) {
                    DaoMigrationHelper.daoSession = MediaHelper.newDaoSession(DatabaseHelper.openWritableDatabase(ActivityTracker.getInstance().application));
                }
                AbstractDao dao = DaoMigrationHelper.daoSession.aiPicDbDataEntityDao;
                // The record is loaded by the born picture id and must exist, because its
                // illegalAnswer field is written without a null check.
                AiPicDbDataEntity aiPicDbData = (AiPicDbDataEntity) dao.load(param.getBornPicId());
                //用逗号拼接风险词作为违规提示
                StringBuilder builder = new StringBuilder();
                List<String> riskWords = riskTxt.result.riskWords;
                if (riskWords != null && riskWords.size() > 0) {
                    for (int i = 0; i < riskTxt.result.riskWords.size(); i++) {
                        String word = riskTxt.result.riskWords.get(i);
                        if (!TextUtils.isEmpty(word)) {
                            builder.append(word);
                            builder.append(",");
                        }
                    }
                }
                // Drops the trailing comma: the words "a", "" and "b" build "a,b," and store
                // "a,b". If no non-empty word is found, a fixed message telling the user the
                // script broke the rules is stored instead.
                if (builder.length() > 0) {
                    aiPicDbData.illegalAnswer = builder.substring(0, builder.length() - 1);
                } else {
                    aiPicDbData.illegalAnswer = "您的剧本已违规，请进行修改或替换";
                }
                String illegalAnswer = aiPicDbData.illegalAnswer;
                dao.update(aiPicDbData);
                ((SinglePicBornTestActivity) view).hideLoading();
            }
        } else {
            // Each partial result is reported with its fin flag before prompt generation starts in
            // mode 0.
            ossUtils.reportAiImageCheck(param.getTalkId(), String.valueOf(param.getBornPicId()), words, result, fin);
            presenter.generatePrompt(taskId, param, 0, view);
        }
    }
}
