/*
 * Reads the reply on the OkHttp callback thread and turns each line into at most one answerView
 * call. A stream that ends without an is_end chunk or an error line leaves the page with no final
 * callback.
 */
package com.tormetra.libaippt.mgr;

import android.text.TextUtils;

import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;

import app.ai.message.ChatMessageSerializer;
import app.ai.model.ResultCode;
import json.JsonParser;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Streamed answer of the PPT outline request on the Wenxin chat: each "data:" line is an
 * AiBaiduChatStreamResult chunk and goes to the requester's answerView as it comes. A line that is
 * not data is the service's error reply and ends the answer as a failure; a failed or cut request
 * is a network error.
 */
public final class PptOutlineWenxinCallback implements Callback {
    public final AiChatRequester owner;
    public final List messages;
    public final ChatMessageSerializer serializer;

    public PptOutlineWenxinCallback(AiChatRequester owner, List messages, ChatMessageSerializer serializer) {
        this.owner = owner;
        this.messages = messages;
        this.serializer = serializer;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // A request that never got a reply is reported as NetworkError, with the exception text as
        // the message.
        Contact.AiAnswerDataView view = owner.answerView;
        if (view != null) {
            view.onAiAnswerResult(ResultCode.NetworkError.code, null, "", e.toString(), messages);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ResponseBody body = response.body();
        // With no body, the method returns without any callback to the page.
        if (body == null) {
            return;
        }
        // try-with-resources closes the reader, and with it the body's character stream, on every
        // exit path.
        try (BufferedReader reader = new BufferedReader(body.charStream())) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank and whitespace-only separator lines between stream events are skipped.
                if (TextUtils.isEmpty(line.trim())) {
                    continue;
                }
                // answerView is read again for each line, so a page that clears it mid-stream
                // stops getting results while reading goes on.
                Contact.AiAnswerDataView view = owner.answerView;
                if (!line.startsWith("data:")) {
                    UserManage.reportRequestError("wenxin_ppt_outline", line);
                    if (view != null) {
                        view.onAiAnswerResult(ResultCode.Failure.code, null, "", line, messages);
                    }
                    // The return stops reading after one failure callback, so a multi-line error
                    // reply is reported only by its first line.
                    return;
                }
                // The prefix is cut and the rest trimmed, so "data: {...}" parses as "{...}".
                AiBaiduChatStreamResult chunk = JsonParser.fromJson(AiBaiduChatStreamResult.class,
                        line.substring("data:".length()).trim());
                // A chunk that fails to parse is skipped instead of ending the answer.
                if (chunk == null || view == null) {
                    continue;
                }
                view.onAiAnswerResult(ResultCode.Success.code, chunk, chunk.result == null ? "" : chunk.result, "", messages);
                // is_end stops reading even if more lines follow.
                if (chunk.is_end) {
                    break;
                }
            }
        } catch (IOException | RuntimeException e) {
            Contact.AiAnswerDataView view = owner.answerView;
            if (view != null) {
                view.onAiAnswerResult(ResultCode.NetworkError.code, null, "", String.valueOf(e.getMessage()), messages);
            }
        }
    }
}
