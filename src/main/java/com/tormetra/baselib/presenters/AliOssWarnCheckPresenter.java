/*
 * Sends text to a remote audit endpoint and reports audit outcomes to the server. The three static
 * check methods build the same form post (encoded text plus content type) to the same URL and
 * enqueue it on the shared OkHttp client. They differ only in which callback class receives the
 * response. Each resets the static hasRisk flag before sending, so that flag is shared by all
 * callers. joinRiskWords turns a response JSON into a single string of risk words. The instance
 * report methods build request data and pass DataService calls to BasePresenter.subscribeTask,
 * with the view supplying the context for the acs parameter.
 */
package com.tormetra.baselib.presenters;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.WarnCheckEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import converter.JsonConverter;
import adapter.BaseView;
import callbacks.CheckCallback;
import json.ReportParams;
import okhttp3.FormBody;
import okhttp3.Request;

public final class AliOssWarnCheckPresenter extends BasePresenter {
    public final BaseView view;
    /**
     * Static, so one value is shared by every caller; each check method sets it to false before
     * its request goes out.
     */
    public static boolean hasRisk = false;

    public AliOssWarnCheckPresenter(BaseView view) {
        super(view);
        this.view = view;
    }

    /**
     * The result arrives via onCheckLongTxtCallback with the entity as a JSON string. A network failure or
     * bad response reports risky = true.
     */
    public static void checkText(int contentType, final CheckCallback callback, final String text) {
        hasRisk = false;
        // The text is passed through PlaybackStats.encodeText before it goes into the "text" form
        // field.
        String encodeText = com.tormetra.baselib.utils.PlaybackStats.encodeText(text);
        FormBody formBody = new FormBody.Builder().add("text", encodeText).add("type", String.valueOf(contentType)).build();
        String url = "https://api.service.example" + "/papp/ali/text_audit_v3";
        Request.Builder builder = new Request.Builder().post(formBody).url(url);
        final Request request = builder.build();
        // enqueue runs the call asynchronously, so this method returns before any result reaches
        // the callback.
        DataService.getOkHttpClient().newCall(request).enqueue(new LongTextAuditCallback(contentType, callback, text));
    }

    /**
     * The result arrives via onCheckLongTxtBackTypeCallback, keyed by contentType rather than by the text.
     */
    public static void checkTextWithMusicCallback(int contentType, final CheckCallback musicCallback, final String text) {
        hasRisk = false;
        String encodeText = com.tormetra.baselib.utils.PlaybackStats.encodeText(text);
        FormBody formBody = new FormBody.Builder().add("text", encodeText).add("type", String.valueOf(contentType)).build();
        String url = "https://api.service.example" + "/papp/ali/text_audit_v3";
        Request.Builder builder = new Request.Builder().post(formBody).url(url);
        final Request request = builder.build();
        DataService.getOkHttpClient().newCall(request).enqueue(new LongTextTypedAuditCallback(contentType, musicCallback, text));
    }

    /**
     * The result arrives via onCheckTxtCallback with the parsed entity itself.
     */
    public static void checkTextWithCallback(int contentType, final CheckCallback callback, final String text) {
        hasRisk = false;
        String encodeText = com.tormetra.baselib.utils.PlaybackStats.encodeText(text);
        FormBody formBody = new FormBody.Builder().add("text", encodeText).add("type", String.valueOf(contentType)).build();
        String url = "https://api.service.example" + "/papp/ali/text_audit_v3";
        Request.Builder builder = new Request.Builder().post(formBody).url(url);
        final Request request = builder.build();
        DataService.getOkHttpClient().newCall(request).enqueue(new TextAuditCallback(contentType, callback, text));
    }

    /**
     * Parses the JSON into WarnCheckEntity and joins the non-empty risk words with no separator:
     * ["foo", "", "bar"] gives "foobar". A null or empty list gives "". entity.result must be
     * non-null.
     */
    public static String joinRiskWords(String result) {
        JsonConverter converter = new JsonConverter();
        WarnCheckEntity entity = (WarnCheckEntity) converter.fromJson(result, new TypeToken<WarnCheckEntity>() {
        }.getType());
        StringBuilder sb = new StringBuilder();
        List<String> riskWords = entity.result.riskWords;
        if (riskWords != null && riskWords.size() > 0) {
            for (String riskWord : entity.result.riskWords) {
                if (TextUtils.isEmpty(riskWord)) {
                    continue;
                }
                sb.append(riskWord);
            }
        }
        return sb.toString();
    }

    private static Map<String, String> map = new HashMap<>();

    /**
     * Fixes the content type to 6, the main key to "aiImg" and the sub key to an empty string.
     */
    public final void reportAiImageCheck(String chatId, String aiImgId, String checkContent, String checkResult, boolean isChecked) {
        reportCheck(chatId, aiImgId, checkContent, 6, checkResult, isChecked, "aiImg", "");
    }

    public final void reportCheck(String chatId, String aiImgId, String checkContent, int checkType, String checkResult, boolean isChecked, String output, String check_loc) {
        String userCode = UserManage.getUserCode();
        // Inverts the flag: isChecked true sends isPass 0, and false sends 1.
        int isPass = isChecked ? 0 : 1;
        String acsparam = com.tormetra.baselib.utils.AcsParamUtils.getAcsParam(view.getViewContext());
        ReportParams params = new ReportParams();
        params.put("appCode", "deepvideoai");
        params.put("userCode", userCode);
        params.put("acsparam", acsparam);
        params.put("chatId", chatId);
        params.put("videoId", "");
        params.put("scriptId", "");
        params.put("sessionId", "");
        params.put("checkContent", checkContent);
        params.put("contentType", checkType);
        params.put("checkResult", checkResult);
        params.put("isInput", 1);
        params.put("isPass", isPass);
        params.put("mainKey", output);
        params.put("subKey", check_loc);
        params.put("aiImgId", aiImgId);
        params.put("lensContent", "");
        // The whole parameter set is serialized through toString and URL-encoded as UTF-8. If
        // encoding throws, the unencoded string is sent.
        String data = params.toString();
        try {
            data = URLEncoder.encode(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The request runs through BasePresenter.subscribeTask, and ReportSwitchCallback, bound to
        // the view, handles the response.
        subscribeTask(DataService.getInstance().checkReportV2(data), new ReportSwitchCallback(view));
    }

    /**
     * Sends the acs parameter, the fixed app code, lensCode and then friendCode, in that order,
     * plus the chat id and content. ChatRefuseReportObserver handles the response.
     */
    public final void reportChatRefuse(String friendCode, String lensCode, String aiChatId, String aiChatContent) {
        String acsParam = com.tormetra.baselib.utils.AcsParamUtils.getAcsParam(view.getViewContext());
        subscribeTask(DataService.getInstance().checkChatRefuseReport(acsParam, "deepvideoai", lensCode, friendCode, aiChatId, aiChatContent),
                new ChatRefuseReportObserver(view));
    }
}
