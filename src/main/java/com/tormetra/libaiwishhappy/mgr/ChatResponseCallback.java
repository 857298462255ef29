/*
 * Reads an OkHttp streaming chat reply line by line on OkHttp's callback thread and turns each
 * "data:" chunk into a result for one StreamResultListener. The listener gets at most one closing
 * report per response: a success chunk flagged is_end, a failure, or a network error. Reading
 * stops right after that report.
 */
package com.tormetra.libaiwishhappy.mgr;

import android.text.TextUtils;

import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.entities.AiDoubaoChatApiStreamResult;
import com.tormetra.baselib.mgr.UserManage;

import java.io.BufferedReader;
import java.io.IOException;

import app.ai.model.ResultCode;
import json.JsonParser;
import listeners.StreamResultListener;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Streamed answer of the Doubao chat completion: each "data:" line is a chunk whose delta content
 * goes to the callback as an AiBaiduChatStreamResult; "data: [DONE]" or a finish reason ends it. A
 * line that is not data is the service's error reply and fails the answer; a failed or cut request
 * is a network error.
 */
public final class ChatResponseCallback implements Callback {
    public final StreamResultListener callback;
    public final JsonParser jsonParser;

    public ChatResponseCallback(StreamResultListener callback, JsonParser jsonParser) {
        this.callback = callback;
        this.jsonParser = jsonParser;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // Transport failures arrive before any line is read, so the listener gets NetworkError
        // with no chunk.
        callback.onStreamResult(ResultCode.NetworkError.code, null);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ResponseBody body = response.body();
        // Without a body there is nothing to stream, so Failure is reported instead of leaving the
        // listener waiting.
        if (body == null) {
            callback.onStreamResult(ResultCode.Failure.code, null);
            return;
        }
        // try-with-resources closes the reader, and with it the body stream, on every exit,
        // including the early returns below.
        try (BufferedReader reader = new BufferedReader(body.charStream())) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank or whitespace-only lines separate stream events and carry no data.
                if (TextUtils.isEmpty(line.trim())) {
                    continue;
                }
                if (!line.startsWith("data:")) {
                    // The raw line is reported under the "doubao_wish_chat" tag, and then the
                    // stream is abandoned without reading the remaining lines.
                    UserManage.reportRequestError("doubao_wish_chat", line);
                    callback.onStreamResult(ResultCode.Failure.code, null);
                    return;
                }
                // Drops the prefix and the spaces around it, so "data: [DONE]" becomes "[DONE]",
                // which the next check matches.
                String data = line.substring("data:".length()).trim();
                AiBaiduChatStreamResult chunk = new AiBaiduChatStreamResult();
                if ("[DONE]".equals(data)) {
                    chunk.result = "";
                    chunk.is_end = true;
                    callback.onStreamResult(ResultCode.Success.code, chunk);
                    return;
                }
                AiDoubaoChatApiStreamResult apiResult = JsonParser.fromJson(AiDoubaoChatApiStreamResult.class, data);
                // Chunks that do not parse or carry no choices are skipped without telling the
                // listener. Only the first choice of a chunk is ever used.
                if (apiResult == null || apiResult.choices == null || apiResult.choices.isEmpty()) {
                    continue;
                }
                AiDoubaoChatApiStreamResult.ChoicesBean choice = apiResult.choices.get(0);
                // A missing delta or content becomes an empty string, so a success report never
                // carries a null result.
                chunk.result = choice.delta != null && choice.delta.content != null ? choice.delta.content : "";
                chunk.finish_reason = choice.finish_reason;
                // Any non-empty finish reason, such as "stop", marks the last chunk, and the
                // return below then ends reading even if lines remain.
                chunk.is_end = !TextUtils.isEmpty(choice.finish_reason);
                callback.onStreamResult(ResultCode.Success.code, chunk);
                if (chunk.is_end) {
                    return;
                }
            }
        } catch (IOException | RuntimeException e) {
            // Read errors and runtime exceptions thrown while parsing both reach the listener as
            // NetworkError.
            callback.onStreamResult(ResultCode.NetworkError.code, null);
        }
    }
}
