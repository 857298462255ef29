package com.tormetra.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.UserInfoEntity;
import com.tormetra.baselib.mgr.UserBean;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.ApiConstant;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.ServerAddressInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.AppLifecycleManager;
import app.ai.model.HomeTab;
import app.ai.model.RequestConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Builds the parameters that identify the app and the user to the server (sent as param/acsparam)
 * and encodes them: the JSON text is AES-encrypted and sent as lowercase hex. The server encrypts
 * the few secrets it hands back (the phone number, the TOS credentials) the same way, so
 * aesDecrypt reads them.
 */
public final class AttributionManager {
    /** The key the app shares with its server (a placeholder, like the app code). */
    private static final String AES_KEY = "YOUR_AES_KEY_16B";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * The presenter the requests below go through; made on first use. Callers clear it so that the
     * next request starts with a fresh one.
     */
    public static BasePresenter presenter;
    /**
     * The activation parameters as sent by the first-start init retries; rebuilt when cleared.
     */
    public static String cachedActivationJson;

    /** Retries of the first-start init made since it last succeeded. */
    private static int initRetries;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** A deferred presenter action, run once what it waits for is there. */
    public interface PresenterRef {
        void submit();
    }

    private AttributionManager() {
    }

    private static BasePresenter presenter() {
        if (presenter == null) {
            presenter = new BasePresenter(null);
        }
        return presenter;
    }

