/*
 * Holds one shared manager that screens AI reply text against a word list and starts AI chat
 * requests on a background thread. containsSensitiveWord fills its list on first use and then
 * scans it. requestAiReply chooses between two request tasks, depending on whether the V2 script
 * model is on, and hands that task itself and the message list.
 */
package com.tormetra.libaimusic.mgr;

import com.tormetra.baselib.entities.AiBaiduChatMessage;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;

import app.ai.auth.AccessTokenFetcher;
import dispatch.DispatchRunnable;
import app.ai.model.ChatRole;
import app.camera.PoolTask;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public final class AiMusicChatManager {

    public static AiMusicChatManager instance;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static AiMusicChatManager getInstance() {
        if (instance == null)
            instance = new AiMusicChatManager();
        return instance;
    }

    public String[] sensitiveWords;
    public Contact.AiMusicProduceDataView produceDataView;
    public OkHttpClient httpClient;

    /**
     * Returns true for the first listed word found as a substring of content. Text over 200
     * characters returns false without any scan, and null content throws on the length check. For
     * example "请倡导" contains "倡导" and returns true.
     */
    public final boolean containsSensitiveWord(String content) {
        final int MAX_LIMIT = 200;
        if (content.length() > MAX_LIMIT)
            return false;
        // Fills in the default list only when none has been set, so a caller can replace
        // sensitiveWords beforehand.
        if (sensitiveWords == null || sensitiveWords.length == 0) {
            sensitiveWords = new String[]{
                    "倡导", "传播", "不道德", "尊重他人", "积极健康", "攻击性", "不尊重",
                    "低俗", "违背公序良俗", "不适当", "不符合道德规范", "无法为您完成这个需求", "不符合社会价值观",
                    "不适合作为"
            };
        }
        boolean contains = false;
        for (String sensitiveWord : sensitiveWords) {
            if (content.contains(sensitiveWord)) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    public final void requestAiReply(String content, List<AiBaiduChatMessage> messages) {
        if (UserManage.isScriptModelV2On()) {
            AiBaiduChatMessage message = new AiBaiduChatMessage();
            message.role = ChatRole.System.role;
            message.content = content;
            StringBuilder text = new StringBuilder();

            // Inserting at index 0 puts the system prompt ahead of the conversation and changes
            // the caller's list in place.
            messages.add(0, message);
            Executors.newCachedThreadPool().execute(new DispatchRunnable(this, messages, text, 12));
        } else {
            AccessTokenFetcher resultBean = new AccessTokenFetcher();
            ExecutorService service = Executors.newCachedThreadPool();
            service.execute(new PoolTask(this, resultBean, messages, content, 2));
        }
    }
}
