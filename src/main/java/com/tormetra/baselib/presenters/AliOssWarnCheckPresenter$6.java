package com.tormetra.baselib.presenters;

import com.tormetra.baselib.entities.WarnCheckEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.libaimusic.AiMusicScriptAnswerActivity$4;

import java.io.IOException;

import app.AppHolder;
import converter.JsonConverter;
import listener.TextCheckCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import status.ResultStatus;

/**
 * Callback for the music answer flow. The text itself is not kept; results are keyed by
 * contentType.
 */
public final class AliOssWarnCheckPresenter$6 implements Callback {
    public final TextCheckCallback callback;
    public final int contentType;

    public AliOssWarnCheckPresenter$6(int contentType, AiMusicScriptAnswerActivity$4 musicCallback, String text) {
        // The music callback is stored as a TextCheckCallback, so that type must implement it.
        this.callback = musicCallback;
        this.contentType = contentType;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // Every failure path reports risky = true with a null result.
        callback.onMusicResult(ResultStatus.NetworkError.code, contentType, null, true);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Reading and parsing are inside the try, so any exception still reaches the callback as
        // Failure.
        try {
            ResponseBody body = response.body();
            String result = body.string();
            JsonConverter converter = new JsonConverter();
            WarnCheckEntity entity = (WarnCheckEntity) converter.fromJson(result, new AliOssWarnCheckPresenter$6$1().getType());
            if (entity == null) {
                callback.onMusicResult(ResultStatus.Failure.code, contentType, null, true);
                return;
            }
            if (entity.code == 1) {
                if (entity.result == null) {
                    UserManage.logEvent(AppHolder.get(), "long_text_audit", "&msg=result_is_null");
                    callback.onMusicResult(ResultStatus.Failure.code, contentType, null, true);
                    return;
                }

                entity.result.contentType = contentType;
                // ai_check_pass 检查是否有风险
                AliOssWarnCheckPresenter.hasRisk = !entity.result.isPass;
                // The result goes out as JSON text, with the risk flag last.
                callback.onMusicResult(ResultStatus.Success.code, contentType, converter.toJson(entity), AliOssWarnCheckPresenter.hasRisk);
            } else {
                callback.onMusicResult(ResultStatus.Failure.code, contentType, null, true);
            }
            body.close();
        } catch (Exception e) {
            callback.onMusicResult(ResultStatus.Failure.code, contentType, null, true);
            e.printStackTrace();
        }
    }
}
