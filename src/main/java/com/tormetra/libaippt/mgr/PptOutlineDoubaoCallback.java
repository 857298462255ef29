package com.tormetra.libaippt.mgr;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.entities.AiDoubaoChatApiStreamResult;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.utils.ToastRunnable;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;

import app.AppLifecycleManager;
import app.ai.model.ResultCode;
import json.JsonParser;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Streams the Doubao answer to the PPT outline request (choices/delta form) and hands each chunk
 * to the requester's answerView as an AiBaiduChatStreamResult, the shape the answer page prints.
 * contentBuilder collects the whole answer.
 */
public final class PptOutlineDoubaoCallback implements Callback {
    public final AiChatRequester owner;
    public final List messages;
    public final JsonParser parser;
    public final StringBuilder contentBuilder;

    public PptOutlineDoubaoCallback(AiChatRequester owner, List messages, JsonParser parser, StringBuilder contentBuilder) {
        this.owner = owner;
        this.messages = messages;
        this.parser = parser;
        this.contentBuilder = contentBuilder;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        Log.d("wdc", "onFailure");
        e.printStackTrace();
        Contact.AiAnswerDataView view = owner.answerView;
        if (view != null) {
            view.onAiAnswerResult(ResultCode.Failure.code, null, "", e.toString(), messages);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ResponseBody body = response.body();
        if (body == null) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(body.charStream())) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                Contact.AiAnswerDataView view = owner.answerView;
                if (line.contains("data:")) {
                    String data = line.substring(line.indexOf(":") + 1).trim();
                    // The [DONE] marker ends the stream without a callback.
                    if (data.contains("[DONE]")) {
                        continue;
                    }
                    AiDoubaoChatApiStreamResult chunk = parser.fromJson(data,
                            new TypeToken<AiDoubaoChatApiStreamResult>() {
                            }.getType());
                    // Chunks without choices are dropped; only the first choice is used.
                    if (view == null || chunk == null || chunk.getChoices() == null || chunk.getChoices().isEmpty()) {
                        continue;
                    }
                    AiDoubaoChatApiStreamResult.ChoicesBean choice = chunk.getChoices().get(0);
                    String content = choice.getDelta() != null ? choice.getDelta().getContent() : "";
                    contentBuilder.append(content);
                    String reason = choice.getFinish_reason() == null ? "" : choice.getFinish_reason();
                    AiBaiduChatStreamResult result = new AiBaiduChatStreamResult();
                    result.result = content;
                    result.finish_reason = reason;
                    // stop, content_filter and length end the stream; the last two cut it short.
                    result.is_end = reason.equals("stop") || reason.equals("content_filter") || reason.equals("length");
                    result.is_truncated = reason.equals("content_filter") || reason.equals("length");
                    result.need_clear_history = reason.equals("content_filter");
                    view.onAiAnswerResult(ResultCode.Success.code, result, content, "返回成功", messages);
                } else {
                    // Any other line is an error reply: a toast on the current page, a failure
                    // for the answer page, and a report of the line.
                    if (view != null) {
                        Activity activity = AppLifecycleManager.getCurrentActivity();
                        activity.runOnUiThread(new ToastRunnable(activity, 3));
                        view.onAiAnswerResult(ResultCode.Failure.code, null, "", "返回失败", messages);
                    }
                    UserManage.reportAction(AppLifecycleManager.application, "doubao", "&msg=" + line);
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Contact.AiAnswerDataView view = owner.answerView;
            if (view != null) {
                // A cancelled stream (the page stopped it) is a plain failure; any other read
                // error is a network error.
                String message = String.valueOf(e.getMessage());
                int code = message.contains("stream was reset: CANCEL") ? ResultCode.Failure.code : ResultCode.NetworkError.code;
                view.onAiAnswerResult(code, null, "", "返回失败", messages);
            }
        }
        body.close();
    }
}
