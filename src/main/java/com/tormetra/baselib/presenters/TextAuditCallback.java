/*
 * Turns the text audit reply into one onCheckTxtCallback call, passing the parsed WarnCheckEntity
 * itself rather than JSON. A code of 1 with a result gives Success, with the constructor's
 * contentType stamped on the result and risk as the negation of isPass, which is also kept in the
 * static AliOssWarnCheckPresenter.hasRisk. Every other outcome gives NetworkError or Failure with
 * no entity and risk true. Transport errors and parse exceptions are also sent to
 * UserManage.reportError, and any code other than 1 is sent to reportFailure.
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

public final class TextAuditCallback implements Callback {
    public final CheckCallback callback;
    public final String text;
    public final int contentType;

    public TextAuditCallback(int contentType, CheckCallback callback, String text) {
        this.callback = callback;
        this.text = text;
        this.contentType = contentType;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        callback.onCheckTxtCallback(ResultCode.NetworkError.code, null, text, true);
        UserManage.reportError("text_audit_v2", e.getMessage());
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        // Read before parsing; a dropped connection is reported the same way as a failed call.
        String result;
        try {
            result = body.string();
        } catch (IOException e) {
            // onFailure prints the trace, reports NetworkError and logs the error, so a body read
            // error gives NetworkError rather than Failure.
            onFailure(call, e);
            return;
        }
        JsonConverter converter = new JsonConverter();
        try {
            WarnCheckEntity entity = (WarnCheckEntity) converter.fromJson(result, new WarnCheckEntityTypeToken().getType());
            if (entity == null) {
                callback.onCheckTxtCallback(ResultCode.Failure.code, null, text, true);
                return;
            }
            if (entity.code == 1) {
                // A code of 1 with no result is only logged as an event, not sent to reportError.
                if (entity.result == null) {
                    UserManage.logEvent(AppHolder.get(), "text_audit", "&msg=result_is_null");
                    callback.onCheckTxtCallback(ResultCode.Failure.code, null, text, true);
                    return;
                }
                entity.result.contentType = contentType;
                boolean risky = !entity.result.isPass;
                AliOssWarnCheckPresenter.hasRisk = risky;
                callback.onCheckTxtCallback(ResultCode.Success.code, entity, text, risky);
            } else {
                callback.onCheckTxtCallback(ResultCode.Failure.code, null, text, true);
                // Any code other than 1 is reported with an empty message and a fixed code=0
                // detail, whatever the actual code was.
                UserManage.reportFailure("text_audit_v2", "", "&code=0");
            }
        } catch (Exception e) {
            callback.onCheckTxtCallback(ResultCode.Failure.code, null, text, true);
            UserManage.reportError("text_audit_v2", e.getMessage());
            e.printStackTrace();
        }
        body.close();
    }
}
