/*
 * Sends text to a remote audit endpoint over OkHttp and reports the outcome to a CheckCallback. It
 * can also moderate one image through the com.aliyun green Client and post audit reports for the
 * current user. Each text check resets the shared static hasRisk to false, posts a form
 * asynchronously and parses the reply into a WarnCheckEntity. On a successful reply hasRisk
 * becomes the inverse of isPass, and the callback gets either re-serialised JSON, the parsed
 * entity or a string of joined risk words. Every failure path reports risky as true. The instance
 * methods need the BaseView for its context and send their reports through DataService via
 * subscribeTask.
 */
package com.tormetra.baselib.presenters;

import android.text.TextUtils;

import adapter.BaseView;
import adapter.ResultCallback;
import app.AppContextHolder;
import callbacks.CheckCallback;
import codec.JsonCodec;
import com.aliyun.green20220302.Client;
import com.aliyun.green20220302.models.ImageModerationRequest;
import com.aliyun.green20220302.models.ImageModerationResponse;
import com.aliyun.teaopenapi.models.Config;
import com.aliyun.teautil.models.RuntimeOptions;
import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.WarnCheckEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.PlaybackStats;
import json.JsonParser;
import json.ReportParams;
import app.ai.model.AiScene;
import app.ai.model.ResultCode;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class AliOssWarnCheckUtils extends BasePresenter {
    /**
     * Shared by all callers and threads: every text check sets it to false when it starts, and
     * only a successful reply with a result sets it to !isPass. After a network or parse failure
     * it stays false, even though the callback is told risky=true.
     */
    public static boolean hasRisk;

    /**
     * Supplies the context that is encrypted into the report parameters and is bound to the result
     * callbacks of both report methods.
     */
    public final BaseView view;

    static {
        new HashMap<>();
        hasRisk = false;
    }

    public AliOssWarnCheckUtils(BaseView baseView) {
        super(baseView);
        this.view = baseView;
    }

    /**
     * Parses an audit reply and joins its non-empty risk words with no separator, so ["ab", "",
     * "c"] gives "abc". It returns "" when the entity, its result or its word list is null or
     * empty. Unlike checkText, it does not split comma-joined words.
     */
    public static String extractRiskWords(String str) {
        WarnCheckEntity warnCheckEntity = (WarnCheckEntity) new JsonParser().fromJson(str, new TypeToken<WarnCheckEntity>() {
        }.getType());
        StringBuilder sb = new StringBuilder();
        if (warnCheckEntity != null && warnCheckEntity.result != null && warnCheckEntity.result.riskWords != null && warnCheckEntity.result.riskWords.size() > 0) {
            for (String word : warnCheckEntity.result.riskWords) {
                if (!TextUtils.isEmpty(word)) {
                    sb.append(word);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Works like checkLongText, but it also passes the requested type back through
     * onCheckLongTxtBackTypeCallback. This lets one callback tell apart replies for different
     * content types.
     */
    public static void checkLongTextWithType(final int type, final CheckCallback checkCallback, final String str) {
        hasRisk = false;
        // The form carries the encrypted default params, the app code and the encoded text, and
        // the type is added by addFormInt under the key "type".
        FormBody formBody = android.support.v4.media.AddOrderPresenter.addFormInt(type, new FormBody.Builder().add("param", AttributionManager.encryptDefaultParams()).add("appCode", "YOUR_APP_CODE").add("text", PlaybackStats.encodeText(str)), "type");
        Request request = new Request.Builder().post(formBody).url("https://api.example".concat("/papp/ali/text_audit_v3")).build();
        // With enqueue, OkHttp calls onFailure/onResponse on its own worker thread, so callback
        // code that touches UI must switch threads itself.
        DataService.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is reported as risky=true, so callers that gate on risk block
                // content when the audit could not run.
                checkCallback.onCheckLongTxtBackTypeCallback(ResultCode.NetworkError.code, null, str, true, type);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    // A null body or a read error throws here and is caught below, so it ends up
                    // as a Failure callback.
                    String json = body.string();
                    JsonParser parser = new JsonParser();
                    WarnCheckEntity entity = (WarnCheckEntity) parser.fromJson(json, new TypeToken<WarnCheckEntity>() {
                    }.getType());
                    if (entity == null) {
                        checkCallback.onCheckLongTxtBackTypeCallback(ResultCode.Failure.code, null, str, true, type);
                        return;
                    }
                    // Only code 1 counts as an answered audit. Any other code is reported as
                    // Failure with risky=true.
                    if (entity.code == 1) {
                        WarnCheckEntity.ResultDTO result = entity.result;
                        if (result == null) {
                            UserManage.reportEvent(AppContextHolder.getContext(), "long_text_audit", "&msg=result_is_null");
                            checkCallback.onCheckLongTxtBackTypeCallback(ResultCode.Failure.code, null, str, true, type);
                            return;
                        }
                        // The requested type is stamped onto the result before it is
                        // re-serialised, so the JSON handed to the callback carries it.
                        result.contentType = type;
                        boolean risky = !result.isPass;
                        hasRisk = risky;
                        // The entity is re-serialised instead of passing the raw reply, so the
                        // overwritten contentType is part of the JSON.
                        String entityJson = parser.toJson(entity);
                        checkCallback.onCheckLongTxtBackTypeCallback(ResultCode.Success.code, entityJson, str, risky, type);
                    } else {
                        checkCallback.onCheckLongTxtBackTypeCallback(ResultCode.Failure.code, null, str, true, type);
                    }
                    body.close();
                } catch (Exception e) {
                    checkCallback.onCheckLongTxtBackTypeCallback(ResultCode.Failure.code, null, str, true, type);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The caller gives text first, but checkText takes the type first; the Inspiration scene id is
     * used as the audit type.
     */
    public static void checkInspirationText(String str, CheckCallback checkCallback) {
        checkText(AiScene.Inspiration.id, checkCallback, str);
    }

    /**
     * Same request and reply handling as checkLongTextWithType, but the result goes to
     * onCheckLongTxtCallback without echoing the type.
     */
    public static void checkLongText(final int type, final CheckCallback checkCallback, final String str) {
        hasRisk = false;
        FormBody formBody = android.support.v4.media.AddOrderPresenter.addFormInt(type, new FormBody.Builder().add("param", AttributionManager.encryptDefaultParams()).add("appCode", "YOUR_APP_CODE").add("text", PlaybackStats.encodeText(str)), "type");
        Request request = new Request.Builder().post(formBody).url("https://api.example".concat("/papp/ali/text_audit_v3")).build();
        DataService.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                checkCallback.onCheckLongTxtCallback(ResultCode.NetworkError.code, null, str, true);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    String json = body.string();
                    JsonParser parser = new JsonParser();
                    WarnCheckEntity entity = (WarnCheckEntity) parser.fromJson(json, new TypeToken<WarnCheckEntity>() {
                    }.getType());
                    if (entity == null) {
                        checkCallback.onCheckLongTxtCallback(ResultCode.Failure.code, null, str, true);
                        return;
                    }
                    if (entity.code == 1) {
                        WarnCheckEntity.ResultDTO result = entity.result;
                        if (result == null) {
                            UserManage.reportEvent(AppContextHolder.getContext(), "long_text_audit", "&msg=result_is_null");
                            checkCallback.onCheckLongTxtCallback(ResultCode.Failure.code, null, str, true);
                            return;
                        }
                        result.contentType = type;
                        boolean risky = !result.isPass;
                        hasRisk = risky;
                        String entityJson = parser.toJson(entity);
                        checkCallback.onCheckLongTxtCallback(ResultCode.Success.code, entityJson, str, risky);
                    } else {
                        checkCallback.onCheckLongTxtCallback(ResultCode.Failure.code, null, str, true);
                    }
                    body.close();
                } catch (Exception e) {
                    checkCallback.onCheckLongTxtCallback(ResultCode.Failure.code, null, str, true);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Always audits with type 11. Instead of JSON, it hands the callback the joined risk words,
     * e.g. ["x,y", "z"] gives "xyz".
     */
    public static void checkLongTextEntity(final CheckCallback checkCallback, final String str) {
        hasRisk = false;
        FormBody formBody = android.support.v4.media.AddOrderPresenter.addFormInt(11, new FormBody.Builder().add("param", AttributionManager.encryptDefaultParams()).add("appCode", "YOUR_APP_CODE").add("text", PlaybackStats.encodeText(str)), "type");
        Request request = new Request.Builder().post(formBody).url("https://api.example".concat("/papp/ali/text_audit_v3")).build();
        DataService.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                checkCallback.onCheckLongTxtEntityCallback(ResultCode.NetworkError.code, null, str, true);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    String json = body.string();
                    WarnCheckEntity entity = (WarnCheckEntity) new JsonParser().fromJson(json, new TypeToken<WarnCheckEntity>() {
                    }.getType());
                    if (entity == null) {
                        checkCallback.onCheckLongTxtEntityCallback(ResultCode.Failure.code, null, str, true);
                        return;
                    }
                    if (entity.code == 1) {
                        WarnCheckEntity.ResultDTO result = entity.result;
                        if (result == null) {
                            UserManage.reportEvent(AppContextHolder.getContext(), "long_text_audit", "&msg=result_is_null");
                            checkCallback.onCheckLongTxtEntityCallback(ResultCode.Failure.code, null, str, true);
                            return;
                        }
                        // Kept equal to the type 11 sent in the form above.
                        result.contentType = 11;
                        boolean risky = !result.isPass;
                        hasRisk = risky;
                        // Risk words may arrive comma-joined; split them into single words
                        List<String> list = new ArrayList<>();
                        List<String> riskWords = entity.result.riskWords;
                        if (riskWords != null && riskWords.size() > 0) {
                            for (String word : entity.result.riskWords) {
                                if (TextUtils.isEmpty(word)) {
                                    continue;
                                }
                                // String.split takes a regex and drops trailing empty pieces, so
                                // "a,b," yields [a, b]. An inner empty piece, as in "a,,b", adds
                                // an empty string that contributes nothing when joined.
                                if (word.contains(",")) {
                                    list.addAll(Arrays.asList(word.split(",")));
                                    continue;
                                }
                                list.add(word);
                            }
                        }
                        StringBuilder builder = new StringBuilder("");
                        for (int index = 0; index < list.size(); index++) {
                            builder.append(list.get(index));
                            builder.append("");
                        }
                        // This is the whole built string. It is "" when no risk words came back,
                        // even if risky is true.
                        String words = builder.substring(0, builder.length());
                        checkCallback.onCheckLongTxtEntityCallback(ResultCode.Success.code, words, str, risky);
                    } else {
                        checkCallback.onCheckLongTxtEntityCallback(ResultCode.Failure.code, null, str, true);
                    }
                    body.close();
                } catch (Exception e) {
                    checkCallback.onCheckLongTxtEntityCallback(ResultCode.Failure.code, null, str, true);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Every outcome fires two callbacks: onCheckTxtCallback with the parsed WarnCheckEntity object
     * (or null), and onCheckTxtEntityCallback with the joined risk words (or null). Failures are
     * also reported through UserManage under "text_audit_v2".
     */
    public static void checkText(final int type, final CheckCallback checkCallback, final String str) {
        hasRisk = false;
        FormBody formBody = android.support.v4.media.AddOrderPresenter.addFormInt(type, new FormBody.Builder().add("param", AttributionManager.encryptDefaultParams()).add("appCode", "YOUR_APP_CODE").add("text", PlaybackStats.encodeText(str)), "type");
        Request request = new Request.Builder().post(formBody).url("https://api.example".concat("/papp/ali/text_audit_v3")).build();
        DataService.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                checkCallback.onCheckTxtCallback(ResultCode.NetworkError.code, null, str, true);
                // The exception message is forwarded so network failures of the text audit can be
                // tracked separately from parse failures.
                UserManage.reportFailure("text_audit_v2", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                JsonParser parser = new JsonParser();
                try {
                    String json = body.string();
                    WarnCheckEntity entity = (WarnCheckEntity) parser.fromJson(json, new TypeToken<WarnCheckEntity>() {
                    }.getType());
                    if (entity == null) {
                        checkCallback.onCheckTxtCallback(ResultCode.Failure.code, null, str, true);
                        checkCallback.onCheckTxtEntityCallback(ResultCode.Failure.code, null, str, true);
                        return;
                    }
                    if (entity.code == 1) {
                        WarnCheckEntity.ResultDTO result = entity.result;
                        if (result == null) {
                            // This event uses the tag "text_audit", while the long-text variants
                            // report the same condition as "long_text_audit".
                            UserManage.reportEvent(AppContextHolder.getContext(), "text_audit", "&msg=result_is_null");
                            checkCallback.onCheckTxtCallback(ResultCode.Failure.code, null, str, true);
                            checkCallback.onCheckTxtEntityCallback(ResultCode.Failure.code, null, str, true);
                            return;
                        }
                        result.contentType = type;
                        boolean risky = !result.isPass;
                        hasRisk = risky;
                        // Risk words may arrive comma-joined; split them into single words
                        List<String> list = new ArrayList<>();
                        List<String> riskWords = entity.result.riskWords;
                        if (riskWords != null && riskWords.size() > 0) {
                            for (String word : entity.result.riskWords) {
                                if (TextUtils.isEmpty(word)) {
                                    continue;
                                }
                                if (word.contains(",")) {
                                    list.addAll(Arrays.asList(word.split(",")));
                                    continue;
                                }
                                list.add(word);
                            }
                        }
                        StringBuilder builder = new StringBuilder("");
                        for (int index = 0; index < list.size(); index++) {
                            builder.append(list.get(index));
                            builder.append("");
                        }
                        String words = builder.substring(0, builder.length());
                        // This variant passes the entity object itself rather than JSON, with
                        // contentType already set to the requested type.
                        checkCallback.onCheckTxtCallback(ResultCode.Success.code, entity, str, risky);
                        checkCallback.onCheckTxtEntityCallback(ResultCode.Success.code, words, str, risky);
                    } else {
                        checkCallback.onCheckTxtCallback(ResultCode.Failure.code, null, str, true);
                        checkCallback.onCheckTxtEntityCallback(ResultCode.Failure.code, null, str, true);
                        // Non-success codes are reported with "&code=0" whatever code the server
                        // actually returned.
                        UserManage.reportAudit("text_audit_v2", "", "&code=0");
                    }
                } catch (Exception e) {
                    // Any exception while reading or parsing is reported to both callbacks as
                    // Failure and logged as a text-audit failure.
                    checkCallback.onCheckTxtCallback(ResultCode.Failure.code, null, str, true);
                    checkCallback.onCheckTxtEntityCallback(ResultCode.Failure.code, null, str, true);
                    UserManage.reportFailure("text_audit_v2", e.getMessage());
                    e.printStackTrace();
                }
                body.close();
            }
        });
    }

    /**
     * Runs the moderation call synchronously on the calling thread, using the credentials it is
     * given, so it must not be called where blocking network I/O is not allowed. It returns null
     * if the moderation call throws. An exception from building the Client is not caught and
     * reaches the caller.
     */
    public static ImageModerationResponse moderateImage(String imageUrl, String accessKeyId, String accessKeySecret) throws Exception {
        Config config = new Config();
        config.setAccessKeyId(accessKeyId);
        config.setAccessKeySecret(accessKeySecret);
        config.setEndpoint("green-cip.cn-beijing.aliyuncs.com");
        Client client = new Client(config);
        RuntimeOptions runtimeOptions = new RuntimeOptions();
        // The service parameters start with imageUrl, and a fresh random UUID is added as dataId,
        // so two requests for the same URL still carry different ids.
        HashMap map = android.support.v4.media.StringAndConfigHelper.newSingleEntryMap("imageUrl", imageUrl);
        map.put("dataId", UUID.randomUUID().toString());
        ImageModerationRequest imageModerationRequest = new ImageModerationRequest();
        // The "baselineCheck" service is chosen here, and the parameter map is sent to it as a
        // JSON string.
        imageModerationRequest.setService("baselineCheck");
        imageModerationRequest.setServiceParameters(JsonCodec.toJson(map));
        try {
            return client.imageModerationWithOptions(imageModerationRequest, runtimeOptions);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends a refusal report for a chat through DataService. Empty or null text is sent as "", and
     * other text goes through the same encodeText used for audits.
     */
    public final void reportChatRefuse(String chatId, String content, String result, String text) {
        String contextParams = AttributionManager.encryptContextParams(this.view.getViewContext());
        if (TextUtils.isEmpty(text)) {
            text = "";
        } else {
            text = PlaybackStats.encodeText(text);
        }
        // The request is submitted through subscribeTask with a ResultCallback bound to the view.
        // Neither handler acts on the outcome, so the caller gets no feedback.
        subscribeTask(DataService.getInstance().checkChatRefuseReport(contextParams, "YOUR_APP_CODE", content, chatId, result, text), new ResultCallback(this.view) {
            @Override
            public void onSuccess(Object o) {
                HttpResult httpResult = (HttpResult) o;
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * Reports an AI-image check as content type 6 under main key "aiImg" with an empty sub key.
     */
    public final void reportAiImageCheck(String chatId, String aiImgId, String checkContent, String checkResult, boolean risky) {
        reportCheck(chatId, aiImgId, checkContent, 6, checkResult, risky, "aiImg", "");
    }

    /**
     * Builds the full report parameter set, fills the fields unrelated to chats or AI images with
     * "", and sends it URL-encoded. isInput is always 1, and isPass is the inverse of risky.
     */
    public final void reportCheck(String chatId, String aiImgId, String checkContent, int contentType, String checkResult, boolean risky, String mainKey, String subKey) {
        String userCode = UserManage.getUserCode();
        // risky=true gives isPass 0 and risky=false gives 1, which is the reverse of how the audit
        // replies were turned into risky.
        int isPass = !risky ? 1 : 0;
        String contextParams = AttributionManager.encryptContextParams(this.view.getViewContext());
        ReportParams reportParams = new ReportParams();
        reportParams.put("appCode", "YOUR_APP_CODE");
        reportParams.put("userCode", userCode);
        reportParams.put("acsparam", contextParams);
        reportParams.put("chatId", chatId);
        reportParams.put("videoId", "");
        reportParams.put("scriptId", "");
        reportParams.put("sessionId", "");
        reportParams.put("checkContent", checkContent);
        reportParams.put("contentType", contentType);
        reportParams.put("checkResult", checkResult);
        reportParams.put("isInput", 1);
        reportParams.put("isPass", isPass);
        reportParams.put("mainKey", mainKey);
        reportParams.put("subKey", subKey);
        reportParams.put("aiImgId", aiImgId);
        reportParams.put("lensContent", "");
        // The params object is turned into a single string and sent as one value to checkReportV2.
        String params = reportParams.toString();
        try {
            // UTF-8 is always supported by the Java platform, so the catch below is not expected
            // to run. If it did, the unencoded string would be sent.
            params = URLEncoder.encode(params, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The server's reply is handled by ReportSwitchCallback, bound to the same view.
        subscribeTask(DataService.getInstance().checkReportV2(params), new ReportSwitchCallback(this.view));
    }
}
