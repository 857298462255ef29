/*
 * Turns the reply to the image audit warning check into one boolean for a CheckResultCallback. A
 * transport failure or unparsable JSON gives onResult(true), and a normal reply gives onResult of
 * the inverse of result.success. A code of 0 is reported and shown as a toast instead, and in that
 * branch the listener is not called at all.
 */
package com.tormetra.baselib.presenters;

import android.app.Activity;
import android.widget.Toast;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

import moderation.CheckResultCallback;

public final class ActivityUiTask extends RequestCallback {

    public final Activity activity;
    public final CheckResultCallback listener;

    public ActivityUiTask(Activity activity, CheckResultCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onFailed(String error) {
        UserManage.reportRequestError("imgAuditWarnCheck", error);
        // A failed request passes true, the same value that a parse error passes in the catch
        // below.
        listener.onResult(true);
    }

    @Override
    public final void onSuccess(String data) {
        try {
            JSONObject jSONObject = new JSONObject(data);
            int code = jSONObject.getInt("code");
            String msg = jSONObject.getString("msg");
            if (code == 0) {
                UserManage.reportRequestError("imgAuditWarnCheck", msg);
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject jSONObject2 = jSONObject.getJSONObject("result");
            // The value is discarded, but a missing message key still throws JSONException, which
            // lands in the catch and reports the error.
            jSONObject2.getString("message");
            boolean success = jSONObject2.getBoolean("success");
            // The server flag is inverted: success false gives onResult(true), and success true
            // gives onResult(false).
            listener.onResult(!success);
        } catch (JSONException e) {
            e.printStackTrace();
            UserManage.reportRequestError("imgAuditWarnCheck", e.getMessage());
            listener.onResult(true);
        }
    }
}
