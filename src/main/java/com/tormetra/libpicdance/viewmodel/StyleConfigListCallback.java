/*
 * OkHttp callback for the dance style config list request. On failure it reports to
 * UserManage.reportError and posts a CaseRunnable of kind 14 to the view model's mainHandler. On a
 * reply it reads the body as text and posts it in a PayloadRunnable of kind 21. deliverStyleConfig
 * parses that text into an HttpResult holding a list of DanceStyleConfigEntity, then sets loading
 * to false and posts the result to styleConfigs.
 */
package com.tormetra.libpicdance.viewmodel;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.libpicdance.entities.DanceStyleConfigEntity;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import jobs.CaseRunnable;
import relay.PayloadRunnable;

public final class StyleConfigListCallback implements Callback {

    public final AiZaltaRelViewModel viewModel;
    public StyleConfigListCallback(AiZaltaRelViewModel viewModel) {
        this.viewModel = viewModel;
    }
    @Override
    public final void onFailure(Call call, IOException e) {
        UserManage.reportError("deleteImgVideoHistory", e.getMessage());
        viewModel.mainHandler.post(new CaseRunnable(14,this));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        ResponseBody body =  response.body();
        // The whole body is read on the OkHttp thread, since string() may block; only the finished
        // text is handed on.
        String string = body.string();
        // Parsing and publishing happen on the main thread
        viewModel.mainHandler.post(new PayloadRunnable(this, 21, string));
    }

    public static void deliverStyleConfig(StyleConfigListCallback callback, String string) {
        // The raw HttpResult cast is unchecked; the list's element type comes only from
        // StyleConfigListTypeToken.
        HttpResult<List<DanceStyleConfigEntity>> configResult = (HttpResult)callback.viewModel.lock.fromJson(string, new StyleConfigListTypeToken().getType());
        callback.viewModel.loading.postValue(false);
        callback.viewModel.styleConfigs.postValue(configResult);
    }
}
