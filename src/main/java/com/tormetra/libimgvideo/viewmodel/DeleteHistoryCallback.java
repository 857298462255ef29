/*
 * Handles the reply to a delete-history request for an ImgVideoTaskViewModel. Errors are reported
 * through UserManage, and follow-up work is posted to the view model's main-looper handler, so
 * each posted runnable runs on the UI thread.
 */
package com.tormetra.libimgvideo.viewmodel;

import androidx.annotation.NonNull;

import com.tormetra.baselib.mgr.UserManage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

import app.dallavo.make.DispatchRunnable;
import app.mosaic.callbacks.ActionRunnable;
import belvolin.make.UiTaskRunnable;

public final class DeleteHistoryCallback implements Callback {
    public final ImgVideoTaskViewModel viewModel;

    public DeleteHistoryCallback(ImgVideoTaskViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        UserManage.reportRequestError("deleteImgVideoHistory", e.getMessage());
        // After reporting the message, posts ActionRunnable with 17 and this callback.
        viewModel.handler.post(new ActionRunnable(17, this));
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        // The body is read whole; an IOException here propagates out of onResponse, and nothing is
        // posted.
        String result = response.body().string();
        try {
            JSONObject jobj = new JSONObject(result);
            // A missing "code" or "msg" key throws a JSONException, which is caught below.
            int code = jobj.getInt("code");
            String msg = jobj.getString("msg");
            // Code 0 is reported as an error with the server's msg, and nothing is posted to the
            // handler. Any other code posts UiTaskRunnable 5.
            if (code == 0) {
                UserManage.reportRequestError("deleteImgVideoHistory", msg);
                return;
            }
            viewModel.handler.post(new UiTaskRunnable(5, this));
        } catch (Exception e) {
            e.printStackTrace();
            // A body that cannot be parsed posts DispatchRunnable 14 instead of UiTaskRunnable 5.
            viewModel.handler.post(new DispatchRunnable(14, this));
        }
    }
}
