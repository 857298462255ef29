/*
 * Reads a streamed chat reply line by line and hands each piece to manager.answerView as an
 * AiBaiduChatStreamResult. Each "data:" line is parsed through converter with
 * DoubaoChatStreamTypeToken into an AiDoubaoChatApiStreamResult. Only its first choice is used,
 * and its delta content is appended to fullText. The finish reason becomes the end, truncation and
 * history-clearing flags. fullText and history come from the caller and live across every line of
 * one response: fullText grows with each chunk, and history is passed back unchanged on every
 * onAiAnswerResult call. A non-data line, a failed call and a broken read each report an error
 * code instead.
 */
package com.tormetra.libaiperson.manager;

import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.ai.model.ResultCode;
import app.dallavo.make.DispatchRunnable;
import app.AppContextHolder;

import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.entities.AiDoubaoChatApiStreamResult;
import com.tormetra.baselib.mgr.UserManage;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import converter.JsonConverter;

public final class DoubaoChatStreamCallback implements Callback {
        /**
         * Supplies answerView, which receives every result, and containsSensitiveWord, which
         * checks the finished text.
         */
        public final AiChatManager manager;
        public final List history;
        public final JsonConverter converter;
        /**
         * Belongs to the caller and keeps growing, so it holds the whole reply text once the stop
         * chunk arrives.
         */
        public final StringBuilder fullText;

        public DoubaoChatStreamCallback(AiChatManager manager, List history, JsonConverter converter, StringBuilder fullText) {
            this.manager = manager;
            this.history = history;
            this.converter = converter;
            this.fullText = fullText;
        }

        @Override
        public void onFailure(final Call call, final IOException e) {
            // Network failure before any body is read is reported as NetworkError with the
            // exception text as the message.
            Log.d("AiModel", "onFailure");
            e.printStackTrace();
            if (manager.answerView != null) {
                manager.answerView.onAiAnswerResult(ResultCode.NetworkError.code, null, "", e.toString(), history);
            }
        }

        @Override
        public void onResponse(final Call call, final Response response) {
            Log.d("AiModel", "onResponse");
            final ResponseBody body = response.body();
            // A response without a body returns here without calling answerView at all.
            if (body == null) {
                return;
            }
            try {
                try (final BufferedReader bufferedReader = new BufferedReader(body.charStream())) {
                    // Keeps reading until readLine returns null, so a "[DONE]" marker does not by
                    // itself end the loop.
                    for (String s = bufferedReader.readLine(); s != null; s = bufferedReader.readLine()) {
                        if (TextUtils.isEmpty(s)) {
                            continue;
                        }
                        if (s.contains("data:")) {
                            // Keeps what follows the first colon, trimmed, so "data: {...}"
                            // becomes "{...}".
                            final String trim = s.substring(s.indexOf(":") + 1).trim();
                            if (trim.contains("[DONE]")) {
                                continue;
                            }
                            final AiDoubaoChatApiStreamResult aiDoubaoChatApiStreamResult = (AiDoubaoChatApiStreamResult) converter.fromJson(trim, new DoubaoChatStreamTypeToken().getType());
                            // A chunk skipped here, including one skipped only because answerView
                            // is null, is never appended to fullText.
                            if (manager.answerView == null || aiDoubaoChatApiStreamResult == null || aiDoubaoChatApiStreamResult.getChoices() == null) {
                                continue;
                            }
                            final AiBaiduChatStreamResult aiBaiduChatStreamResult = new AiBaiduChatStreamResult();
                            // Only the first choice is read, and any other choices in the chunk
                            // are ignored.
                            final AiDoubaoChatApiStreamResult.ChoicesBean choicesBean = aiDoubaoChatApiStreamResult.getChoices().get(0);
                            fullText.append(choicesBean.getDelta().getContent());
                            aiBaiduChatStreamResult.result = ((choicesBean.getDelta() != null) ? choicesBean.getDelta().getContent() : "");
                            // Worked cases: "length" gives is_end true and is_truncated true;
                            // "content_filter" also sets need_clear_history; "stop" ends without
                            // truncation; a null reason (a mid-stream chunk) leaves all three
                            // false.
                            aiBaiduChatStreamResult.is_end = ("stop".equals(choicesBean.getFinish_reason()) || "content_filter".equals(choicesBean.getFinish_reason()) || "length".equals(choicesBean.getFinish_reason()));
                            aiBaiduChatStreamResult.is_truncated = ("content_filter".equals(choicesBean.getFinish_reason()) || "length".equals(choicesBean.getFinish_reason()));
                            if ("stop".equals(choicesBean.getFinish_reason())) {
                                Log.e("zzz", "onResponse: " + fullText);
                            }
                            // For "stop", the flag depends on the whole accumulated text, not the
                            // last chunk, so a sensitive word split across chunks is still seen.
                            aiBaiduChatStreamResult.need_clear_history = ("content_filter".equals(choicesBean.getFinish_reason()) || ("stop".equals(choicesBean.getFinish_reason()) && manager.containsSensitiveWord(fullText.toString())));
                            Log.e("zzz", "违规值: " + aiBaiduChatStreamResult.need_clear_history);
                            aiBaiduChatStreamResult.finish_reason = choicesBean.getFinish_reason();
                            manager.answerView.onAiAnswerResult(ResultCode.Success.code, aiBaiduChatStreamResult, aiBaiduChatStreamResult.result, "返回成功", history);
                        }
                        else {
                            if (manager.answerView != null) {
                                // Queues a DispatchRunnable on the main-thread executor of the
                                // answer view's context, then reports Failure directly from this
                                // network thread.
                                ContextCompat.getMainExecutor(manager.answerView.getViewContext()).execute(new DispatchRunnable(1, this));
                                manager.answerView.onAiAnswerResult(ResultCode.Failure.code, null, "", "返回失败", history);
                            }
                            // The raw line is sent along with the action report, so an unexpected
                            // server payload can be seen there.
                            UserManage.reportAction(AppContextHolder.appContext, "baidubce", "&msg=" + s);
                        }
                    }
                }
            }
            catch (IOException ex) {
                Log.d("AiModel", "responseBody.charStream()" + ex.getMessage());
                ex.printStackTrace();
                if (manager.answerView != null) {
                    // A read that ends with "stream was reset: CANCEL", as when the call is
                    // cancelled mid-stream, is reported as Failure; any other read error, or one
                    // with no message, is reported as NetworkError.
                    if (ex.getMessage() == null || !ex.getMessage().contains("stream was reset: CANCEL")) {
                        manager.answerView.onAiAnswerResult(ResultCode.NetworkError.code, null, "", "返回失败", history);
                    }
                    else {
                        manager.answerView.onAiAnswerResult(ResultCode.Failure.code, null, "", "返回失败", history);
                    }
                }
            }
            body.close();
        }
    }
