/*
 * Holds play-screen state as LiveData and sends the music detail and like/dislike requests through
 * DataService. Each request builds its parameters from the encrypted context of the activity on
 * top at call time. The network callbacks do not set LiveData themselves: they post a runnable
 * carrying this model and an action code to mainHandler, so the follow-up runs on the main thread.
 * Fragments such as the words page read detailResult, musicIdData and titleData from the same
 * instance.
 */
package com.tormetra.libaimusic.viewmodel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.res.ActionRunnable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import android.support.v4.media.DatabaseHelper;
import android.support.v4.media.SpecialEffectsHelper;

import app.AppContextHolder;
import app.guide.DispatchRunnable;
import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.aimusic.AiMusicDetailEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.deepvideoAIgenerator.manage.UiActionRunnable;
import com.tormetra.deepvideoAIgenerator.ui.DeferredActionRunnable;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable2;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable3;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONObject;

import json.JsonParser;

public final class AiMusicPlayViewModel extends ViewModel {

  /**
   * Bound to the main looper, so work posted from OkHttp's background callback threads runs on the
   * main thread.
   */
  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  public MutableLiveData<Boolean> boolResult = new MutableLiveData<>();
  /**
   * AiMusicWordsFragment reads this directly when a music id has no local entity.
   */
  public MutableLiveData<HttpResult<AiMusicDetailEntity>> detailResult = new MutableLiveData<>();
  public MutableLiveData<Integer> pendingId = new MutableLiveData<>();
  public MutableLiveData<Integer> musicIdData = new MutableLiveData<>();
  public MutableLiveData<String> titleData = new MutableLiveData<>();
  /** Set to -1 when a like/dislike request fails. */
  public MutableLiveData<Integer> indexLiveData = new MutableLiveData<>();

  /**
   * Requests the detail of the given music.
   */
  public final void getMusicDetail(int musicId) {
    // The parameters depend on whichever activity is on top when the call is made.
    Activity topActivity = AppContextHolder.getCurrentActivity();
    String params = AttributionManager.encryptContextParams(topActivity);
    FormBody data =
        SpecialEffectsHelper.buildFormBody("appCode", "YOUR_APP_CODE", "acsparam", params).add("id",
            String.valueOf(musicId)).build();

    String url = "https://api.service.example" + "/papp/ai_audio/music_detail";
    // The detail is fetched with GET, so appCode, the encrypted params and the id travel in the
    // query string; String.format inserts params as it is without URL encoding, and id 42 ends the
    // query with &id=42.
    String query = String.format(Locale.CHINA, "?appCode=%s&acsparam=%s&id=%s",
        "YOUR_APP_CODE", params, musicId);
    String fullUrl = url.concat(query);
    DataService.getEnqueue(fullUrl, new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        UserManage.reportRequestError("getMusicDetail", e.getMessage());
        // On failure the error is reported and a callback runnable with action code 23 is posted
        // instead of a result.
        mainHandler.post(new UiActionRunnable2(23, new MusicDetailCallback(AiMusicPlayViewModel.this)));
      }

      @Override
      public void onResponse(Call call, final Response response) throws IOException {
        // string() consumes the response body, so it can be read only once.
        String data = response.body().string();
        JsonParser parser = new JsonParser();
        TypeToken<HttpResult<AiMusicDetailEntity>> type = new TypeToken<HttpResult<AiMusicDetailEntity>>() {
        };
        final HttpResult<AiMusicDetailEntity> mResult = parser.parseJson(data, type.getType());
        // A code of 0 is passed to the error reporter, yet the parsed result is posted in every
        // case.
        if (mResult.code == 0){
          UserManage.reportRequestError("getMusicDetail", mResult.msg);
        }
        mainHandler.post(new DispatchRunnable(AiMusicPlayViewModel.this, 7, mResult));
      }
    });
  }

  public final void updateMusicLikeState(int musicId, int likeOrDislike, int taskIndex, String feedbackInfo) {
    Activity topActivity = AppContextHolder.getCurrentActivity();
    String params = AttributionManager.encryptContextParams(topActivity);
    FormBody.Builder data =
        SpecialEffectsHelper.buildFormBody("appCode", "YOUR_APP_CODE", "acsparam", params).add("feedbackInfo", feedbackInfo)
            .add("id", String.valueOf(musicId))
            .add("likeOrDislike", String.valueOf(likeOrDislike));
    // taskIndex goes into the form under the key type through DatabaseHelper, which also finishes
    // building the body.
    FormBody formBodyWithType = DatabaseHelper.addFormInt(taskIndex, data, "type");

    String url = "https://api.service.example" + "/papp/ai_audio/like_or_dislike";
    DataService.postEnqueue(url, formBodyWithType, new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        UserManage.reportRequestError("updateMusicLikeState", e.getMessage());
        mainHandler.post(new UiActionRunnable(27, new MusicLikeCallback(AiMusicPlayViewModel.this)));
      }

      @Override
      public void onResponse(Call call, final Response response) {
        String data;
        try {
          data = response.body().string();
          JSONObject jsonObject = new JSONObject(data);
          int code = jsonObject.getInt("code");
          // Code 0 ends the request here with the error callback; any other code posts the success
          // runnable carrying the like or dislike value.
          if (code == 0){
            String msg = jsonObject.getString("msg");
            UserManage.reportRequestError("updateMusicLikeState", msg);
            mainHandler.post(new UiActionRunnable3(22, new MusicLikeCallback(AiMusicPlayViewModel.this)));
            return;
          }
          mainHandler.post(new ActionRunnable(likeOrDislike, AiMusicPlayViewModel.this, 5));
        } catch (Exception e) {
          e.printStackTrace();
          mainHandler.post(new DeferredActionRunnable(27, AiMusicPlayViewModel.this));
        }
      }
    });
  }
}
