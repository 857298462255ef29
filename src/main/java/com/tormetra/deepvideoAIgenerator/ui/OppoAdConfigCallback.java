/*
 * Handles the HTTP response that sets a shared static ad-type value during SplashActivity startup.
 * A code-1 body stores its adtype and reports it in an action log, and a body that parses to null
 * stores 1. Request failures, read errors and parsed results all go on to checkStartupState.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import com.tormetra.baselib.entities.OppoAIABean;
import com.tormetra.baselib.mgr.UserManage;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class OppoAdConfigCallback implements Callback {

    public final SplashActivity activity;

    public OppoAdConfigCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        SplashActivity.checkStartupState(activity);
        Objects.toString(e);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        String body0;
        try {
            body0 = body.string();
        } catch (IOException e) {
            SplashActivity.checkStartupState(activity);
            throw e;
        }

        json.JsonParser jsonParser = new json.JsonParser();
        try {
            OppoAIABean oppoAIABean = jsonParser.fromJson(OppoAIABean.class, body0);
            // A body that parses to null sets the value to 1 and returns early, closing the body
            // on this path itself.
            if (oppoAIABean == null) {
                androidx.activity.u163f_2.ᑾ = 1;
                SplashActivity.checkStartupState(activity);
                body.close();
                return;
            }
            // Any other code leaves the static value as it was, and a JSON parse error is only
            // logged before startup continues.
            if (oppoAIABean.getCode() == 1) {
                androidx.activity.u163f_2.ᑾ = oppoAIABean.getResult().getAdtype();
                UserManage.reportActionLog("oppoaia", "", "&OPPO_AIA=" + androidx.activity.u163f_2.ᑾ);
            }
        } catch (com.google.gson.JsonParseException e) {
            e.printStackTrace();
        }

        SplashActivity.checkStartupState(activity);
        body.close();
    }
}
