/*
 * Handles the HTTP response that carries the risk-word list, copying its entries into a String
 * array stored on the PicPromptManager singleton.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.tormetra.deepvideoAIgenerator.manage.PicPromptManager;

public final class RiskWordsCallback implements Callback {

    @Override
    public final void onFailure(Call call, IOException e) {

    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();

        // string() reads the whole body into memory and can be called only once.
        String string = body.string();
        try {
            JSONObject response_data = new JSONObject(string);

            int code = response_data.getInt("code");
            // Only code 1 replaces the stored list, and it replaces it wholesale: a riskWords
            // array of two entries becomes a new String[2]. Any other code keeps the previous
            // list.
            if (code == 1) {
                final JSONObject fieldData = response_data.getJSONObject("result");
                JSONArray riskWords = fieldData.getJSONArray("riskWords");
                String[] riskWordList = new String[riskWords.length()];
                for (int i = 0; i < riskWords.length(); i++) {
                    riskWordList[i] = riskWords.getString(i);
                }
                PicPromptManager.getInstance().riskWordList = riskWordList;
            } else {
                response_data.getString("msg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        body.close();
    }

}
