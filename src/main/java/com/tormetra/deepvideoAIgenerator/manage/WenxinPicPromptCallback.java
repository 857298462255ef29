package com.tormetra.deepvideoAIgenerator.manage;

import android.text.TextUtils;

import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.entities.PicPikParam;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.ui.test.SinglePicBornTestActivity;

import java.io.BufferedReader;
import java.io.IOException;

import json.JsonHelper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import picborn.PicBornListener;

/**
 * Streamed answer of the picture-prompt request (wenxin chat completions): each "data:" line is an
 * AiBaiduChatStreamResult chunk and goes to the manager's handleStreamResult as it comes, which
 * collects the prompt and checks it. A line that is not data is the service's error reply; it and
 * a failed or cut request end the answer, and the page's loading is hidden. A non-null listener
 * must be a SinglePicBornTestActivity, as in MultiTaskRunnable.
 */
public final class WenxinPicPromptCallback implements Callback {
    public final PicPromptManager owner;
    public final PicBornListener listener;
    public final JsonHelper jsonHelper;
    public final String prompt;
    public final PicPikParam param;
    public final String messagesJson;

    public WenxinPicPromptCallback(PicPromptManager owner, PicBornListener listener, JsonHelper jsonHelper, String prompt, PicPikParam param, String messagesJson) {
        this.owner = owner;
        this.listener = listener;
        this.jsonHelper = jsonHelper;
        this.prompt = prompt;
        this.param = param;
        this.messagesJson = messagesJson;
    }

    private void fail() {
        if (listener != null) {
            ((SinglePicBornTestActivity) listener).hideLoading();
        }
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // A cancel comes from the manager itself after a violation; it is not a failure to report.
        if (!call.isCanceled()) {
            UserManage.reportRequestError("wenxin_pic_prompt", e.toString());
        }
        fail();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ResponseBody body = response.body();
        if (body == null) {
            fail();
            return;
        }
        try (BufferedReader reader = new BufferedReader(body.charStream())) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (TextUtils.isEmpty(line.trim())) {
                    continue;
                }
                if (!line.startsWith("data:")) {
                    UserManage.reportRequestError("wenxin_pic_prompt", line + "&messages=" + messagesJson);
                    fail();
                    return;
                }
                AiBaiduChatStreamResult chunk = JsonHelper.fromJson(AiBaiduChatStreamResult.class,
                        line.substring("data:".length()).trim());
                if (chunk == null) {
                    continue;
                }
                owner.handleStreamResult(prompt, chunk, param, listener);
                if (chunk.is_end) {
                    break;
                }
            }
        } catch (IOException | RuntimeException e) {
            if (!call.isCanceled()) {
                UserManage.reportRequestError("wenxin_pic_prompt", String.valueOf(e.getMessage()));
            }
            fail();
        } finally {
            body.close();
        }
    }
}
