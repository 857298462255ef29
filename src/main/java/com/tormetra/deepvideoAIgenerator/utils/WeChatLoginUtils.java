/*
 * Starts a WeChat login request through the open SDK's shared wxApi, and holds a one-shot event
 * for string results.
 */
package com.tormetra.deepvideoAIgenerator.utils;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.mivovia.SingleLiveEvent;

public final class WeChatLoginUtils {
    public static void loginWeChat(Context context) {
        // wxApi must be assigned before this call. Without the WeChat app installed, the user gets
        // a toast and no request is sent.
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(context, "请安装微信", Toast.LENGTH_SHORT).show();
            return;
        }

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        wxApi.sendReq(req);
    }

    public static final SingleLiveEvent<String> pendingResults = new SingleLiveEvent<>();


    public static IWXAPI wxApi;
}