    /**
     * The app and device fields every request carries: app code, user code, channel, app version,
     * device brand/model and Android version, and the time of the request.
     */
    public static JSONObject buildCommonParam(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("appCode", "deepvideoai");
            json.put("userCode", UserManage.getUserCode());
            json.put("channel", UserManage.getUmChannel());
            if (context != null) {
                json.put("packageName", context.getPackageName());
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    json.put("versionName", info.versionName);
                    json.put("versionCode", info.versionCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("osVersion", Build.VERSION.RELEASE);
            json.put("timespan", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** The parameters of the activation report (first start). */
    public static JSONObject buildActivationParams(Context context) {
        return buildCommonParam(context);
    }

    /** The parameters of the requests that register the user's work (uploads, tasks). */
    public static JSONObject buildRegisterParams(Context context) {
        return buildCommonParam(context);
    }

    /** AES-encrypts the text and returns the bytes as lowercase hex, or null when it fails. */
    public static String aesEncryptHex(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] bytes = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            char[] out = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                out[2 * i] = HEX[(bytes[i] >> 4) & 0xF];
                out[2 * i + 1] = HEX[bytes[i] & 0xF];
            }
            return new String(out);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The reverse of aesEncryptHex; null for empty, malformed or undecryptable text. */
    public static String aesDecrypt(String hex) {
        if (hex == null || hex.isEmpty() || hex.length() % 2 != 0) {
            return null;
        }
        try {
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The given parameter text, encrypted as the param/acsparam fields send it. */
    public static String encryptParams(String json) {
        return aesEncryptHex(json);
    }

    /**
     * The report_task content: the text and the answer reported, with the report type and the
     * script's settings (type, source, keywords, toolbar mode, task, video type, own script), and
     * the common parameters.
     */
    public static String buildAuditRequest(String question, String answer, int reportType, int scriptType,
                                           String scriptSource, String mainKeywords, int toolbarMode,
                                           String taskId, String videoTypeId, int ownScript) {
        JSONObject json = buildCommonParam(AppLifecycleManager.application);
        try {
            json.put("question", question);
            json.put("answer", answer);
            json.put("reportType", reportType);
            json.put("scriptType", scriptType);
            json.put("scriptSource", scriptSource);
            json.put("mainKeywords", mainKeywords);
            json.put("toolbarMode", toolbarMode);
            json.put("taskId", taskId);
            json.put("videoTypeId", videoTypeId);
            json.put("ownScript", ownScript);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /** Reports one use of the tab's function (reportAiUsage). */
    public static void reportQuateTorUse(HomeTab tab) {
        presenter().reportAiUsage(null, tab.id);
    }

    /** Reloads the user info into the user bean; the callback hears whether it arrived. */
    public static void fetchUserInfo(final ResultCallback callback) {
        if (PlaybackStats.isNoNetwork()) {
            callback.onError();
            return;
        }
        presenter().loadUserInfo(new Contact.UserInfoDataView() {
            @Override
            public Context getViewContext() {
                return AppLifecycleManager.application;
            }

            @Override
            public void onUserInfoResult(UserInfoEntity userInfo, String msg, int code, int isUpdate) {
                if (code == 1 && userInfo != null) {
                    callback.onSuccess();
                } else {
                    callback.onError();
                }
            }
        }, false);
    }

    /**
     * Reports the app's activation to the attribution service (androidAppAttribution); the time it
     * took is reported back either way.
     */
    public static void reportAttribution(Activity activity) {
        final long start = System.currentTimeMillis();
        Context context = activity != null ? activity : AppLifecycleManager.application;
        FormBody body = new FormBody.Builder()
                .add("acsparams", String.valueOf(encryptCommonInfo(context)))
                .add("appCode", "deepvideoai")
                .add("packageName", context.getPackageName())
                .add("customerActiveTime", String.valueOf(System.currentTimeMillis()))
                .add("androidId", ChannelUtils.getChannelId(context))
                .build();
        Request request = new Request.Builder().post(body)
                .url(ApiConstant.REGISTER_BASE_URL + ApiConstant.androidAppAttribution).build();
        new OkHttpClient.Builder().addInterceptor(new ServerAddressInterceptor()).connectTimeout(1500L, TimeUnit.MILLISECONDS).readTimeout(1500L, TimeUnit.MILLISECONDS)
                .build().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        long timeMillis = System.currentTimeMillis() - start;
                        UserManage.reportAction(AppLifecycleManager.getCurrentActivity(), "androidAppAttribution",
                                "&requestError=1&timeMillis=" + timeMillis + "&msg=" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        response.close();
                        long timeMillis = System.currentTimeMillis() - start;
                        UserManage.reportAction(AppLifecycleManager.getCurrentActivity(), "androidAppAttribution",
                                "&timeMillis=" + timeMillis);
                    }
                });
    }

    /**
     * Sends the first-start init (attributioninit) again after the config's interval, with its
     * timeouts, up to its number of retries. On success the user code it assigns is stored, the
     * user counts as registered and, for an activating config, the attribution is reported.
     */
    public static void retryInit(final RequestConfig config) {
        if (initRetries >= config.retryNum) {
            initRetries = 0;
            return;
        }
        initRetries++;
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendInit(config);
            }
        }, config.intervalTime);
    }

    private static void sendInit(final RequestConfig config) {
        Context context = AppLifecycleManager.application;
        if (cachedActivationJson == null) {
            cachedActivationJson = buildActivationParams(context).toString();
        }
        FormBody body = new FormBody.Builder()
                .add("param", String.valueOf(aesEncryptHex(cachedActivationJson)))
                .add("appCode", "deepvideoai")
                .build();
        String url = ApiConstant.REGISTER_BASE_URL + ApiConstant.REGISTER
                + "?userCode=" + PlaybackStats.encode(UserManage.getUserCode())
                + "&channel=" + PlaybackStats.encode(PlaybackStats.getChannel())
                + "&versioncode=" + (context == null ? 0 : PlaybackStats.getVersionCode(context))
                + "&brand=" + PlaybackStats.encode(PlaybackStats.getDeviceInfo(1))
                + "&model=" + PlaybackStats.encode(PlaybackStats.getDeviceInfo(2))
                + "&acode=deepvideoai";
        Request request = new Request.Builder().post(body).url(url).build();
        new OkHttpClient.Builder().addInterceptor(new ServerAddressInterceptor())
                .connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(config.readTimeout, TimeUnit.MILLISECONDS)
                .build().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        UserManage.reportRequestErrorDetail("attributioninit", e.getMessage(), "&error=retry");
                        retryInit(config);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String text = response.body() == null ? "" : response.body().string();
                        try {
                            JSONObject json = new JSONObject(text);
                            if (!"1".equals(json.optString("code"))) {
                                UserManage.reportRequestErrorDetail("attributioninit", json.optString("msg"), "&code=0");
                                retryInit(config);
                                return;
                            }
                            JSONObject result = new JSONObject(json.getString("result"));
                            UserBean userBean = UserManage.getUserBean();
                            userBean.reportState = result.optInt("reportStatus", userBean.reportState);
                            String userCode = result.optString("acs_userid");
                            if (!userCode.isEmpty()) {
                                userBean.userCode = userCode;
                            }
                            userBean.is_register = true;
                            UserManage.saveUserBean();
                            initRetries = 0;
                            if (config.is_activate) {
                                reportAttribution(AppLifecycleManager.getCurrentActivity());
                            }
                        } catch (JSONException e) {
                            UserManage.reportRequestErrorDetail("attributioninit", e.getMessage(), "&error=try");
                            retryInit(config);
                        }
                    }
                });
    }

    /** The encrypted common parameters, built with the given context. */
    public static String encryptContextParams(Context context) {
        return aesEncryptHex(buildCommonParam(context).toString());
    }

    public static String encryptCommonInfo(Context context) {
        return encryptContextParams(context);
    }

    public static String getAcsParamEncode(Context context) {
        return encryptContextParams(context);
    }

    public static String getAcsParam(Context context) {
        return encryptContextParams(context);
    }

    /** The common parameters, not yet encrypted (see encryptParams). */
    public static JSONObject getDefaultParams(Context context) {
        return buildCommonParam(context);
    }

    /** The encrypted common parameters, built with the application context. */
    public static String encryptDefaultParams() {
        return encryptContextParams(AppLifecycleManager.application);
    }

    public static String getAcsParam() {
        return encryptDefaultParams();
    }

    public static String getRequestParam() {
        return encryptDefaultParams();
    }

    public static String getEncryptedParam() {
        return encryptDefaultParams();
    }
}
