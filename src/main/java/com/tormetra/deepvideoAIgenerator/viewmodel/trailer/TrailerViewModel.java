package com.tormetra.deepvideoAIgenerator.viewmodel.trailer;

import androidx.fragment.app.AcsParams;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.ApiConstant;
import com.tormetra.baselib.net.DataService;

import java.io.IOException;
import java.util.HashMap;

import app.AppContextHolder;
import json.JsonParser;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * State of the mixed-video result screen: resultLiveData gets the raw JSON body of each schedule
 * query, which the screen's status observer parses.
 * The trailer history page (TrailerHistoryFragment) reads its list and deletes through the same
 * model: replies arrive on OkHttp threads, so those LiveData are set with postValue, each holding
 * the raw reply under "param".
 */
public final class TrailerViewModel extends ViewModel {
    public final MutableLiveData<String> resultLiveData = new MutableLiveData<>();

    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    /** {"param": reply of history_list, "is_refresh": the flag loadPage was given}. */
    public final MutableLiveData<String> historyResult = new MutableLiveData<>();
    /** {"param": reply of batch_del, "taskId": the ids sent}. */
    public final MutableLiveData<String> deleteResult = new MutableLiveData<>();

    public MutableLiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    public MutableLiveData<String> getHistoryResult() {
        return historyResult;
    }

    public MutableLiveData<String> getDeleteResult() {
        return deleteResult;
    }

    /**
     * Requests one page of trailer history after lastId (0 for the first page). isRefresh is not
     * sent; it comes back as is_refresh so the observer can tell a reload from a next page.
     */
    public final void loadPage(int lastId, final int isRefresh) {
        loadingState.postValue(true);
        FormBody body = new FormBody.Builder()
                .add("acsparam", AcsParams.getAcsParam(AppContextHolder.app))
                .add("appCode", "deepvideoai")
                .add("lastId", String.valueOf(lastId))
                .build();
        DataService.postEnqueue(ApiConstant.BASE_URL + ApiConstant.TRAILER_HISTORY_LIST, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                UserManage.reportRequestError("trailer_history_list", e.getMessage());
                // A failure only clears loading; historyResult gets no new value.
                loadingState.postValue(false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String reply = response.body().string();
                loadingState.postValue(false);
                HashMap<String, Object> map = new HashMap<>();
                map.put("param", reply);
                map.put("is_refresh", isRefresh);
                historyResult.postValue(JsonParser.toJson(map));
            }
        });
    }

    /** Deletes the tasks whose ids are joined with commas, e.g. "12,15,20". */
    public final void deleteTasks(final String taskIds) {
        loadingState.postValue(true);
        FormBody body = new FormBody.Builder()
                .add("acsparam", AcsParams.getAcsParam(AppContextHolder.app))
                .add("appCode", "deepvideoai")
                .add("taskId", taskIds)
                .build();
        DataService.postEnqueue(ApiConstant.BASE_URL + ApiConstant.TRAILER_DELETE, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                UserManage.reportRequestError("trailer_batch_del", e.getMessage());
                loadingState.postValue(false);
                deleteResult.postValue("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                HashMap<String, Object> map = new HashMap<>();
                map.put("param", response.body().string());
                map.put("taskId", taskIds);
                loadingState.postValue(false);
                deleteResult.postValue(JsonParser.toJson(map));
            }
        });
    }

    /** Deletes one task; the reply arrives like that of deleteTasks. */
    public final void deleteTask(String taskId) {
        deleteTasks(taskId);
    }
}
