package com.tormetra.libaippt.mgr;

import com.tormetra.baselib.entities.AiBaiduChatMessage;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;

import java.util.List;
import java.util.concurrent.Executors;

import app.ai.auth.AccessTokenFetcher;
import app.ai.model.ChatRole;
import app.tasks.SwitchTask;
import app.tasks.TaskRunnable;

/**
 * Asks the chat model for the PPT outline and streams the answer to answerView
 * (onAiAnswerResult). httpClient is the client of the running request, kept so the page can
 * cancel it.
 */
public final class AiChatRequester {

    public static AiChatRequester instance;

    public static AiChatRequester getInstance() {
        if (instance == null) {
            instance = new AiChatRequester();
        }
        return instance;
    }

    public Contact.AiAnswerDataView answerView;
    public okhttp3.OkHttpClient httpClient;

    /**
     * With the V2 script model on, the system prompt becomes a system message at index 0 of the
     * caller's list and the Doubao chat is asked (SwitchTask case 9); otherwise the Wenxin chat is
     * asked with the prompt as its "system" field (TaskRunnable case 4). Both run off the main
     * thread.
     */
    public final void askAi(String systemPrompt, List<AiBaiduChatMessage> messages) {
        if (UserManage.isScriptModelV2On()) {
            AiBaiduChatMessage message = new AiBaiduChatMessage();
            message.role = ChatRole.System.role;
            message.content = systemPrompt;
            messages.add(0, message);
            Executors.newCachedThreadPool().execute(new SwitchTask(this, messages, new StringBuilder(), 9));
        } else {
            Executors.newCachedThreadPool().execute(new TaskRunnable(this, new AccessTokenFetcher(), messages, systemPrompt, 4));
        }
    }
}
