/*
 * OkHttp callback for the new dance style config request. A failure goes to
 * UserManage.reportError, and an IntTargetRunnable of kind 10 is posted to the view model's
 * mainHandler. A reply is posted as text in a ResponseRunnable of kind 19. deliverNewConfig parses
 * such text through lock.fromJson into a DanceStyleNewConfigEntity, then clears loading and
 * publishes the entity as newStyleConfig.
 */
package com.tormetra.libpicdance.viewmodel;

import android.util.Log;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.libpicdance.entities.DanceStyleNewConfigEntity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import dispatch.ResponseRunnable;
import tasks.IntTargetRunnable;

public final class NewStyleConfigCallback implements Callback {
    public final AiZaltaRelViewModel viewModel;
    public NewStyleConfigCallback(AiZaltaRelViewModel viewModel){
            this.viewModel = viewModel;
    }
    @Override
    public final void onFailure(Call call, IOException e) {
        UserManage.reportError("deleteImgVideoHistory", e.getMessage());
        viewModel.mainHandler.post(new IntTargetRunnable(10, this));

    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        // string() reads the whole body at once. It is read here, before posting, so only the text
        // crosses to the main thread.
        String string = body.string();
        // Parsing and publishing happen on the main thread
        viewModel.mainHandler.post(new ResponseRunnable(this, 19,string));
    }

    public static void deliverNewConfig(NewStyleConfigCallback callback, String string) {
        Log.e("zzz", "onResponse: " + string);
        DanceStyleNewConfigEntity newConfigEntity = (DanceStyleNewConfigEntity) callback.viewModel.lock.fromJson(string, new NewStyleConfigTypeToken().getType());
        callback.viewModel.loading.postValue(false);
        callback.viewModel.newStyleConfig.postValue(newConfigEntity);
    }
}
