/*
 * Loads the gameplay guide list with a GET whose query carries the saved first-level and gameplay
 * ids. It publishes the raw reply on listResult, or an empty string on failure.
 */
package app.mivovia;

import com.tormetra.baselib.entities.PlayGuideDataEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;

import java.io.IOException;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class PlayGuideListViewModel extends ViewModel {

    public final MutableLiveData<String> listResult = new MutableLiveData<>();

    public final void loadPlayGuideList() {
        PlayGuideDataEntity playGuideData = UserManage.getPlayGuideData();

        String API_URL = "https://app.videoapp.example/papp/ai_gameplay/list";

        String playGuideMsg;
        // Without saved guide data both ids fall back to 0; saved ids 5 and 12, for example, give
        // ?firstLevelId=5&gameplayId=12&funName=&ver=3, with funName always empty and ver fixed at
        // 3.
        if (playGuideData != null) {
            playGuideMsg = "?firstLevelId=" + playGuideData.firstLevelId +
                    "&gameplayId=" + playGuideData.gameplayId + "&funName=&ver=3";
        } else {
            playGuideMsg = "?firstLevelId=0&gameplayId=0&funName=&ver=3";
        }

        String requestUrl = android.support.v4.media.StringJsonHelper.concatTwo(API_URL, playGuideMsg);


        DataService.getEnqueue(requestUrl, new Callback() {
            @Override
            public final void onFailure(Call call, IOException e) {
                listResult.postValue("");
            }

            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                listResult.postValue(body);
            }
        });
    }
}
