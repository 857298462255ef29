/*
 * Holds the history screen's LiveData and sends delete and page-load requests for four AI history
 * tabs. Each public method picks an endpoint and a callback by tab id, builds a form carrying
 * acsparam, appCode and one extra field, and queues it through DataService.postEnqueue. Each
 * callback gets this view model, so results come back through its LiveData;
 * AiHistoryResponseCallback, for one, clears loadingState and posts the body to responseBody.
 */
package com.tormetra.libaihistory.viewmodel;

import android.os.Handler;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.tormetra.baselib.entities.aihistory.AiHistoryItemEntity;
import com.tormetra.baselib.net.DataService;

import app.ai.model.HomeTab;

public final class AiHistoryViewModel extends ViewModel {

    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    public final MutableLiveData<String> messageData = new MutableLiveData<>();
    /**
     * Null means the last request handled by AiHistoryResponseCallback failed; otherwise it holds
     * the raw response text, which is not parsed here.
     */
    public final MutableLiveData<String> responseBody = new MutableLiveData<>();
    public final MutableLiveData<String> statusMessage = new MutableLiveData<>();
    public final MutableLiveData<AiHistoryItemEntity> selectedItem = new MutableLiveData<>();
    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that builds this view model, and that thread must have one.
     */
    public final Handler handler = new Handler();


    /**
     * Deletes the items in str from the tab whose id is i, sending str unchanged as the ids field;
     * an id matching none of the four tabs sends nothing. Each branch uses its own delete path and
     * callback class.
     */
    public final void deleteHistory(int i, String str) {
         if (i == HomeTab.AI_GOODS_TRAILER.id) {
            // setFlagAndGetParams is handed loadingState and TRUE before the request is queued,
            // and its return value is sent as acsparam.
            DataService.postEnqueue("https://api.service.example/papp/product_video/del",
                    android.support.v4.media.FormBodyHelper.buildFormBody("acsparam",
                    android.support.v4.media.FormBodyHelper.setFlagAndGetParams(loadingState, Boolean.TRUE), "appCode", "YOUR_APP_CODE").add("ids", str)
                    .build(), new VcrRawCallback(this));
        } else if (i == HomeTab.AI_WISH_HAPPY.id) {
            DataService.postEnqueue("https://api.service.example/papp/ai_video/wish/del",
                    android.support.v4.media.FormBodyHelper.buildFormBody("acsparam",
                    android.support.v4.media.FormBodyHelper.setFlagAndGetParams(loadingState, Boolean.TRUE), "appCode", "YOUR_APP_CODE").add("ids", str)
                    .build(), new AiHistoryResponseCallback(this));
        } else if (i == HomeTab.AI_GAME_PLAY.id) {
            DataService.postEnqueue("https://api.service.example/papp/ai_gameplay_task/del",
                    android.support.v4.media.FormBodyHelper.buildFormBody("acsparam",
                    android.support.v4.media.FormBodyHelper.setFlagAndGetParams(loadingState, Boolean.TRUE), "appCode", "YOUR_APP_CODE").add("ids", str)
                    .build(), new StringLoadCallback(this));
        } else if (i == HomeTab.AI_GOODS_VCR.id) {
            DataService.postEnqueue("https://api.service.example/papp/product_explain_video/del",
                    android.support.v4.media.FormBodyHelper.buildFormBody("acsparam",
                    android.support.v4.media.FormBodyHelper.setFlagAndGetParams(loadingState, Boolean.TRUE), "appCode", "YOUR_APP_CODE").add("ids", str)
                    .build(), new StringLoadCallbackAlt(this));
        }
    }

    /**
     * Requests one page of history for tab i: i2 is added as the integer form field lastId, and i3
     * goes to the page callback along with this view model. As in deleteHistory, an unknown tab id
     * sends no request.
     */
    public final void loadHistory(int i, int i2, int i3) {
        if (i == HomeTab.AI_GOODS_TRAILER.id) {
            // The form builder from buildFormBody is passed to addFormInt with i2 and the name
            // lastId, and its result is what postEnqueue sends.
            DataService.postEnqueue("https://api.service.example/papp/product_video/history_list",
                    android.support.v4.media.AddOrderPresenter.addFormInt(i2,
                    android.support.v4.media.FormBodyHelper.buildFormBody("acsparam",
                    android.support.v4.media.FormBodyHelper.setFlagAndGetParams(loadingState, Boolean.TRUE), "appCode", "YOUR_APP_CODE"), "lastId"),
                    new ProductHistoryPageCallback(this, i3));
        } else if (i == HomeTab.AI_WISH_HAPPY.id) {
            DataService.postEnqueue("https://api.service.example/papp/ai_video/wish/history_list",
                    android.support.v4.media.AddOrderPresenter.addFormInt(i2,
                    android.support.v4.media.FormBodyHelper.buildFormBody("acsparam",
                    android.support.v4.media.FormBodyHelper.setFlagAndGetParams(loadingState, Boolean.TRUE), "appCode", "YOUR_APP_CODE"), "lastId"),
                    new CalsaRixHistoryPageCallback(this, i3));
        } else if (i == HomeTab.AI_GAME_PLAY.id) {
            DataService.postEnqueue("https://api.service.example/papp/ai_gameplay_task/history_list",
                    android.support.v4.media.AddOrderPresenter.addFormInt(i2,
                    android.support.v4.media.FormBodyHelper.buildFormBody("acsparam",
                    android.support.v4.media.FormBodyHelper.setFlagAndGetParams(loadingState, Boolean.TRUE), "appCode", "YOUR_APP_CODE"), "lastId"),
                    new GamePlayHistoryPageCallback(this, i3));
        } else if (i == HomeTab.AI_GOODS_VCR.id) {
            DataService.postEnqueue("https://api.service.example/papp/product_explain_video/history_list",
                    android.support.v4.media.AddOrderPresenter.addFormInt(i2,
                    android.support.v4.media.FormBodyHelper.buildFormBody("acsparam",
                    android.support.v4.media.FormBodyHelper.setFlagAndGetParams(loadingState, Boolean.TRUE), "appCode", "YOUR_APP_CODE"), "lastId"),
                    new PelreNorHistoryPageCallback(this, i3));
        }
    }
}
