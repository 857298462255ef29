/*
 * Runs one of several unrelated jobs chosen by taskType, with target and three generic arguments
 * cast to the types that job expects. Case 0 forwards a load-started event to one listener, case 1
 * adds a listener to a type's list, and case 2 shows a confirmation popup. Case 3 requests a
 * streamed chat answer, case 4 handles a rename or delete response for the activity held by a
 * PptActionListener, and any other type shows a picture. The caller must pair the arguments with
 * the matching taskType, or the casts throw ClassCastException.
 */
package app.media;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tormetra.baselib.mgr.EventDispatcher;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.ServerAddressInterceptor;
import com.tormetra.baselib.pop.PopDeleteRemind;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.libaiperson.manager.AiChatManager;
import com.tormetra.libaiperson.manager.BaiduChatStreamCallback;
import com.tormetra.libgoodstrailer.widgets.AiBelvoLinUploadPicView;

import app.ai.model.ResultCode;
import app.airequest.AiRequestException;
import app.airequest.Result;
import app.elvolia.listener.PptActionListener;
import converter.JsonConverter;
import json.JsonObjectWrapper;
import json.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class PendingTask implements Runnable {
    /**
     * Selects the branch in run(); any value outside 0 to 4 falls to the picture branch.
     */
    public final int taskType;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * The type code comes last in the constructor although it is the first field.
     */
    public PendingTask(Object target, Object firstArg, Object secondArg, Object thirdArg, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String accessToken;
        switch (this.taskType) {
            case 0:
                AiResultCode.EventDispatcher eventDispatcher = (AiResultCode.EventDispatcher) this.target;
                AiResultCode aiResultCode = (AiResultCode) this.firstArg;
                ImagePhotoListener imagePhotoListener = (ImagePhotoListener) this.secondArg;
                BgmListSubscriber bgmListSubscriber = (BgmListSubscriber) this.thirdArg;
                // The window index and period id come from the dispatcher in target, not from the
                // arguments.
                aiResultCode.onLoadStarted(eventDispatcher.windowIndex, eventDispatcher.mediaPeriodId, imagePhotoListener, bgmListSubscriber);
                return;
            case 1:
                EventDispatcher dispatcher = (EventDispatcher) this.target;
                List list = (List) this.firstArg;
                androidx.lifecycle.ViewModel lifecycleObserver = (androidx.lifecycle.ViewModel) this.secondArg;
                Class genericType = (Class) this.thirdArg;
                // An observer already in the list leaves both the list and the map untouched;
                // otherwise the list, now holding it, is stored again under genericType.
                if (!list.contains(lifecycleObserver)) {
                    list.add(lifecycleObserver);
                    dispatcher.listenersByType.put(genericType, list);
                    return;
                }
                return;
            case 2:
                Activity activity = (Activity) this.target;
                String title = (String) this.firstArg;
                String message = (String) this.secondArg;
                PopDeleteRemind.OnConfirmListener listener = (PopDeleteRemind.OnConfirmListener) this.thirdArg;
                PopDeleteRemind popDeleteRemind = new PopDeleteRemind(activity);
                popDeleteRemind.setTitle(title);
                // An empty or null message keeps the popup's existing text; the title is set in
                // every case.
                if (!TextUtils.isEmpty(message)) {
                    popDeleteRemind.msgText.setText(message);
                }
                popDeleteRemind.listener = listener;
                popDeleteRemind.showPopupWindow();
                return;
            case 3:
                AiChatManager aiChatManager = (AiChatManager) this.target;
                Result result = (Result) this.firstArg;
                List messages = (List) this.secondArg;
                String systemPrompt = (String) this.thirdArg;
                aiChatManager.getClass();
                try {
                    // execute() is called directly on the running thread, before any request is
                    // built.
                    result.execute();
                    accessToken = result.answer;
                } catch (IOException e) {
                    Log.d("wdc", "IOException");
                    e.printStackTrace();
                    Contact.DallaVoAnswerDataView answerView = aiChatManager.answerView;
                    if (answerView != null) {
                        answerView.onAiAnswerResult(ResultCode.NetworkError.code, null, "", e.toString(), messages);
                        return;
                    }
                    return;
                } catch (AiRequestException e) {
                    Log.d("wdc", "DemoException");
                    e.printStackTrace();
                    Contact.DallaVoAnswerDataView answerView = aiChatManager.answerView;
                    if (answerView != null) {
                        answerView.onAiAnswerResult(ResultCode.Failure.code, null, "", e.toString(), messages);
                        return;
                    }
                    return;
                } catch (JSONException e) {
                    Log.d("wdc", "JSONException");
                    e.printStackTrace();
                    Contact.DallaVoAnswerDataView answerView = aiChatManager.answerView;
                    if (answerView != null) {
                        answerView.onAiAnswerResult(ResultCode.Failure.code, null, "", e.toString(), messages);
                        return;
                    }
                    return;
                }
                // An empty or null answer ends the task with a Failure report carrying an empty
                // error text.
                if (TextUtils.isEmpty(accessToken)) {
                    Contact.DallaVoAnswerDataView answerView = aiChatManager.answerView;
                    if (answerView != null) {
                        answerView.onAiAnswerResult(ResultCode.Failure.code, null, "", "", messages);
                        return;
                    }
                    return;
                }
                String baseUrl = "https://aip.baidubce.com/rpc/2.0/ai_custom/v1/wenxinworkshop/chat/completions";
                // The answer is appended as the access_token query parameter of the endpoint.
                String requestUrl = baseUrl.concat("?access_token=" + accessToken);
                JsonConverter jsonParser = new JsonConverter();
                // Messages are serialized to a JSON string and parsed back into a tree, so they
                // are placed under "messages" as structured JSON rather than as one string.
                String json = jsonParser.toJson(messages);
                JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper();
                jsonObjectWrapper.put(JsonParser.parse(json), "messages");
                jsonObjectWrapper.put(systemPrompt, "system");
                // Streaming is requested and output is capped at 2048 tokens.
                jsonObjectWrapper.put(Boolean.TRUE, "stream");
                jsonObjectWrapper.put(2048, "max_output_tokens");
                RequestBody body = RequestBody.create(jsonObjectWrapper.build(), MediaType.parse("application/json"));
                Request request = new Request.Builder().addHeader("Content-Type", "application/json").addHeader("User-Agent", DataService.getUserAgent()).url(requestUrl).post(body).build();
                // A new client replaces aiChatManager.httpClient on every run. BaiduChatStreamCallback
                // handles the response asynchronously.
                aiChatManager.httpClient = new OkHttpClient.Builder().addInterceptor(new ServerAddressInterceptor()).build();
                // enqueue sends the call asynchronously, so run() returns before any response; the
                // callback gets the same messages and converter.
                aiChatManager.httpClient.newCall(request).enqueue(new BaiduChatStreamCallback(aiChatManager, messages, jsonParser));
                return;
            case 4:
                PptActionListener pptActionListener = (PptActionListener) this.target;
                String responseJson = (String) this.firstArg;
                String actionType = (String) this.secondArg;
                String newName = (String) this.thirdArg;
                // Loading is hidden first, whatever the outcome.
                pptActionListener.activity.hideLoading();
                try {
                    // Only code 1 counts as success; a missing code or unparsable text throws
                    // JSONException and shows the same failure toast as any other code.
                    if (new JSONObject(responseJson).getInt("code") == 1) {
                        // actionType "1" is a rename that stores and shows the new name and sets
                        // hasResult; any other value is a delete that ends the activity with
                        // RESULT_OK (-1).
                        if (actionType.equals("1")) {
                            pptActionListener.activity.pptName = newName;
                            pptActionListener.activity.binding.tvPowerPointName.setText(newName);
                            pptActionListener.activity.hasResult = true;
                        } else {
                            pptActionListener.activity.setResult(-1);
                            pptActionListener.activity.finish();
                        }
                    } else {
                        // The toast text is chosen by actionType, matching the rename or delete
                        // branch.
                        Toast.makeText(pptActionListener.activity, actionType.equals("1") ? "修改名称失败，请稍后重试" : "删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(pptActionListener.activity, actionType.equals("1") ? "修改名称失败，请稍后重试" : "删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                AiBelvoLinUploadPicView uploadPicView = (AiBelvoLinUploadPicView) this.target;
                String url = (String) this.firstArg;
                String imagePath = (String) this.secondArg;
                File file = (File) this.thirdArg;
                // An empty or null url loads the local imagePath through ImageLoader; otherwise
                // the picture is shown from the file's path.
                if (TextUtils.isEmpty(url)) {
                    ImageLoader.loadPicture(uploadPicView.context, uploadPicView.picture, imagePath, true);
                } else {
                    uploadPicView.showPicture(file.getPath());
                }
                return;
        }
    }
}
