/*
 * Turns a raw server response string into a ResponseDataEntity whose isNormal flag says whether
 * the call succeeded, optionally showing the server's message as a toast.
 */
package com.tormetra.baselib.utils;

import android.text.TextUtils;
import android.widget.Toast;

import app.AppContextHolder;
import com.tormetra.baselib.entities.ResponseDataEntity;
import jsonparse.Json;
import json.JsonObject;

public final class ResponseParser {

    public static ResponseDataEntity parseResponse(String responseData, boolean showToast) {

        ResponseDataEntity response = new ResponseDataEntity();
        try {
            // Empty or null input fails without parsing.
            if (TextUtils.isEmpty(responseData)) {
                response.isNormal = false;
                return response;
            }

            JsonObject ret = Json.parse(responseData);
            Integer code = ret.getInteger("code");
            // Only code 1 counts as success, and a missing code is failure; for example,
            // {"code":0,"msg":"x"} toasts x when showToast is set.
            if (code != null && code == 1) {
                response.result = ret.getString("result");
                response.isNormal = true;
            } else {
                final String msg = ret.getString("msg");
                // The toast is posted to the current activity's UI thread, so this method can run
                // on any thread; it is skipped when the message is empty or showToast is false.
                AppContextHolder.getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(msg) && showToast) {
                            Toast.makeText(AppContextHolder.getCurrentActivity(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                response.isNormal = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            response.isNormal = false;
        }

        return response;
    }
}
