/*
 * Builds one streaming chat-completion request and sends it without blocking. run serializes the
 * message list with JsonParser, passes the result through HistoryEntityCodec.decode, and puts it
 * into a JSON body together with the stream flag and the model name taken from UserManage. It then
 * builds a fresh OkHttpClient, stores it on the task manager and enqueues the call, so run returns
 * before any reply arrives and each run replaces the previous client. ChatResponseCallback
 * receives the response; it is built with the caller's StreamResultListener and the same
 * JsonParser.
 */
package com.tormetra.libaiwishhappy.mgr;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.ServerAddressInterceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import codec.HistoryEntityCodec;
import codec.JsonBody;

import json.JsonParser;

import listeners.StreamResultListener;

public final class ChatCompletionTask implements Runnable {
    public final AiCalsaRixTaskManager taskManager;
    public final List messages;
    public final HttpLoggingInterceptor loggingInterceptor;
    public final StreamResultListener callback;

    public ChatCompletionTask(
            AiCalsaRixTaskManager taskManager,
            List messages,
            HttpLoggingInterceptor loggingInterceptor,
            StreamResultListener callback
    ) {
        this.taskManager = taskManager;
        this.messages = messages;
        this.loggingInterceptor = loggingInterceptor;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Build the streaming chat request from the message history
        JsonParser jsonParser = new JsonParser();
        String messagesJson = jsonParser.toJson(messages);
        JsonBody jsonBody = new JsonBody();
        // JsonBody.put takes the value first and the key second.
        jsonBody.put(HistoryEntityCodec.decode(messagesJson), "messages");
        jsonBody.put(Boolean.TRUE, "stream");
        jsonBody.put(UserManage.getInstance().douBaoModel, "model");
        RequestBody body = RequestBody.create(jsonBody.toJsonString(), MediaType.parse("application/json"));
        Request request = new Request.Builder().addHeader("Content-Type", "application/json")
                .addHeader("User-Agent", DataService.getUserAgent())
                .header("Authorization", "Bearer YOUR_API_KEY")
                .url("https://ark.cn-beijing.volces.com/api/v3/chat/completions").post(body).build();
        // OkHttp runs application interceptors in the order they are added, so the logging
        // interceptor sees the request after ServerAddressInterceptor has handled it.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(new ServerAddressInterceptor()).addInterceptor(loggingInterceptor);
        // 60000 ms is 60 seconds, applied to connect, write and read; the read timeout counts per
        // read, so a stream that stalls longer than that fails.
        long timeout = 60000;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // The client is kept on the manager so the call can be cancelled later
        (taskManager.httpClient = builder.connectTimeout(timeout, unit).writeTimeout(timeout, unit).readTimeout(timeout, unit).build())
                .newCall(request).enqueue(new ChatResponseCallback(callback, jsonParser));
    }
}
