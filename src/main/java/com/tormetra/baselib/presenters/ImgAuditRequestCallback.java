package com.tormetra.baselib.presenters;

import android.app.Activity;
import android.widget.Toast;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of /aicamera/img_audit for one uploaded picture, read on the main thread: the listener
 * hears whether the picture passed (with the address of the audited upload), was refused (with the
 * audit's reason), or could not be checked.
 */
public final class ImgAuditRequestCallback extends RequestCallback {
    public final Activity activity;
    public final AuditListener listener;

    public ImgAuditRequestCallback(Activity activity, AuditListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onFailed(String msg) {
        UserManage.reportRequestError("imgAuditWarnCheck", msg);
        listener.onAuditError(msg);
    }

    @Override
    public void onSuccess(String data) {
        try {
            JSONObject object = new JSONObject(data);
            int code = object.getInt("code");
            String msg = object.optString("msg");
            // Code 0: the server refused the request; its message is shown.
            if (code == 0) {
                UserManage.reportRequestError("imgAuditWarnCheck", msg);
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                listener.onAuditError(msg);
                return;
            }
            JSONObject result = object.getJSONObject("result");
            if (result.getBoolean("success")) {
                listener.onAuditPassed(result.optString("url"));
            } else {
                listener.onAuditRefused(result.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            UserManage.reportRequestError("imgAuditWarnCheck", e.getMessage());
            listener.onAuditError(e.getMessage());
        }
    }

    /** The outcome of one picture's audit. */
    public interface AuditListener {
        /** url: the address of the audited upload. */
        void onAuditPassed(String url);

        void onAuditRefused(String message);

        void onAuditError(String message);
    }
}
