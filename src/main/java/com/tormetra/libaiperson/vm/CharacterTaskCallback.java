/*
 * Turns the reply to the character submission into an HttpResult on
 * DallaVoCorrectViewModel.resultData. OkHttp calls it on a background thread, so every outcome
 * goes out through postValue. A network failure, a failed read, an empty body and text that does
 * not parse all post null, and only parsed JSON posts a result.
 */
package com.tormetra.libaiperson.vm;

import android.text.TextUtils;

import com.tormetra.baselib.net.HttpResult;

import java.io.IOException;

import json.JsonObjectWrapper;
import json.JsonParser;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 提交人物形象（submithumanfigure）的应答：code、msg 和 result 放进 DallaVoCorrectViewModel.resultData；
 * 网络失败或应答无法读取时放 null。
 */
public final class CharacterTaskCallback implements Callback {
    public final DallaVoCorrectViewModel viewModel;

    public CharacterTaskCallback(DallaVoCorrectViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        viewModel.resultData.postValue(null);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        String text;
        try {
            // A missing body is treated as empty text, which then posts null below.
            text = body != null ? body.string() : "";
        } catch (IOException e) {
            viewModel.resultData.postValue(null);
            return;
        }
        JsonObjectWrapper json = TextUtils.isEmpty(text) ? null : JsonParser.parse(text);
        if (json == null) {
            viewModel.resultData.postValue(null);
            return;
        }
        HttpResult<String> result = new HttpResult<>();
        // The three fields are copied from the top level, and result is read as a string.
        result.code = json.getInt("code");
        result.msg = json.getString("msg");
        result.result = json.getString("result");
        viewModel.resultData.postValue(result);
    }
}
