/*
 * Reads a streamed chat reply line by line as an OkHttp callback, parses each "data:" line as a
 * choices/delta chunk and passes it to the manager's produceDataView as an
 * AiBaiduChatStreamResult. Each delta is appended to the shared contentBuilder, and the
 * end-of-reply check reads that accumulated text. A request failure, a non-empty line without
 * "data:" or a read error is reported as a failure result with the same dataList, but only while
 * produceDataView is set.
 */
package com.tormetra.libaimusic.mgr;

import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.AppContextHolder;

import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.entities.AiDoubaoChatApiStreamResult;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable2;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;

import json.JsonParser;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.ai.model.ResultCode;

/**
 * Streams a chat reply in the choices/delta format and converts each chunk into an
 * AiBaiduChatStreamResult, so the view gets the same result type as from MusicBaiduStreamCallback.
 * contentBuilder is passed in and accumulates every delta for the whole reply.
 */
public final class MusicDoubaoStreamCallback implements Callback {
    public final AiMusicChatManager manager;
    public final List dataList;
    public final JsonParser jsonParser;
    /**
     * Supplied by the caller and never cleared here, so it holds the text of every chunk received
     * so far.
     */
    public final StringBuilder contentBuilder;

    public MusicDoubaoStreamCallback(AiMusicChatManager manager, List list, JsonParser gson, StringBuilder sb) {
        this.manager = manager;
        this.dataList = list;
        this.jsonParser = gson;
        this.contentBuilder = sb;
    }

    @java.lang.Override
    public final void onFailure(Call call, final IOException e) {
        Log.d("wdc", "onFailure");
        e.printStackTrace();
        if (this.manager.produceDataView != null) {
            // The exception's toString becomes the message the view receives.
            this.manager.produceDataView.onMusicWordsResult(ResultCode.Failure.code, null, "", e.toString(), this.dataList);
        }
    }

    @java.lang.Override
    public final void onResponse(Call call, Response response) {
        Log.d("wdc", "onResponse");
        ResponseBody body = response.body();
        if (body != null) {
            try (BufferedReader reader = new BufferedReader(body.charStream())) {
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    } else if (!TextUtils.isEmpty(line)) {
                        Log.d("zzz", "responseBody content = " + line);
                        if (line.contains("data:")) {
                            boolean z = true;
                            // Keeps everything after the first colon, trimmed; "data: {...}"
                            // becomes "{...}".
                            String data = line.substring(line.indexOf(":") + 1).trim();
                            // The "[DONE]" marker is only skipped; the loop still ends when
                            // readLine returns null.
                            if (!data.contains("[DONE]")) {
                                AiDoubaoChatApiStreamResult asb = (AiDoubaoChatApiStreamResult) this.jsonParser.parse(data, new DoubaoChatStreamTypeToken().getType());
                                // A chunk is dropped without a report when there is no view,
                                // parsing gives null, or the chunk has no choices; only the first
                                // choice is used.
                                if (!(this.manager.produceDataView == null || asb == null || asb.getChoices() == null)) {
                                    AiBaiduChatStreamResult asb2 = new AiBaiduChatStreamResult();
                                    AiDoubaoChatApiStreamResult.ChoicesBean sb = asb.getChoices().get(0);
                                    this.contentBuilder.append(sb.getDelta().getContent());
                                    asb2.result = sb.getDelta() != null ? sb.getDelta().getContent() : "";
                                    // "stop", "content_filter" and "length" all end the reply,
                                    // while only the last two mark it truncated. For example,
                                    // "length" gives is_end true and is_truncated true, "stop"
                                    // gives true and false, and a null reason gives false and
                                    // false.
                                    asb2.is_end = "stop".equals(sb.getFinish_reason()) ? true : "content_filter".equals(sb.getFinish_reason()) || "length".equals(sb.getFinish_reason());
                                    asb2.is_truncated = "content_filter".equals(sb.getFinish_reason()) || "length".equals(sb.getFinish_reason());
                                    if ("stop".equals(sb.getFinish_reason())) {
                                        Log.e("zzz", "onResponse: " + this.contentBuilder);
                                    }
                                    boolean z2 = "content_filter".equals(sb.getFinish_reason());
                                    // The history clear flag stays true for "content_filter", or
                                    // for "stop" when the whole accumulated text holds a sensitive
                                    // word; otherwise, including mid-stream chunks, it becomes
                                    // false.
                                    if (!(z2 || "stop".equals(sb.getFinish_reason()) && this.manager.containsSensitiveWord(this.contentBuilder.toString()))) {
                                        z = false;
                                    }
                                    asb2.need_clear_history = z;
                                    Log.e("zzz", "违规值: " + asb2.need_clear_history);
                                    asb2.finish_reason = sb.getFinish_reason();
                                    this.manager.produceDataView.onMusicWordsResult(ResultCode.Success.code, asb2, asb2.result, "返回成功", this.dataList);
                                }
                            }
                        } else {
                            if (this.manager.produceDataView != null) {
                                // Posts action 21 to the view's main executor before reporting the
                                // failure; the line is sent to reportAction even when no view is
                                // set.
                                ContextCompat.getMainExecutor(this.manager.produceDataView.getViewContext()).execute(new UiActionRunnable2(21, this));
                                this.manager.produceDataView.onMusicWordsResult(ResultCode.Failure.code, null, "", "返回失败", this.dataList);
                            }
                            UserManage.reportAction(AppContextHolder.application, "baidubce", "&msg=" + line);
                        }
                    }
                }
            } catch (IOException e) {
                Log.d("wdc", "responseBody.charStream()" + e.getMessage());
                e.printStackTrace();
                if (this.manager.produceDataView != null) {
                    // A read error whose message contains "stream was reset: CANCEL" is reported
                    // as Failure; any other error, including one with a null message, is reported
                    // as NetworkError.
                    if (e.getMessage() == null || !e.getMessage().contains("stream was reset: CANCEL")) {
                        this.manager.produceDataView.onMusicWordsResult(ResultCode.NetworkError.code, null, "", "返回失败", this.dataList);
                    } else {
                        this.manager.produceDataView.onMusicWordsResult(ResultCode.Failure.code, null, "", "返回失败", this.dataList);
                    }
                }
            }
            body.close();
        }
    }
}
