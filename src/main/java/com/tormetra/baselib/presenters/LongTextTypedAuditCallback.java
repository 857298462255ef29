/*
 * Handles the long-text audit reply the same way as LongTextAuditCallback, but reports through
 * onCheckLongTxtBackTypeCallback and appends the constructor's contentType to every call, success
 * or failure. A code of 1 with a result gives Success: the result as JSON with contentType stamped
 * in, and risk as the negation of isPass, which is also stored in the static
 * AliOssWarnCheckPresenter.hasRisk. A null entity, a null result, another code or any exception
 * gives Failure, and a transport failure gives NetworkError, each with no data and risk true.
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

/**
 * Callback for the music answer flow. Results are keyed by contentType, which comes back last.
 */
public final class LongTextTypedAuditCallback implements Callback {
    public final CheckCallback callback;
    public final String text;
    public final int contentType;

    public LongTextTypedAuditCallback(int contentType, CheckCallback musicCallback, String text) {
        this.callback = musicCallback;
        this.text = text;
        this.contentType = contentType;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // contentType is passed back even when the request never got a reply.
        callback.onCheckLongTxtBackTypeCallback(ResultCode.NetworkError.code, null, text, true, contentType);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try {
            ResponseBody body = response.body();
            String result = body.string();
            JsonConverter converter = new JsonConverter();
            WarnCheckEntity entity = (WarnCheckEntity) converter.fromJson(result, new WarnCheckEntityTypeToken().getType());
            if (entity == null) {
                callback.onCheckLongTxtBackTypeCallback(ResultCode.Failure.code, null, text, true, contentType);
                return;
            }
            if (entity.code == 1) {
                if (entity.result == null) {
                    // A code of 1 with no result is logged as an event before being reported as
                    // Failure.
                    UserManage.logEvent(AppHolder.get(), "long_text_audit", "&msg=result_is_null");
                    callback.onCheckLongTxtBackTypeCallback(ResultCode.Failure.code, null, text, true, contentType);
                    return;
                }

                entity.result.contentType = contentType;
                // ai_check_pass 检查是否有风险
                boolean risk = !entity.result.isPass;
                // The field is static, so the last reply handled by any of the audit callbacks
                // decides its value.
                AliOssWarnCheckPresenter.hasRisk = risk;
                callback.onCheckLongTxtBackTypeCallback(ResultCode.Success.code, converter.toJson(entity), text, risk, contentType);
            } else {
                callback.onCheckLongTxtBackTypeCallback(ResultCode.Failure.code, null, text, true, contentType);
            }
            body.close();
        } catch (Exception e) {
            callback.onCheckLongTxtBackTypeCallback(ResultCode.Failure.code, null, text, true, contentType);
            e.printStackTrace();
        }
    }
}
