/*
 * Singleton that turns an image description into an English stable-diffusion prompt through a chat
 * model and stores the outcome on the picture's AiPicDbDataEntity. Requests run on background
 * executors, and the streamed chunks come back through handleStreamResult. That method accumulates
 * them into the shared resultText field, and only checkPromptSafety clears that field. Violations
 * are caught both by a local text check and by AliOssWarnCheckUtils; a hit marks the entity
 * illegal, cancels calls on activeClient and reports a risk check. Surviving text has its reported
 * risk words stripped before it is saved as picPikEnPrompt.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import app.tasks.TaskRunnable;

import android.app.Activity;
import android.support.v4.media.DatabaseHelper;
import android.support.v4.media.PhotoViewListener;
import android.text.TextUtils;

import model.BgmVoiceModel;
import callbacks.CheckCallback;
import app.ai.auth.AccessTokenFetcher;
import converter.JsonConverter;
import app.AppLifecycleManager;
import picborn.PicBornListener;
import app.ai.model.AiScene;
import app.ai.model.ChatRole;
import app.ai.model.ResultCode;
import timeformat.TimeFormatter;

import com.tormetra.baselib.entities.AiBaiduChatMessage;
import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.entities.AiPicDbDataEntity;
import com.tormetra.baselib.entities.PicPikParam;
import com.tormetra.baselib.entities.WarnCheckEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.MultiTaskRunnable;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.presenters.AliOssWarnCheckUtils;
import com.tormetra.baselib.presenters.ToastTask;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.ExecutorHolder;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.ui.test.SinglePicBornTestActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public final class PicPromptManager {
    /**
     * The instance is created on the first getInstance call and reused afterwards, so every caller
     * shares the resultText and activeClient fields.
     */
    public static PicPromptManager instance;
    
    public String prompt;
    public OkHttpClient httpClient;
    public OkHttpClient activeClient;
    /**
     * Holds the streamed answer for the current prompt, built up chunk by chunk; it is cleared
     * only in checkPromptSafety.
     */
    public String resultText;
    public Contact.MivoViaScriptDataView dataView;
    /**
     * This list is filled on the first containsRiskWord call when it is null or empty.
     */
    public String[] riskWordList;

    public static PicPromptManager getInstance() {
        if (instance == null) {
            instance = new PicPromptManager();
        }
        return instance;
    }

    public final void setDataView(Contact.MivoViaScriptDataView dataView) {
        this.dataView = dataView;
    }
    
    /**
     * When type is non-zero, no request is made and handleStreamResult runs with a null stream
     * result, which only loads the entity. Type 0 wraps the description in 【】 followed by the
     * fixed instruction, stores that command on param, and sends it as a single user message. Each
     * call creates a new cached thread pool.
     */
    public final void generatePrompt(String description, final PicPikParam param, final int type, final PicBornListener listener) {
        if (type != 0) {
            handleStreamResult(description, null, param, listener);
            return;
        }
        prompt = "【"
                + description
                + "】为前面这个画面写stable diffusion的prompt，所有prompt都是英文，多个prompt用英文逗号连接，中间不包含任何换行符的prompt作为最终结果且不包含任何说明和解释，同时你需要根据画面添加背景、场景的prompt，结果以Json的形式返回，Json的结构为{\"promptContent\":\"\"} 其中promptContent指的是返回的内容。";
        List<AiBaiduChatMessage> messages = new ArrayList<>();
        final AiBaiduChatMessage message = new AiBaiduChatMessage();
        message.role = ChatRole.User.role;
        message.content = prompt;
        param.setCreatePromptCommand(prompt);
        messages.add(message);
        AccessTokenFetcher holder = new AccessTokenFetcher();
        Executors.newCachedThreadPool().execute(new MultiTaskRunnable(this, holder, listener, messages, description, param));
    }

    /**
     * Sends the messages on the shared executor through TaskRunnable with mode 3.
     */
    public final void requestChat(final String description, List messages) {
        AccessTokenFetcher task = new AccessTokenFetcher();
        ExecutorHolder.getInstance().getExecutor().execute(new TaskRunnable(this, task, messages, description, 3));
    }
    
    /**
     * When script model V2 is off, this falls back to requestChat. Otherwise the description
     * becomes a system message inserted at index 0 of the caller's own list, so that list is
     * changed in place.
     */
    public final void sendChat(final String description, List messages) {
        if (!UserManage.isScriptModelV2On()) {
            requestChat(description, messages);
            return;
        }
        AiBaiduChatMessage systemMessage = new AiBaiduChatMessage();
        systemMessage.role = ChatRole.System.role;
        systemMessage.content = description;
        StringBuilder builder = new StringBuilder();
        messages.add(0, systemMessage);
        ExecutorHolder.getInstance().getExecutor().execute(new app.media.ui.TaskRunnable(this, messages, builder, 7));
    }
    
    public final void checkPromptSafety(final String description, final PicPikParam param, final PicBornListener listener) {
        // Clearing resultText first means a retry started from a truncated stream collects its
        // answer from empty text.
        resultText = "";
        final AliOssWarnCheckUtils ossUtils = TimeFormatter.createOssUtils(new BgmVoiceModel());
        PicBornWarnCheckCallback checkCallback = new PicBornWarnCheckCallback(this, listener, ossUtils, param, description);
        AliOssWarnCheckUtils.checkText(AiScene.AiDraw.id, checkCallback, description);
    }
    
    public final boolean containsRiskWord(final String text) {
        // Text longer than 200 characters returns false without any word check; a 201-character
        // text containing "低俗" is not flagged.
        if (text.length() > 200) {
            return false;
        }
        if (riskWordList == null || riskWordList.length == 0) {
            riskWordList = new String[]{
                "倡导", "传播", "不道德", "尊重他人", "积极健康", "攻击性", "不尊重",
                "低俗", "违背公序良俗", "不适当", "不符合道德规范", "无法为您完成这个需求",
                "不符合社会价值观", "不适合作为"
            };
        }
        // A plain substring scan that returns on the first hit; for example, text containing "不适当"
        // returns true as soon as that entry is reached.
        int i = 0;
        while (i < riskWordList.length) {
            String[] strArr = riskWordList;
            if (!text.contains(strArr[i])) {
                i++;
            } else {
                return true;
            }
        }
        return false;
    }
    
    /**
     * listener must be a SinglePicBornTestActivity, because the violation paths cast it to hide
     * loading. The entity is loaded by bornPicId and is updated in place across all branches.
     */
    public final void handleStreamResult(final String description, AiBaiduChatStreamResult streamResult, final PicPikParam param, final PicBornListener listener) {
        String hintMessage = AppLifecycleManager.application.getString(R.string.resource_illegal_hint2_ids);
        final AiPicDbDataEntity dataEntity = DaoMigrationHelper.loadAiPicDbDataEntity(param.getBornPicId());
        if (streamResult == null) {
            dataEntity._id.longValue();
        } else {
            // Violation checks run on the accumulated text, so a banned phrase split across two
            // chunks is still caught once both have arrived.
            resultText += streamResult.result;
            if (UserManage.containsViolationText(resultText)) {
                dataEntity.isPicIllegal = true;
                dataEntity.illegalAnswer = hintMessage;
                ((SinglePicBornTestActivity) listener).hideLoading();
                if (activeClient != null) {
                    // Cancelling every call on activeClient stops the rest of the stream after a
                    // violation.
                    activeClient.dispatcher().cancelAll();
                }
                DaoMigrationHelper.getAiPicDbDataEntityDao().update(dataEntity);
                submitRiskCheck(description, param, hintMessage);
            } else {
                // Chunks that are not the last only accumulate text; the saving and checking below
                // happen once, on the final chunk.
                if (streamResult.is_end) {
                    // A reply cut off for length restarts the flow through checkPromptSafety,
                    // which discards the partial text already collected.
                    if (streamResult.is_truncated && streamResult.finish_reason.equals("length")) {
                        checkPromptSafety(description, param, listener);
                    } else {
                        dataEntity.picPikPrompt = description;
                        if (streamResult.need_clear_history) {
                            dataEntity.isPicIllegal = true;
                            dataEntity.illegalAnswer = hintMessage;
                            ((SinglePicBornTestActivity) listener).hideLoading();
                            submitRiskCheck(description, param, hintMessage);
                            UserManage.reportAction(AppLifecycleManager.application, "singlePromptFail", "&msg=" + PlaybackStats.encodeUrl("违规") + "&way=refreshPromptData");
                            DaoMigrationHelper.getAiPicDbDataEntityDao().update(dataEntity);
                        } else {
                            // The text is captured here for the remote check, while the callback
                            // later edits the live field, which a restarted stream could have
                            // reset in the meantime.
                            final String responseText = resultText;
                            CheckCallback callback = new CheckCallback() {
                                @Override
                                public final void onCheckTxtCallback(int code, WarnCheckEntity result, String promptContent, boolean isIllegal) {
                                    super.onCheckTxtCallback(code, result, promptContent, isIllegal);
                                    // A network error only hides loading, and a null result shows
                                    // ToastTask type 2; in both cases the entity is left unsaved.
                                    if (code == ResultCode.NetworkError.code) {
                                        ((SinglePicBornTestActivity) listener).hideLoading();
                                    } else if (result == null) {
                                        Activity currentActivity = AppLifecycleManager.getCurrentActivity();
                                        currentActivity.runOnUiThread(new ToastTask(currentActivity, 2));
                                    } else {
                                        AliOssWarnCheckUtils ossUtils = TimeFormatter.createOssUtils(new BgmVoiceModel());
                                        String checkJson = new JsonConverter().toJson(result);
                                        ossUtils.reportAiImageCheck(param.getTalkId(), String.valueOf(param.getBornPicId()), promptContent, checkJson, isIllegal);
                                        dataEntity.isPicIllegal = isIllegal;
                                        // Each reported risk word is removed from resultText, and
                                        // comma-joined entries are split first. For example, "a,b"
                                        // removes both "a" and "b". Every word is matched as
                                        // plain text.
                                        if (isIllegal && result.result.riskWords != null && result.result.riskWords.size() > 0) {
                                            for (int i = 0; i < result.result.riskWords.size(); i++) {
                                                String riskWord = result.result.riskWords.get(i);
                                                if (!TextUtils.isEmpty(riskWord)) {
                                                    if (riskWord.contains(",")) {
                                                        String[] split = riskWord.split(",");
                                                        for (String s : split) {
                                                            PicPromptManager picPromptManager = PicPromptManager.this;
                                                            picPromptManager.resultText = picPromptManager.resultText.replace(s, "");
                                                        }
                                                    } else {
                                                        PicPromptManager picPromptManager2 = PicPromptManager.this;
                                                        picPromptManager2.resultText = picPromptManager2.resultText.replace(riskWord, "");
                                                    }
                                                }
                                            }
                                        }
                                        // The English prompt is saved after risk-word removal, so
                                        // it can be shorter than what the model returned.
                                        dataEntity.picPikEnPrompt = PicPromptManager.this.resultText;
                                        dataEntity._id.longValue();
                                        param.getCreatePromptCommand();
                                        // Lazily open the shared dao session before saving
                                        if (DaoMigrationHelper.daoSession == null) {
                                            DaoMigrationHelper.daoSession = PhotoViewListener.newDaoSession(DatabaseHelper.openWritableDatabase(ActivityTracker.getInstance().application));
                                        }
                                        // This save also persists picPikPrompt and isPicIllegal,
                                        // which were set earlier on the same entity.
                                        DaoMigrationHelper.daoSession.aiPicDbDataEntityDao.update(dataEntity);
                                    }
                                }
                            };
                            AliOssWarnCheckUtils.checkText(AiScene.AiDraw.id, callback, responseText);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Builds a WarnCheckEntity whose only risk word is the given reason text, serializes it, and
     * reports it as illegal against the talk and picture ids in param.
     */
    public static void submitRiskCheck(String promptText, PicPikParam param, String reason) {
        AliOssWarnCheckUtils ossUtils = TimeFormatter.createOssUtils(new BgmVoiceModel());
        WarnCheckEntity check = new WarnCheckEntity();
        check.result = new WarnCheckEntity.ResultDTO();
        ArrayList<String> riskWords = new ArrayList<>();
        riskWords.add(reason);
        check.result.riskWords = riskWords;
        String checkJson = new JsonConverter().toJson(check);
        ossUtils.reportAiImageCheck(param.getTalkId(), String.valueOf(param.getBornPicId()), promptText, checkJson, true);
    }
}
