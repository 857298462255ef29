/*
 * Handles the HTTP response to a script request sent from the script answer screen. A network
 * failure or a response that can't be parsed re-enables the send button and reports the error
 * under start_task. Code 1 reports the returned task id and calls saveTaskAndFinish with the
 * question on the UI thread. Any other code passes msg to a CameraTaskRunnable with code 24 and
 * reports the message with its code. OkHttp delivers these callbacks off the main thread, so every
 * view change is posted with runOnUiThread.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import app.AppLifecycleManager;

import app.camera.CameraTaskRunnable;

import com.tormetra.baselib.mgr.UserManage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class ScriptAnswerResponseCallback implements Callback {
    public final AiScriptAnswerActivity activity;
    public final String question;

    public ScriptAnswerResponseCallback(AiScriptAnswerActivity aiScriptAnswerActivity, String str) {
        this.activity = aiScriptAnswerActivity;
        this.question = str;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
        iOException.getMessage();
        // The retry toast goes to whichever activity is current, while the button below targets
        // this screen.
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new RetryToastRunnable());
        UserManage.reportRequestError("start_task", iOException.getMessage());
        this.activity.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                ScriptAnswerResponseCallback.this.activity.binding.sendButton.setEnabled(true);
            }
        });
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) {
        try {
            // A missing body becomes an empty string, which the JSONObject constructor rejects, so
            // it lands in the catch below.
            String string = response.body() == null ? "" : response.body().string();
            JSONObject jSONObject = new JSONObject(string);
            // getInt throws when code is absent or not numeric, and that too is handled by the
            // catch.
            final int i = jSONObject.getInt("code");
            if (i == 1) {
                // result is treated as the task id, so the report query reads like
                // &start=1&taskId= followed by that value.
                final String string2 = jSONObject.getString("result");
                UserManage.reportAction(AppLifecycleManager.application, "makeVideo", "&start=1&taskId=" + string2);
                AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        ScriptAnswerResponseCallback.this.activity.saveTaskAndFinish(ScriptAnswerResponseCallback.this.question, string2);
                    }
                });
                return;
            }
            final String string3 = jSONObject.getString("msg");
            // The message goes to the runnable with code 24 on this screen's UI thread.
            this.activity.runOnUiThread(new CameraTaskRunnable(this, 24, string3));
            UserManage.reportAction(AppLifecycleManager.application, "makeVideo", "&msg=" + string3 + "&code=" + i);
        } catch (Exception e) {
            e.printStackTrace();
            UserManage.reportRequestError("start_task", e.getMessage());
            this.activity.runOnUiThread(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    ScriptAnswerResponseCallback.this.activity.binding.sendButton.setEnabled(true);
                }
            });
        }
    }
}
