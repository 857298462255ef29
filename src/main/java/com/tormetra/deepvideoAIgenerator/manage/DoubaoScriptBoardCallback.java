/*
 * Turns an OkHttp streaming reply into a run of onScriptBoardResult calls on the manager's current
 * dataView. Each call carries the request's messages back with it. The caller owns builder, which
 * gathers the whole answer text as chunks arrive; it is only appended to here, never reset.
 * dataView is read afresh for each line, so a view cleared or swapped mid-stream stops getting
 * chunks, or the new view gets the rest. Everything runs on OkHttp's thread except the busy toast,
 * which is posted to the main looper.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.entities.AiDoubaoChatApiStreamResult;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;

import app.ai.model.ResultCode;
import json.JsonParser;
import serializer.JsonSerializer;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Streamed answer of the script-board request on the Doubao model (script model V2): each
 * "data:" line's delta content is appended to builder and goes to the manager's dataView as an
 * AiBaiduChatStreamResult chunk, as the wenxin answer does (WenxinScriptBoardCallback); "data:
 * [DONE]" or a finish reason ends it. HTTP 429 (too many users) shows the busy toast
 * (manage.UiActionRunnable 0); any other non-data line fails the answer; a failed or cut request
 * is a network error.
 */
public final class DoubaoScriptBoardCallback implements Callback {
    public final PicPromptManager owner;
    public final List messages;
    public final JsonSerializer serializer;
    public final StringBuilder builder;

    public DoubaoScriptBoardCallback(PicPromptManager owner, List messages, JsonSerializer serializer, StringBuilder builder) {
        this.owner = owner;
        this.messages = messages;
        this.serializer = serializer;
        this.builder = builder;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        Contact.MivoViaScriptDataView view = owner.dataView;
        if (view != null) {
            view.onScriptBoardResult(ResultCode.NetworkError.code, null, "", e.toString(), messages);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ResponseBody body = response.body();
        // A 429 still falls through and reads the body, so a line it carries can also report a
        // failure after the toast.
        if (response.code() == 429) {
            new Handler(Looper.getMainLooper()).post(new UiActionRunnable(0, this));
        }
        if (body == null) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(body.charStream())) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines, such as those between server-sent events, are skipped.
                if (TextUtils.isEmpty(line.trim())) {
                    continue;
                }
                Contact.MivoViaScriptDataView view = owner.dataView;
                if (!line.startsWith("data:")) {
                    UserManage.reportRequestError("doubao_script_board", line);
                    if (view != null) {
                        view.onScriptBoardResult(ResultCode.Failure.code, null, "", line, messages);
                    }
                    return;
                }
                // Example: "data: [DONE]" becomes "[DONE]" once the prefix is cut and the rest
                // trimmed.
                String data = line.substring("data:".length()).trim();
                AiBaiduChatStreamResult chunk = new AiBaiduChatStreamResult();
                if ("[DONE]".equals(data)) {
                    chunk.result = "";
                    chunk.is_end = true;
                } else {
                    AiDoubaoChatApiStreamResult apiResult = JsonParser.fromJson(AiDoubaoChatApiStreamResult.class, data);
                    // A chunk that parses to nothing or has no choices is dropped without ending
                    // the stream.
                    if (apiResult == null || apiResult.choices == null || apiResult.choices.isEmpty()) {
                        continue;
                    }
                    AiDoubaoChatApiStreamResult.ChoicesBean choice = apiResult.choices.get(0);
                    // A missing delta or content counts as empty text, so a last chunk holding
                    // only a finish reason still reaches builder and the view.
                    chunk.result = choice.delta != null && choice.delta.content != null ? choice.delta.content : "";
                    chunk.finish_reason = choice.finish_reason;
                    chunk.is_end = !TextUtils.isEmpty(choice.finish_reason);
                }
                // Appended before the view hears of the chunk, so builder already includes it
                // during the callback.
                builder.append(chunk.result);
                if (view != null) {
                    view.onScriptBoardResult(ResultCode.Success.code, chunk, chunk.result, "", messages);
                }
                if (chunk.is_end) {
                    break;
                }
            }
        } catch (IOException | RuntimeException e) {
            // Read or runtime errors end the stream as a network error; chunks already appended
            // stay in builder.
            Contact.MivoViaScriptDataView view = owner.dataView;
            if (view != null) {
                view.onScriptBoardResult(ResultCode.NetworkError.code, null, "", String.valueOf(e.getMessage()), messages);
            }
        } finally {
            // Runs on every path, including the early return for a non-data line.
            body.close();
        }
    }
}
