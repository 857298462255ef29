package com.tormetra.deepvideoAIgenerator.manage;

import callbacks.CheckCallback;
import converter.JsonConverter;
import app.AppLifecycleManager;
import picborn.PicBornListener;
import app.ai.model.ResultCode;

import com.tormetra.baselib.entities.AiPicDbDataEntity;
import com.tormetra.baselib.entities.PicPikParam;
import com.tormetra.baselib.entities.WarnCheckEntity;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.presenters.AliOssWarnCheckUtils;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.ui.test.SinglePicBornTestActivity;

/**
 * Text audit of the user's own description, started by checkPromptSafety when the prompt answer
 * came back cut off for length. A clean description asks for the prompt again; a risky one marks
 * the picture illegal instead.
 */
public final class PicBornWarnCheckCallback extends CheckCallback {
    public final PicPromptManager owner;
    public final PicBornListener listener;
    public final AliOssWarnCheckUtils ossUtils;
    public final PicPikParam param;
    public final String description;

    public PicBornWarnCheckCallback(PicPromptManager owner, PicBornListener listener, AliOssWarnCheckUtils ossUtils, PicPikParam param, String description) {
        this.owner = owner;
        this.listener = listener;
        this.ossUtils = ossUtils;
        this.param = param;
        this.description = description;
    }

    @Override
    public final void onCheckTxtCallback(int code, WarnCheckEntity result, String promptContent, boolean isIllegal) {
        super.onCheckTxtCallback(code, result, promptContent, isIllegal);
        // A network error only hides the loading view; nothing is saved or retried.
        if (code == ResultCode.NetworkError.code) {
            ((SinglePicBornTestActivity) listener).hideLoading();
            return;
        }
        // The audit result is reported for the picture whenever the server sent one.
        if (result != null) {
            ossUtils.reportAiImageCheck(param.getTalkId(), String.valueOf(param.getBornPicId()), promptContent,
                    new JsonConverter().toJson(result), isIllegal);
        }
        if (isIllegal) {
            // The picture's row must exist, as in handleStreamResult.
            String hintMessage = AppLifecycleManager.application.getString(R.string.resource_illegal_hint2_ids);
            AiPicDbDataEntity dataEntity = DaoMigrationHelper.loadAiPicDbDataEntity(param.getBornPicId());
            dataEntity.isPicIllegal = true;
            dataEntity.illegalAnswer = hintMessage;
            ((SinglePicBornTestActivity) listener).hideLoading();
            DaoMigrationHelper.getAiPicDbDataEntityDao().update(dataEntity);
        } else {
            // The description passed: the prompt is asked for again from the start.
            owner.generatePrompt(description, param, 0, listener);
        }
    }
}
