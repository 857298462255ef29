package mivovia;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tormetra.baselib.net.ApiConstant;
import com.tormetra.baselib.net.DataService;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * Gameplay detail of an inspiration demo: loadDetail requests /papp/ai_gameplay/detail for one
 * gameplay id and posts the raw reply (an AiGamePlayDetailEntity in "result") to detailData, or ""
 * when the request failed. loadingState is true while the request runs.
 */
public final class InspirationViewModel extends ViewModel {
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    public final MutableLiveData<String> detailData = new MutableLiveData<>();

    public final void loadDetail(int gameplayId) {
        loadingState.postValue(Boolean.TRUE);
        FormBody query = new FormBody.Builder().add("gameplayId", String.valueOf(gameplayId)).build();
        DataService.getEnqueue(ApiConstant.BASE_URL + ApiConstant.ai_gameplay_detail, query, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadingState.postValue(Boolean.FALSE);
                detailData.postValue("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                loadingState.postValue(Boolean.FALSE);
                detailData.postValue(body);
            }
        });
    }
}
