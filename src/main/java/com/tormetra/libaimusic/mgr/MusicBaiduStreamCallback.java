/*
 * Reads a streamed chat answer line by line and forwards each piece to the manager's
 * produceDataView through onMusicWordsResult, always passing dataList back. Lines holding data:
 * are parsed into AiBaiduChatStreamResult and reported as Success with their result text. Any
 * other non-blank line is treated as an error object, reported as Failure and sent to
 * reportAction. A call failure or read error reports Failure or NetworkError, and every view
 * report is skipped while produceDataView is null.
 */
package com.tormetra.libaimusic.mgr;

import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.AppContextHolder;

import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.ui.SwitchRunnable;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;

import json.JsonParser;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.ai.model.ResultCode;

public final class MusicBaiduStreamCallback implements Callback {
    public final AiMusicChatManager manager;
    /**
     * Never read here; handed back with every onMusicWordsResult call.
     */
    public final List dataList;
    public final JsonParser jsonParser;

    public MusicBaiduStreamCallback(AiMusicChatManager manager, List list, JsonParser gson) {
        this.manager = manager;
        this.dataList = list;
        this.jsonParser = gson;
    }

    @Override 
    public final void onFailure(Call call, final IOException e) {
        Log.d("wdc", "onFailure");
        e.printStackTrace();
        if (this.manager.produceDataView != null) {
            // The message is the exception's toString text.
            this.manager.produceDataView.onMusicWordsResult(ResultCode.Failure.code, null, "", e.toString(), this.dataList);
        }
    }

    @Override 
    public final void onResponse(Call call, Response response) {
        Log.d("wdc", "onResponse");
        ResponseBody body = response.body();
        if (body != null) {
            // The reader closes when the loop ends or an IOException escapes it, and body.close()
            // then runs too.
            try (BufferedReader reader = new BufferedReader(body.charStream())) {
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    } else if (!TextUtils.isEmpty(line)) {
                        Log.d("wdc", "responseBody content = " + line);
                        if (line.contains("data:")) {
                            // The payload is the trimmed text after the line's first colon. Each
                            // chunk gives its own Success report, so one answer can produce many.
                            AiBaiduChatStreamResult asb = (AiBaiduChatStreamResult) this.jsonParser.parse(line.substring(line.indexOf(":") + 1).trim(), new BaiduChatStreamTypeToken().getType());
                            if (this.manager.produceDataView != null) {
                                this.manager.produceDataView.onMusicWordsResult(ResultCode.Success.code, asb, asb.result, "返回成功", this.dataList);
                            }
                        } else {
                            // Any other non-blank line is read as a JSON object holding
                            // error_code.
                            int errorCode = json.JsonUtil.parseObject(line).getInt("error_code");
                            // Only codes 18 and 336501 also run SwitchRunnable(27) on the main
                            // executor of the view's context before the Failure report.
                            if (errorCode == 18 || errorCode == 336501) {
                                if (this.manager.produceDataView != null) {
                                    ContextCompat.getMainExecutor(this.manager.produceDataView.getViewContext()).execute(new SwitchRunnable(27, this));
                                    this.manager.produceDataView.onMusicWordsResult(ResultCode.Failure.code, null, "", "返回失败", this.dataList);
                                }
                            } else if (this.manager.produceDataView != null) {
                                this.manager.produceDataView.onMusicWordsResult(ResultCode.Failure.code, null, "", "返回失败", this.dataList);
                            }
                            // The line is reported whole, even when produceDataView is null.
                            UserManage.reportAction(AppContextHolder.application, "baidubce", "&msg=" + line);
                        }
                    }
                }
            } catch (IOException e) {
                Log.d("wdc", "responseBody.charStream()" + e.getMessage());
                e.printStackTrace();
                if (this.manager.produceDataView != null) {
                    // A null message, or one without a CANCEL reset, gives NetworkError; a CANCEL
                    // reset gives plain Failure.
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
