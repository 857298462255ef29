/*
 * Turns the reply to the recommend request into a single callback call. A 200 reply with a
 * non-empty body whose parsed code is 1 passes the recommend list to onCatalogueResult. A network
 * failure, another status, an empty body or another code calls onCatalogueDone instead. Network
 * failures and codes other than 1 are also reported under send_recommend_msg, while a non-200
 * status or an empty body is not.
 */
package com.tormetra.deepvideoAIgenerator.utils;

import android.text.TextUtils;

import com.tormetra.baselib.entities.AiExtendContentResult;
import com.tormetra.baselib.mgr.UserManage;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class RecommendResultCallback implements Callback {
    public final ChatSendUtils.CatalogueCallback callback;

    public RecommendResultCallback(ChatSendUtils.CatalogueCallback catalogueCallback) {
        this.callback = catalogueCallback;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        iOException.printStackTrace();
        this.callback.onCatalogueDone();
        UserManage.reportRequestError("send_recommend_msg", iOException.getMessage());
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        if (response.code() == 200 && !TextUtils.isEmpty(body)) {
            AiExtendContentResult result = (AiExtendContentResult) android.support.v4.media.FormBodyHelper.parseJson(AiExtendContentResult.class,
                    body);
            // getCode() is unboxed here, so a parsed reply without a code fails at this line
            // instead of taking the else branch.
            if (result.getCode().intValue() == 1) {
                List<String> recommend = result.getResult().getRecommend();
                this.callback.onCatalogueResult(recommend);
            } else {
                this.callback.onCatalogueDone();
                UserManage.reportRequestErrorDetail("send_recommend_msg", result.getMsg().toString(), "&code=" + result.getCode());
            }
        } else {
            this.callback.onCatalogueDone();
        }
    }
}
