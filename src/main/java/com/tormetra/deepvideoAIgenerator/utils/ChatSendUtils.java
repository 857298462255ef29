/*
 * Sends chat questions and outline requests to background work, and builds the HTTP request for
 * one chat message. sendQuestion and answerQuestion first test the question with isThesisQuestion;
 * a hit gives a fixed local reply and an analytics event instead of any network call. Otherwise
 * they build registration parameters with AttributionManager, encrypt them to a hex string, and
 * hand that string and the dialogue entity to a task on a new cached thread pool. sendChatRequest
 * turns an entity's pictures or file into a URL list, posts a form to the chat endpoint and
 * returns before the reply, which goes to ChatConnectCallback. sendQuestion, answerQuestion and
 * generateCatalogue reset the shared manualFinishState to 1.
 */
package com.tormetra.deepvideoAIgenerator.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.AppLifecycleManager;
import json.JsonParser;
import json.JsonUtils;
import task.AnswerTask;
import app.wellevex.work.DownloadRunnable;

import com.tormetra.baselib.entities.AuditWay;
import com.tormetra.baselib.entities.ChatCatalogueEntity;
import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.entities.ChatFileEntity;
import com.tormetra.baselib.entities.ChatPicEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.deepvideoAIgenerator.adapters.ChatHost;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;

public final class ChatSendUtils {
    /**
     * Checked by plain containment against the question with spaces removed, before the regex
     * fallback in isThesisQuestion.
     */
    public static final String[] thesisKeywords = {"论文", "lunwen"};
    public static boolean sending = false;
    public static int replyMode = 0;

