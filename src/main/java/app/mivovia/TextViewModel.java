package app.mivovia;

import android.net.Uri;

import com.tormetra.baselib.net.DataService;

import java.io.IOException;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Holds one text result for observers. It has no value until one is posted.
 */
public final class TextViewModel extends ViewModel {
    public final MutableLiveData<String> textResult = new MutableLiveData<>();

    /**
     * Requests the game-play list of one function by its name (the same list request as
     * PlayGuideListViewModel, with funName set). The response body is posted to textResult;
     * a failure posts an empty string.
     */
    public final void getChat(String funName) {
        String requestUrl = "https://app.videoapp.example/papp/ai_gameplay/list"
                + "?firstLevelId=0&gameplayId=0&funName=" + Uri.encode(funName) + "&ver=3";
        DataService.getEnqueue(requestUrl, new Callback() {
            @Override
            public final void onFailure(Call call, IOException e) {
                textResult.postValue("");
            }

            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                textResult.postValue(response.body().string());
            }
        });
    }
}
