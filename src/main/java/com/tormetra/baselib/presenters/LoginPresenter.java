package com.tormetra.baselib.presenters;

import android.text.TextUtils;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.ApiConstant;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;

import org.json.JSONObject;

import java.io.IOException;

import app.AppContextHolder;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * Presenter of the login screens: the phone verify code (/papp/v2/getauthcode) and the login with
 * phone and code (/papp/v2/checkcode). Each answer's code (1 is success) and msg reach loginView on
 * the network thread; a transport failure is code 0 with the error text.
 */
public final class LoginPresenter extends BasePresenter {

    public final Contact.LoginDataView loginView;

    public LoginPresenter(Contact.LoginDataView view) {
        super(view);
        this.loginView = view;
    }

    /**
     * Asks the server to send a verify code to phone; the outcome goes to onVerifyCodeResult.
     */
    public final void getVerifyCode(String phone) {
        FormBody body = new FormBody.Builder()
                .add("param", AttributionManager.encryptCommonInfo(AppContextHolder.application))
                .add("appCode", "YOUR_APP_CODE")
                .add("phone", phone)
                .build();
        DataService.postEnqueue(ApiConstant.BASE_URL + ApiConstant.GET_VERIFY, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loginView.onVerifyCodeResult(e.getMessage(), 0);
                UserManage.reportRequestError("getauthcode", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject reply = parse(response.body().string());
                int code = reply.optInt("code");
                String msg = reply.optString("msg");
                loginView.onVerifyCodeResult(msg, code);
                if (code == 0) {
                    UserManage.reportRequestErrorDetail("getauthcode", msg, "&code=0");
                }
            }
        });
    }

    /**
     * Logs in with phone and verify code; the outcome goes to onLoginResult.
     */
    public final void checkCode(String phone, String verifyCode) {
        FormBody body = new FormBody.Builder()
                .add("param", AttributionManager.encryptCommonInfo(AppContextHolder.application))
                .add("appCode", "YOUR_APP_CODE")
                .add("phone", phone)
                .add("code", verifyCode)
                .build();
        DataService.postEnqueue(ApiConstant.BASE_URL + ApiConstant.CHECK_VERIFY, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loginView.onLoginResult(e.getMessage(), 0);
                UserManage.reportRequestError("checkcode", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject reply = parse(response.body().string());
                int code = reply.optInt("code");
                String msg = reply.optString("msg");
                loginView.onLoginResult(msg, code);
                if (code == 0) {
                    UserManage.reportRequestErrorDetail("checkcode", msg, "&code=0");
                }
            }
        });
    }

    /**
     * An empty or malformed reply reads as an empty object, so its code is 0.
     */
    private static JSONObject parse(String body) {
        if (!TextUtils.isEmpty(body)) {
            try {
                return new JSONObject(body);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }
}
