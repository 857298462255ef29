package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tormetra.baselib.net.ApiConstant;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;

import java.io.IOException;

import app.AppContextHolder;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * Data of the character recording page: the script read aloud while recording. resultLiveData gets
 * the raw JSON of /papp/gethumanoraltext, or an empty string when the request fails (the page then
 * uses its built-in script).
 */
public final class RecordViewModel extends ViewModel {
    public final MutableLiveData<String> resultLiveData = new MutableLiveData<>();

    public final void prepare() {
        FormBody body = new FormBody.Builder()
                .add("param", AttributionManager.encryptContextParams(AppContextHolder.getContext()))
                .add("appCode", "deepvideoai")
                .build();
        DataService.postEnqueue(ApiConstant.BASE_URL + ApiConstant.AP_RECORD_TEXT, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                resultLiveData.postValue("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                resultLiveData.postValue(response.body() != null ? response.body().string() : "");
            }
        });
    }
}
