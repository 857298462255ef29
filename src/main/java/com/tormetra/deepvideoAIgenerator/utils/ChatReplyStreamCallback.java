package com.tormetra.deepvideoAIgenerator.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.mgr.UserManage;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;

import json.JsonParser;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reply of one send_msg question. The answer streams as "data:" lines, each an
 * AiBaiduChatStreamResult chunk; the target gets the whole answer so far with the chunk's finish
 * reason and end flag, so its last call carries the full answer. A failed request, an unreadable
 * stream or a line that is not data (the server's error reply) goes to onChatBackError.
 */
public final class ChatReplyStreamCallback implements Callback {
    public final Context context;
    /** The conversation the question was asked in; its last entry is the question. */
    public final List replyList;
    public final ChatSendUtils.ChatAdapterTarget target;

    public ChatReplyStreamCallback(Context context, List replyList, ChatSendUtils.ChatAdapterTarget target) {
        this.context = context;
        this.replyList = replyList;
        this.target = target;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        UserManage.reportRequestError("send_msg", e.getMessage());
        target.onChatBackError();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ResponseBody body = response.body();
        if (body == null) {
            target.onChatBackError();
            return;
        }
        StringBuilder answer = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(body.charStream())) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (TextUtils.isEmpty(line.trim())) {
                    continue;
                }
                if (!line.startsWith("data:")) {
                    Log.d("AiChatLog", "send_msg error reply: " + line);
                    UserManage.reportRequestError("send_msg", line);
                    target.onChatBackError();
                    return;
                }
                String data = line.substring("data:".length()).trim();
                if (data.contains("[DONE]")) {
                    break;
                }
                AiBaiduChatStreamResult chunk = JsonParser.fromJson(AiBaiduChatStreamResult.class, data);
                if (chunk == null) {
                    continue;
                }
                if (chunk.result != null) {
                    answer.append(chunk.result);
                }
                target.onChatReply(answer.toString(), chunk.finish_reason == null ? "" : chunk.finish_reason, chunk.is_end);
                if (chunk.is_end) {
                    break;
                }
            }
        } catch (IOException | RuntimeException e) {
            // A cut stream or a chunk that is not JSON ends the reply as an error.
            UserManage.reportRequestError("send_msg", String.valueOf(e.getMessage()));
            target.onChatBackError();
        } finally {
            body.close();
        }
    }
}
