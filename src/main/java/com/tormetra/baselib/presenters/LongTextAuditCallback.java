/*
 * Turns the long-text audit reply into one onCheckLongTxtCallback call. The reply is parsed into a
 * WarnCheckEntity, and a code of 1 with a result gives Success, the result re-serialized as JSON,
 * and a risk flag that is the negation of isPass. Every other outcome gives NetworkError or
 * Failure with no data and risk true. Each success also stores that flag in the static
 * AliOssWarnCheckPresenter.hasRisk.
 */
package com.tormetra.baselib.presenters;

import com.tormetra.baselib.entities.WarnCheckEntity;
import com.tormetra.baselib.mgr.UserManage;

import java.io.IOException;

import app.AppHolder;
import converter.JsonConverter;
import callbacks.CheckCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import app.ai.model.ResultCode;

public final class LongTextAuditCallback implements Callback {
    public final CheckCallback callback;
    public final String text;
    public final int contentType;

    public LongTextAuditCallback(int contentType, CheckCallback callback, String text) {
        this.callback = callback;
        this.text = text;
        this.contentType = contentType;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // A transport failure reports risk true, as every failure path here does.
        callback.onCheckLongTxtCallback(ResultCode.NetworkError.code, null, text, true);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try {
            ResponseBody body = response.body();
            String result = body.string();
            JsonConverter converter = new JsonConverter();
            WarnCheckEntity entity = (WarnCheckEntity) converter.fromJson(result, new WarnCheckEntityTypeToken().getType());
            if (entity == null) {
                callback.onCheckLongTxtCallback(ResultCode.Failure.code, null, text, true);
                return;
            }
            if (entity.code == 1) {
                if (entity.result == null) {
                    UserManage.logEvent(AppHolder.get(), "long_text_audit", "&msg=result_is_null");
                    callback.onCheckLongTxtCallback(ResultCode.Failure.code, null, text, true);
                    return;
                }

                // The content type given to the constructor overwrites the result's, so it travels
                // in the JSON sent on.
                entity.result.contentType = contentType;
                // ai_check_pass 检查是否有风险
                boolean risk = !entity.result.isPass;
                AliOssWarnCheckPresenter.hasRisk = risk;
                callback.onCheckLongTxtCallback(ResultCode.Success.code, converter.toJson(entity), text, risk);
            } else {
                callback.onCheckLongTxtCallback(ResultCode.Failure.code, null, text, true);
            }
            body.close();
        } catch (Exception e) {
            callback.onCheckLongTxtCallback(ResultCode.Failure.code, null, text, true);
            e.printStackTrace();
        }
    }
}
