package com.tormetra.deepvideoAIgenerator.utils;

import android.text.TextUtils;
import android.util.Log;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.mgr.UserManage;

import java.io.BufferedReader;
import java.io.IOException;

import json.JsonArrayWrapper;
import json.JsonObjectWrapper;
import json.JsonParser;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reply of one v2 send_msg request (the deep-thinking models). The answer streams as "data:"
 * lines in the chat-completions chunk form: choices[0].delta holds the answer text in content and
 * the thinking text in reasoning_content, and choices[0].finish_reason ends it. Every chunk is
 * passed on as it comes; the entity's finishReason and sdkBackFinish are set before the last one,
 * so the callback can tell it apart. Failures go to onChatDone.
 */
public final class ChatConnectCallback implements Callback {
    public final int channel;
    public final ChatDialogueEntity entity;
    public final ChatSendUtils.ChatReplyCallback callback;

    public ChatConnectCallback(int channel, ChatDialogueEntity entity, ChatSendUtils.ChatReplyCallback callback) {
        this.channel = channel;
        this.entity = entity;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        UserManage.reportRequestError("send_msg_v2", e.getMessage());
        callback.onChatDone();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ResponseBody body = response.body();
        if (body == null) {
            callback.onChatDone();
            return;
        }
        try (BufferedReader reader = new BufferedReader(body.charStream())) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (TextUtils.isEmpty(line.trim())) {
                    continue;
                }
                if (!line.startsWith("data:")) {
                    Log.d("AiChatLog", "send_msg v2 error reply (model " + channel + "): " + line);
                    UserManage.reportRequestError("send_msg_v2", line);
                    callback.onChatDone();
                    return;
                }
                String data = line.substring("data:".length()).trim();
                if (data.contains("[DONE]")) {
                    // A stream that ends without a finish reason is closed here.
                    if (!entity.sdkBackFinish) {
                        entity.sdkBackFinish = true;
                        callback.onChatReply("", "", entity);
                    }
                    break;
                }
                JsonObjectWrapper chunk = JsonParser.parse(data);
                JsonArrayWrapper choices = chunk == null ? null : chunk.getArray("choices");
                if (choices == null || choices.size() == 0) {
                    continue;
                }
                JsonObjectWrapper choice = (JsonObjectWrapper) choices.get(0);
                JsonObjectWrapper delta = choice.getObject("delta");
                String content = delta == null ? null : delta.getString("content");
                String think = delta == null ? null : delta.getString("reasoning_content");
                String finishReason = choice.getString("finish_reason");
                if (!TextUtils.isEmpty(finishReason)) {
                    entity.finishReason = finishReason;
                    entity.sdkBackFinish = true;
                }
                callback.onChatReply(content == null ? "" : content, think == null ? "" : think, entity);
                if (entity.sdkBackFinish) {
                    break;
                }
            }
        } catch (IOException | RuntimeException e) {
            UserManage.reportRequestError("send_msg_v2", String.valueOf(e.getMessage()));
            callback.onChatDone();
        } finally {
            body.close();
        }
    }
}
