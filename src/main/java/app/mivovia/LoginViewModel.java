package app.mivovia;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.AppLifecycleManager;
import com.tormetra.baselib.net.ApiConstant;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * WeChat login and the VIP device check. Each request posts the raw reply body to its LiveData
 * ("" on a transport failure): loginResult for the login, vipCheck for the check made right
 * after a login, vipStatus for the check the main screen makes on start.
 */
public final class LoginViewModel extends ViewModel {
    public final MutableLiveData<String> loginResult = new MutableLiveData<>();
    public final MutableLiveData<String> vipCheck = new MutableLiveData<>();
    public final MutableLiveData<String> vipStatus = new MutableLiveData<>();

    /**
     * Takes the authorisation code that WeChat returned and logs in with it. An empty code means
     * the user cancelled, and nothing is sent.
     */
    public final void handleResult(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        FormBody body = new FormBody.Builder()
                .add("code", code)
                .add("param", AttributionManager.encryptCommonInfo(AppLifecycleManager.application))
                .add("appCode", "deepvideoai")
                .build();
        DataService.postEnqueue(ApiConstant.BASE_URL + ApiConstant.wxloginai, body, new BodyCallback(loginResult));
    }

    /**
     * After a successful login: checks whether this account's VIP may move to this device.
     */
    public final void navigateNext() {
        queryVipStatus(vipCheck);
    }

    /**
     * From the main screen: the same check, for a user who is not VIP on this device.
     */
    public final void refresh() {
        queryVipStatus(vipStatus);
    }

    /**
     * After a successful phone login: the same check as navigateNext, whose reply also closes the
     * login screen.
     */
    public final void clearState() {
        queryVipStatus(vipCheck);
    }

    private static void queryVipStatus(MutableLiveData<String> target) {
        FormBody body = new FormBody.Builder()
                .add("param", AttributionManager.encryptCommonInfo(AppLifecycleManager.application))
                .add("appCode", "deepvideoai")
                .build();
        DataService.postEnqueue(ApiConstant.BASE_URL + ApiConstant.get_status, body, new BodyCallback(target));
    }

    /**
     * Posts the reply body, or "" when the request failed.
     */
    private static final class BodyCallback implements Callback {
        private final MutableLiveData<String> target;

        BodyCallback(MutableLiveData<String> target) {
            this.target = target;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            target.postValue("");
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            ResponseBody body = response.body();
            target.postValue(body == null ? "" : body.string());
        }
    }
}
