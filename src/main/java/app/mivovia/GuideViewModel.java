/*
 * Talks to two guide services. reportAttribution sends package, activity-time and channel data
 * with a duration argument of 1500 and passes the outcome to an AttributionCallback, along with
 * this view model and the time the request started. fetchPlayGuideInfo asks for guide data for one
 * gameplay name with a duration argument of 3000, then publishes the raw body on guideInfo, or
 * null on failure. attributionInfo is not written in this class.
 */
package app.mivovia;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.ChannelUtils;
import com.tormetra.deepvideoAIgenerator.ui.guide.GuideActivityV2;

import java.io.IOException;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import app.AppLifecycleManager;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

public final class GuideViewModel extends ViewModel {

    public final MutableLiveData<String> guideInfo = new MutableLiveData<>();

    public final MutableLiveData<String> attributionInfo = new MutableLiveData<>();

    public final void reportAttribution(GuideActivityV2 activity) {
        // Captured before the form is built and handed to AttributionCallback together with this
        // view model.
        final long requestStartTime = System.currentTimeMillis();
        // The key here is acsparams, not the acsparam used by the chat requests, and its value
        // comes from AttributionManager rather than from the app-wide acs helper.
        FormBody build = android.support.v4.media.FormBodyHelper.buildFormBody("acsparams", AttributionManager.encryptCommonInfo(activity), "appCode", "deepvideoai")
                .add("packageName", activity.getPackageName())
                .add("customerActiveTime", System.currentTimeMillis() + "")
                .add("androidId", ChannelUtils.getChannelId(activity)).build();

        DataService.postEnqueueSetDuration(1500L, build, "https://callback.videoapp.example/service/androidAppAttribution", new AttributionCallback(this, requestStartTime));
    }

    public final void fetchPlayGuideInfo(String gameplayName) {

        // Unlike the other requests, this one goes through getEnqueueSetDuration with a form body,
        // and its first form pair uses the key param.
        DataService.getEnqueueSetDuration(3000L, "https://app.videoapp.example/papp/ai_gameplay/guide_info",
                android.support.v4.media.FormBodyHelper.buildFormBody("param", androidx.fragment.app.ActivityAndReportHelpers.getAcsParam(AppLifecycleManager.application), "appCode", "deepvideoai")
                        .add("gameplayName", gameplayName).build(),

                new Callback() {
                    @Override
                    public final void onFailure(Call call, IOException e) {
                        // The error is reported before guideInfo is cleared, so a null value tells
                        // observers the request failed; a message of timeout, for example, yields
                        // the suffix &requestError=1&msg=timeout.
                        UserManage.reportAction(AppLifecycleManager.getCurrentActivity(), "getPlayGuideInfo", "&requestError=1&msg=" + e.getMessage());
                        guideInfo.postValue(null);
                    }

                    @Override
                    public final void onResponse(Call call, Response response) throws IOException {
                        String body = response.body().string();
                        guideInfo.postValue(body);
                    }
                });
    }
}