    /**
     * Only the last entry of the list is sent, so the list must not be empty. The target must be a
     * ChatHost when the question is a thesis request, because the local reply is delivered
     * through that cast.
     */
    public static void sendQuestion(Context context, List<ChatDialogueEntity> chatDetailEntities,
            ChatAdapterTarget target) {
        sending = false;
        manualFinishState = 1;
        // Only the newest entry is sent, but the whole list still goes to the task below.
        ChatDialogueEntity chatDetailEntity = chatDetailEntities.get(chatDetailEntities.size() - 1);
        if (ChatSendUtils.isThesisQuestion(chatDetailEntities.get(chatDetailEntities.size() - 1).getQuestion())){
            String answer = "我还没有学习如何回答这个问题，向我问一些其他的问题吧。我会尽力帮你解决的。";
            ((ChatHost) target).onChatReply(answer, "", true);
            ArrayList<?> arrayList = CommonUtils.emptyDataList;
            String str3 = UserManage.getUserCode();
            // The event is sent only when a user code exists, and it carries that code under "id".
            if (!TextUtils.isEmpty(str3)) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("id", str3);
                MobclickAgent.onEventObject(
                        AppLifecycleManager.application,
                        "user_chat_event", params);
            }
        }  else {
            // The JSON of the registration parameters is AES-encrypted to a hex string, and that
            // string is what the task receives.
            JSONObject jSONObject = AttributionManager.buildRegisterParams(context);
            String str = AttributionManager.aesEncryptHex(jSONObject.toString());
            // A new cached pool is made on each call, so the request runs off the caller's thread.
            ExecutorService exec = Executors.newCachedThreadPool();
            exec.execute(new SendChatMessageTask(chatDetailEntity, str, context, chatDetailEntities, target));
        }
    }

    /**
     * Works like sendQuestion, but delivers through ChatReplyCallback with the entity, and takes
     * its context from the current activity instead of a parameter.
     */
    public static void answerQuestion(int channel, ChatDialogueEntity entity, ChatReplyCallback listener) {
        manualFinishState = 1;
        if (ChatSendUtils.isThesisQuestion(entity.getQuestion())) {
            // Set before the reply is delivered, so the listener already sees the entity as
            // finished.
            entity.sdkBackFinish = true;
            String answer = "我还没有学习如何回答这个问题，向我问一些其他的问题吧。我会尽力帮你解决的。";
            // The catalogue info is null on this local path.
            listener.onChatReply(answer, null, entity);
            ArrayList<?> arrayList = CommonUtils.emptyDataList;
            String str3 = UserManage.getUserCode();
            if (!TextUtils.isEmpty(str3)) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("id", str3);
                MobclickAgent.onEventObject(
                        AppLifecycleManager.application,
                        "user_chat_event", params);
            }
        }  else {
            JSONObject jSONObject = AttributionManager.buildRegisterParams(
                    AppLifecycleManager.getCurrentActivity());
            String str = AttributionManager.aesEncryptHex(jSONObject.toString());
            ExecutorService exec = Executors.newCachedThreadPool();
            exec.execute(new AnswerTask(str, entity, channel, listener));
        }
    }
    /**
     * answerQuestion gives its local reply to onChatReply along with the entity it answered, and
     * AnswerTask receives the same callback.
     */
    public interface ChatReplyCallback {
        void onChatDone();

        void onChatReply(String answer, String catalogueInfo, ChatDialogueEntity chatDetailEntity);
    }
    /**
     * generateCatalogue passes this callback on to DownloadRunnable without using it.
     */
    public interface CatalogueCallback {
        void onCatalogueResult(List<String> catalogueList);

        void onCatalogueDone();
    }

    /**
     * On the network path sendQuestion passes the target on to SendChatMessageTask.
     */
    public interface ChatAdapterTarget {
        void onChatReply(String text, String imageUri, boolean formatError);

        void onChatBackError();
    }


    // Detects thesis requests, also with spaces or punctuation between the characters.
    public static Boolean isThesisQuestion(String str) {
        boolean keyHit = false;
        for (int i = 0; i < thesisKeywords.length; i++) {
            String key  = thesisKeywords[i];
            // Only the ASCII space is removed, so "论 文" becomes "论文" and hits, while other
            // whitespace stays in place.
            String temp = str.replace(" ", "");
            if (temp.contains(key)) {
                keyHit = true;
                break;
            }
        }
        if (keyHit) {
            return true;
        }
        // The two parts must be separated by one or more punctuation or symbol characters. "论，文"
        // and "lun-wen" match, but "论 ,文" does not, because the regex runs on the text with its
        // spaces still in, and the match is case-sensitive. A null question fails earlier at
        // replace.
        Pattern cnPattern = Pattern.compile("论[\\p{P}\\p{S}]+文");
        Pattern enPattern = Pattern.compile("lun[\\p{P}\\p{S}]+wen");
        Matcher matcher1 = cnPattern.matcher(str);
        if (matcher1.find()) {
            return true;
        } else {
            Matcher matcher2 = enPattern.matcher(str);
            return matcher2.find();
        }
    }

    /**
     * Encrypts the registration parameters the same way, then passes them to DownloadRunnable with
     * the prefix, the callback and a fixed 4.
     */
    public static void generateCatalogue(Context context, ChatCatalogueEntity chatCatalogueEntity, String msgPrefix,
            CatalogueCallback function) {
        manualFinishState = 1;
        JSONObject jSONObject = AttributionManager.buildRegisterParams(context);
        String str = AttributionManager.aesEncryptHex(jSONObject.toString());
        ExecutorService exec = Executors.newCachedThreadPool();
        exec.execute(new DownloadRunnable(str, chatCatalogueEntity, msgPrefix, function,
                4));
    }

    public static void sendChatRequest(String acsParam,
                                       ChatDialogueEntity chatDialogueEntity, int channel, ChatReplyCallback callback) {
        List<String> userFiles = new ArrayList<>();
        if (!TextUtils.isEmpty(chatDialogueEntity.picDetail)) {
            // For chat types 1 and 3, picDetail holds a JSON list of pictures and each picUrl is
            // collected. Any other type holds a single file entity.
            if (chatDialogueEntity.chatType == 1 || chatDialogueEntity.chatType == 3) {
                Type picDetailType = new ChatPicListTypeToken().getType();
                List<ChatPicEntity> picUrlList = new JsonParser().fromJson(chatDialogueEntity.picDetail, picDetailType);
                // If parsing yields null, nothing is added, and userFiles is still sent, as an
                // empty JSON array.
                if (picUrlList != null) {
                    for (ChatPicEntity entity : picUrlList) {
                        userFiles.add(entity.picUrl);
                    }
                    Log.d("AiChatLog", "picUrlData=" + JsonUtils.toJson(userFiles));
                }
            } else  {
                // a single uploaded file
                Type picDetailType = new ChatFileTypeToken().getType();
                ChatFileEntity fileEntity = new JsonParser().fromJson(chatDialogueEntity.picDetail, picDetailType);
                if (fileEntity != null) {
                    userFiles.add(fileEntity.fileUrl);
                    Log.d("AiChatLog", "fileUrlData=" + JsonUtils.toJson(userFiles));
                }
            }
        }

        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("acsparam", acsParam);
        formBodyBuilder.add("appCode", "deepvideoai");
        formBodyBuilder.add("chatId", chatDialogueEntity.getChatId() + "");
        formBodyBuilder.add("sceneKey", chatDialogueEntity.getChatScenekey());
        formBodyBuilder.add("model", String.valueOf(channel));
        formBodyBuilder.add("isThink", String.valueOf(chatDialogueEntity.isThink));
        formBodyBuilder.add("isInternet", String.valueOf(chatDialogueEntity.isInternet));
        // Keeps the contextId field present as an empty string when the entity has none.
        String contextId = "";
        if (!TextUtils.isEmpty(chatDialogueEntity.contextId)) {
            contextId = chatDialogueEntity.contextId;
        }
        formBodyBuilder.add("contextId", contextId);
        formBodyBuilder.add("userMsg", CommonUtils.encodeUserMsg(chatDialogueEntity.getQuestion()));
        formBodyBuilder.add("userFiles", JsonUtils.toJson(userFiles));
        FormBody formBody = formBodyBuilder.build();

        // The v2 path is the default; when the chat audit view is on, the request uses the path
        // without v2.
        String  url     = "https://app.chat-service.example" + "/papp/ai_box/v2/send_msg";
        if (UserManage.shouldShowAudit(AuditWay.Chat)) {
            url = "https://app.chat-service.example" + "/papp/ai_box/send_msg";
        }
        Request request = new Request.Builder()
                .addHeader("User-Agent", DataService.getUserAgent())
                .addHeader("Content-Type", "application/json")
                .post(formBody).url(url)
                .build();
        // The client is asked for a 60 * 1000 = 60000 ms, or 60-second, timeout.
        Call call = DataService.getOkHttpClient(60 * 1000L).newCall(request);
        // enqueue is asynchronous, so this method returns at once; the channel, entity and
        // callback travel with ChatConnectCallback.
        call.enqueue(new ChatConnectCallback(channel, chatDialogueEntity, callback));
    }

    /**
     * sendQuestion, answerQuestion and generateCatalogue set this back to 1; other values arrive
     * only through setManualFinishState, which also logs them.
     */
    public static int manualFinishState = 1;
    public static void setManualFinishState(int state) {
        manualFinishState = state;
        Log.d("AiChatLog", "setAiManualFinishState_isAiManualFinish=" + manualFinishState);
    }

}
