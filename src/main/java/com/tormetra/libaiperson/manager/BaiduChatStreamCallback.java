/*
 * Reads a streamed chat reply from an OkHttp call line by line and hands each piece to the
 * manager's answer view. Lines holding "data:" are parsed into AiBaiduChatStreamResult and
 * delivered as Success with their result text. Any other non-empty line is parsed as JSON for its
 * error_code, delivered as Failure and reported through reportAction. A failed call and a read
 * error also reach the view. Every delivery is skipped while answerView is null.
 */
package com.tormetra.libaiperson.manager;

import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.ai.model.ResultCode;
import app.AppContextHolder;
import app.boardchange.UiActionRunnable;

import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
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

import json.JsonParser;

public final class BaiduChatStreamCallback implements Callback {
        public final AiChatManager manager;
        /**
         * Handed back unchanged with every call to onAiAnswerResult.
         */
        public final List history;
        public final JsonConverter converter;

        public BaiduChatStreamCallback(AiChatManager manager, List history, JsonConverter converter) {
            this.manager = manager;
            this.history = history;
            this.converter = converter;
        }

        @Override
        public void onFailure(final Call call, final IOException e) {
            // The call failed before any reply, so the view gets Failure with the exception's text
            // as the message.
            Log.d("AiModel", "onFailure");
            e.printStackTrace();
            if (manager.answerView != null) {
                manager.answerView.onAiAnswerResult(ResultCode.Failure.code, null, "", e.toString(), history);
            }
        }

        @Override
        public void onResponse(final Call call, final Response response) {
            Log.d("AiModel", "onResponse");
            final ResponseBody body = response.body();
            // With no body there is nothing to read, and the view is not told anything.
            if (body == null) {
                return;
            }
            try {
                // The reader closes itself when the loop ends or a read throws.
                try (final BufferedReader bufferedReader = new BufferedReader(body.charStream())) {
                    for (String s = bufferedReader.readLine(); s != null; s = bufferedReader.readLine()) {
                        if (TextUtils.isEmpty(s)) {
                            continue;
                        }
                        Log.d("AiModel", "responseBody content = " + s);
                        // The JSON starts after the first colon, so "data: {\"result\":\"Hi\"}"
                        // yields "{\"result\":\"Hi\"}" once trimmed.
                        if (s.contains("data:")) {
                            final String trim = s.substring(s.indexOf(":") + 1).trim();
                            final AiBaiduChatStreamResult aiBaiduChatStreamResult = (AiBaiduChatStreamResult) converter.fromJson(trim, new BaiduChatStreamTypeToken().getType());
                            if (manager.answerView != null) {
                                manager.answerView.onAiAnswerResult(ResultCode.Success.code, aiBaiduChatStreamResult, aiBaiduChatStreamResult.result, "返回成功", history);
                            }
                        }
                        else {
                            final int errorCode = JsonParser.parse(s).getInt("error_code");
                            // Only these two codes also run UiActionRunnable action 18 on the main
                            // executor of the view's context, before the same Failure result is
                            // sent.
                            if (errorCode == 18 || errorCode == 336501) {
                                if (manager.answerView != null) {
                                    ContextCompat.getMainExecutor(manager.answerView.getViewContext()).execute(new UiActionRunnable(18, this));
                                    manager.answerView.onAiAnswerResult(ResultCode.Failure.code, null, "", "返回失败", history);
                                }
                            }
                            else if (manager.answerView != null) {
                                manager.answerView.onAiAnswerResult(ResultCode.Failure.code, null, "", "返回失败", history);
                            }
                            // Runs for every non-data line, whether or not a view is set.
                            UserManage.reportAction(AppContextHolder.appContext, "baidubce", "&msg=" + s);
                        }
                    }
                }
            }
            catch (IOException ex) {
                // A message containing "stream was reset: CANCEL" is sent as Failure; any other
                // message, or none at all, is sent as NetworkError.
                Log.d("AiModel", "responseBody.charStream()" + ex.getMessage());
                ex.printStackTrace();
                if (manager.answerView != null) {
                    if (ex.getMessage() == null || !ex.getMessage().contains("stream was reset: CANCEL")) {
                        manager.answerView.onAiAnswerResult(ResultCode.NetworkError.code, null, "", "返回失败", history);
                    }
                    else {
                        manager.answerView.onAiAnswerResult(ResultCode.Failure.code, null, "", "返回失败", history);
                    }
                }
            }
            // Also reached after a caught read error, since the catch does not rethrow.
            body.close();
        }
    }
