/*
 * Presenter for the video exchange screen that calls the backend directly with OkHttp rather than
 * through DataService's service methods. queryVideoDraw posts a form with a task id and parses the
 * reply itself into HttpResult<ExVideoEntity>. submitVideo uploads a file as a multipart body and
 * leaves the reply to SubmitVideoCallback. Results of both go to view5, and the callback classes
 * in this package reach view5 and gson through these public fields.
 */
package com.tormetra.baselib.presenters;

import app.AppLifecycleManager;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.ExVideoEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.net.RequestCallback;
import com.tormetra.baselib.utils.AttributionManager;

import java.io.File;

import json.JsonParser;
import media.OnMediaSelectedListener;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class ExchangeVideoPresenter extends BasePresenter {

    public final Contact.ExchangeVideoDataView view5;
    /**
     * Shared with SubmitVideoCallback, which parses the upload reply with it.
     */
    public final JsonParser gson;

    public ExchangeVideoPresenter(Contact.ExchangeVideoDataView view) {
        super(view);
        this.view5 = view;
        gson = new JsonParser();
    }

    public final OkHttpClient queryVideoDraw(String id) {
        // The form carries appCode, the encrypted parameters of the current activity, and taskId
        // set to id. The activity comes from AppLifecycleManager, so one must be current when this
        // is called.
        FormBody formBody = android.support.v4.media.FormBodyHelper
            .buildFormBody("appCode", "deepvideoai", "param",
                    AttributionManager.encryptContextParams(AppLifecycleManager.getCurrentActivity())).add("taskId", id).build();
        Request request = new Request.Builder().url("https://api.service.example" + "/papp/getvideodraw")
            .post(formBody)
            .build();
        // enqueue returns at once, and the same client is returned while the reply arrives later
        // on the callback.
        OkHttpClient okHttpClient = DataService.getOkHttpClient();
        okHttpClient.newCall(request).enqueue(new RequestCallback() {
            @Override
            public final void onFailed(String e) {
                ExchangeVideoPresenter.this.view5.onQueryExchangeResult(0, null, e);
                UserManage.reportRequestError("queryExchange", e);
            }

            @Override
            public final void onSuccess(String resultData) {
                // ExVideoResultType types result as ExVideoEntity. A code of 0 is reported, but it
                // is still passed to the view together with its result.
                HttpResult httpResult = (HttpResult) gson.fromJson(resultData, new ExVideoResultType().getType());
                int code = httpResult.code;
                if (code == 0) {
                    UserManage.reportRequestError("queryExchange", httpResult.msg);
                }
                ExchangeVideoPresenter.this.view5.onQueryExchangeResult(code, (ExVideoEntity) httpResult.result, httpResult.msg);
            }
        });
        return okHttpClient;
    }

    /**
     * Uploads the picked video at videoPath to the video-draw submit endpoint. The result arrives
     * in view5.onSubmitVideoResult with videoPath echoed back, so a failed submit can be retried
     * with the same file. The bytes sent so far drive the list's upload ring (UploadProgressBody).
     */
    public final void submitVideo(OnMediaSelectedListener listener, String videoPath) {
        // RequestBody.create with a File reads the bytes only when the body is written during the
        // call.
        File videoFile = new File(videoPath);
        MultipartBody body = new MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("appCode", "deepvideoai")
            .addFormDataPart("param", AttributionManager.encryptContextParams(AppLifecycleManager.getCurrentActivity()))
            .addFormDataPart("file", videoFile.getName(), new UploadProgressBody(RequestBody.create(videoFile, MediaType.parse("video/mp4")), listener))
            .build();
        Request request = new Request.Builder().url("https://api.service.example" + "/papp/submitvideodraw")
            .post(body)
            .build();
        // videoPath goes into the slot that SubmitVideoCallback calls taskId, so
        // onSubmitVideoResult receives the path there.
        DataService.getOkHttpClient().newCall(request).enqueue(new SubmitVideoCallback(this, videoPath));
    }
}
