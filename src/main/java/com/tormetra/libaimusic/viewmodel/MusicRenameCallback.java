/*
 * OkHttp callback for a music rename request. It turns each outcome into a runnable posted on the
 * play view model's main handler. It keeps the activity for toasts and the requested name for the
 * success path.
 */
package com.tormetra.libaimusic.viewmodel;

import android.app.Activity;
import android.os.Handler;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ToastRunnable;
import com.tormetra.deepvideoAIgenerator.pop.ShowToastRunnable;
import com.tormetra.deepvideoAIgenerator.ui.test.MultiActionRunnable;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class MusicRenameCallback implements Callback {
    public final AiMusicPlayViewModel viewModel;
    public final Activity activity;
    public final String name;

    public MusicRenameCallback(AiMusicPlayViewModel viewModel, Activity activity, String name) {
        this.viewModel = viewModel;
        this.activity = activity;
        this.name = name;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        Handler handler = viewModel.mainHandler;
        handler.post(new ShowToastRunnable(activity, 1));
        UserManage.reportRequestError("musicRename", e.getMessage());
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // Read outside the try, so the raw body is still available to report when JSON parsing
        // fails.
        String data = response.body().string();
        try {
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.getInt("code");
            // Code 0 takes the same path as a parse error, toast code 2 with the whole body
            // reported; any other code hands this callback and the new name to the follow-up
            // runnable.
            if (code == 0) {
                viewModel.mainHandler.post(new ToastRunnable(activity, 2));
                UserManage.reportRequestError("musicRename", data);
            } else {
                viewModel.mainHandler.post(new MultiActionRunnable(this, 3, this.name));
            }
        } catch (Exception e) {
            e.printStackTrace();
            viewModel.mainHandler.post(new ToastRunnable(activity, 2));
            UserManage.reportRequestError("musicRename", data);
        }
    }
}
