/*
 * Interprets the upload response text for the sound record activity. A JSON "code" of 1 updates
 * the user's state through UserManage and finishes the activity with RESULT_OK. Any other code
 * toasts the server's "msg". An empty response toasts a fixed service message.
 */
package com.tormetra.libaiwishhappy;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.tormetra.baselib.mgr.UserManage;

import codec.JsonCodec;
import json.JsonRecord;

// Handles the server response of an upload started from the sound record page
public final class UploadResultTask implements Runnable {
    public final SoundRecordActivity activity;
    public final String response;

    public UploadResultTask(SoundRecordActivity activityInstance, String responseText) {
        activity = activityInstance;
        response = responseText;
    }

    @Override
    public void run() {
        // TextUtils.isEmpty covers both null and empty text, so neither reaches the JSON parser.
        if (!TextUtils.isEmpty(response)) {
            JsonRecord resultJson = JsonCodec.parse(response);
            if (resultJson.getInt("code").intValue() == 1) {
                // Success: update user state and finish activity
                UserManage.updateOppoCollect();

                // The result is set before finish so the caller receives RESULT_OK.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                // Error: show message from server or fallback message
                String message;
                // If reading "msg" throws, a fixed upload-failure text is used instead, so a
                // non-success code still produces a toast.
                try {
                    message = resultJson.getString("msg");
                } catch (Exception e) {
                    e.printStackTrace();
                    message = "上传失败，请稍后重试";
                }
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "服务异常，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
