package app.mivovia;

import com.tormetra.baselib.mgr.UserManage;

import java.io.IOException;

import app.AppLifecycleManager;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Answer of androidAppAttribution. The time the request took (from startTime) is reported on
 * both paths; attributionInfo gets the body, or null after a network failure, which the guide
 * treats as "no attribution data".
 */
public final class AttributionCallback implements Callback {

    public final GuideViewModel viewModel;
    public final long startTime;

    public AttributionCallback(GuideViewModel guideViewModel, long startTime) {
        this.viewModel = guideViewModel;
        this.startTime = startTime;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        long timeMillis = System.currentTimeMillis() - startTime;
        UserManage.reportAction(AppLifecycleManager.getCurrentActivity(), "androidAppAttribution", "&requestError=1&timeMillis=" + timeMillis + "&msg=" + e.getMessage());
        viewModel.attributionInfo.postValue(null);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        long timeMillis = System.currentTimeMillis() - startTime;
        UserManage.reportAction(AppLifecycleManager.getCurrentActivity(), "androidAppAttribution", "&timeMillis=" + timeMillis);
        viewModel.attributionInfo.postValue(body);
    }
}
