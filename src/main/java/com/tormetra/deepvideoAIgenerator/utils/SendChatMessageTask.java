/*
 * run builds one form from the dialogue entity and the acsparam value and posts it with a new
 * OkHttpClient that carries ServerAddressInterceptor. The call is enqueued, so run returns at once
 * and never reads the reply itself. All fields are final and only read through locals, so running
 * the same task again resends the same question.
 */
package com.tormetra.deepvideoAIgenerator.utils;

import android.content.Context;
import android.util.Log;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.ServerAddressInterceptor;
import com.tormetra.baselib.utils.CommonUtils;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Posts one chat question as a form to send_msg. The reply is handled asynchronously by
 * ChatReplyStreamCallback with the given reply list and adapter target.
 */
public final class SendChatMessageTask implements Runnable {
    /**
     * Sent unchanged as the acsparam form field.
     */
    public final String acsParam;
    public final ChatSendUtils.ChatAdapterTarget callback;
    public final Context context;
    public final ChatDialogueEntity entity;
    /**
     * Raw list handed straight on to ChatReplyStreamCallback; this class never reads or changes
     * it.
     */
    public final List replyList;

    public SendChatMessageTask(ChatDialogueEntity chatDialogueEntity, String str, Context context, List list, ChatSendUtils.ChatAdapterTarget chatAdapterTarget) {
        this.entity = chatDialogueEntity;
        this.acsParam = str;
        this.context = context;
        this.replyList = list;
        this.callback = chatAdapterTarget;
    }

    @Override
    public final void run() {
        ChatDialogueEntity entity = this.entity;
        String acsParam = this.acsParam;
        Context context = this.context;
        List replyList = this.replyList;
        ChatSendUtils.ChatAdapterTarget callback = this.callback;
        // Logs the question before encoding; only the copy placed in the form goes through
        // CommonUtils.encode.
        Log.d("====\u8bf7\u6c42\u53c2\u6570=000====", entity.getQuestion());
        // chatId becomes text through string concatenation, so 42 is sent as "42"; appCode is a
        // fixed value.
        FormBody body = new FormBody.Builder().add("acsparam", acsParam).add("appCode", "deepvideoai")
                .add("chatId", "" + entity.getChatId()).add("sceneKey", entity.getChatScenekey())
                .add("userMsg", CommonUtils.encode(entity.getQuestion())).build();
        String url = "https://api.example".concat("/papp/ai_box/send_msg");
        Request request = new Request.Builder().addHeader("User-Agent", DataService.getUserAgent())
                .addHeader("Content-Type", "application/json").post(body).url(url).build();
        // enqueue runs the request off the calling thread, and OkHttp delivers the result to
        // ChatReplyStreamCallback on its own background thread, not the UI thread.
        new OkHttpClient.Builder().addInterceptor(new ServerAddressInterceptor()).build().newCall(request).enqueue(new ChatReplyStreamCallback(context, replyList, callback));
    }
}
