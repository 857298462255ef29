/*
 * Feeds one streamed chat reply to whichever view the owner holds, one line at a time. Each result
 * goes through onScriptBoardResult with a ResultCode, the chunk or null, its text, an error text
 * and the same messages list. owner.dataView is read again for every line, so a view attached or
 * cleared mid-stream counts from the next line.
 */
package com.tormetra.deepvideoAIgenerator.manage;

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
 * Streamed answer of the script-board request (wenxin chat completions): each "data:" line is an
 * AiBaiduChatStreamResult chunk and goes to the manager's dataView as it comes. A line that is not
 * data is the service's error reply and ends the answer as a failure; a failed or cut request is a
 * network error.
 */
public final class WenxinScriptBoardCallback implements Callback {
    public final PicPromptManager owner;
    /**
     * The request's message list, passed back unchanged with every result so the view can match
     * the answer to its request.
     */
    public final List messages;
    public final ChatMessageSerializer serializer;

    public WenxinScriptBoardCallback(PicPromptManager owner, List messages, ChatMessageSerializer serializer) {
        this.owner = owner;
        this.messages = messages;
        this.serializer = serializer;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        Contact.MivoViaScriptDataView view = owner.dataView;
        // With no view attached, the failure is dropped.
        if (view != null) {
            view.onScriptBoardResult(ResultCode.NetworkError.code, null, "", e.toString(), messages);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ResponseBody body = response.body();
        // A reply without a body returns here, and the view gets no callback at all.
        if (body == null) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(body.charStream())) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (TextUtils.isEmpty(line.trim())) {
                    continue;
                }
                Contact.MivoViaScriptDataView view = owner.dataView;
                if (!line.startsWith("data:")) {
                    UserManage.reportRequestError("wenxin_script_board", line);
                    if (view != null) {
                        view.onScriptBoardResult(ResultCode.Failure.code, null, "", line, messages);
                    }
                    return;
                }
                AiBaiduChatStreamResult chunk = JsonParser.fromJson(AiBaiduChatStreamResult.class,
                        line.substring("data:".length()).trim());
                // An unparseable chunk or a missing view skips only this line, so the stream keeps
                // going and later chunks still arrive.
                if (chunk == null || view == null) {
                    continue;
                }
                // A chunk whose result is null is passed on as "", so the text argument is never
                // null on success.
                view.onScriptBoardResult(ResultCode.Success.code, chunk, chunk.result == null ? "" : chunk.result, "", messages);
                // is_end stops reading even if more lines follow; the reader is closed when the
                // try block ends.
                if (chunk.is_end) {
                    break;
                }
            }
        } catch (IOException | RuntimeException e) {
            // A read error or a parse exception mid-stream is reported as NetworkError;
            // String.valueOf turns a missing message into "null".
            Contact.MivoViaScriptDataView view = owner.dataView;
            if (view != null) {
                view.onScriptBoardResult(ResultCode.NetworkError.code, null, "", String.valueOf(e.getMessage()), messages);
            }
        } finally {
            // Runs on every path, including the early return after an error line.
            body.close();
        }
    }
}
