/*
 * Defers one of several unrelated actions to a Runnable, chosen by caseId. Four Object slots carry
 * arguments whose types depend on the case, and each case casts them back. The actions are:
 * marking a camera use case active; releasing a capture session; forwarding capture progress;
 * sending a streaming chat request for two different requesters; handling a rename-or-delete
 * server reply; completing a still-capture listener; and styling a task-list item. Callers must
 * pair each caseId with arguments of the types its case casts, or run() throws ClassCastException.
 */
package app.tasks;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.ServerAddressInterceptor;
import com.tormetra.deepvideoAIgenerator.manage.WenxinScriptBoardCallback;
import com.tormetra.deepvideoAIgenerator.manage.PicPromptManager;
import com.tormetra.libaippt.mgr.PptOutlineWenxinCallback;
import com.tormetra.libaippt.ui.PowerPointWebActivity;

import app.ai.auth.AccessTokenFetcher;
import app.ai.auth.DemoException;
import app.ai.message.ChatMessageSerializer;
import app.ai.model.ResultCode;
import app.elvolia.listener.PptEditCallback;
import app.camera.SessionController;
import app.surface.DeferrableSurface;
import app.camera.impl.SessionConfig;
import app.camera.impl.UseCaseAttachState;
import app.camera.impl.UseCaseConfig;
import concurrent.ListenableFuture;
import app.document.DocumentItem;
import futures.Futures;
import json.JsonObjectWrapper;
import json.JsonParser;
import app.pipeline.AbstractHandler;
import app.pipeline.Pipeline;
import app.pipeline.PipelineTarget;
import app.render.CheckboxStyle;
import app.style.StyleTarget;
import app.tasklist.TaskListItem;
import app.util.TimeFormatter;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every caseId other than 0 through 6 falls through to the task-list styling branch.
 */
public final class TaskRunnable implements Runnable {
    public final int caseId;
    public final Object target;
    public final Object listArg;
    public final Object stringArg;
    public final Object callbackArg;

    /**
     * This constructor fills the slots as stringArg = str, callbackArg = tokenFetcher and listArg
     * = list, which is the layout cases 3 and 4 read.
     */
    public TaskRunnable(Object obj, AccessTokenFetcher tokenFetcher, List list, String str, int i) {
        this.caseId = i;
        this.target = obj;
        this.callbackArg = tokenFetcher;
        this.listArg = list;
        this.stringArg = str;
    }

    /**
     * This constructor fills the slots in argument order as stringArg, callbackArg, listArg; the
     * other constructor puts its arguments in a different slot order.
     */
    public TaskRunnable(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.caseId = i;
        this.target = obj;
        this.stringArg = obj2;
        this.callbackArg = obj3;
        this.listArg = obj4;
    }

    /**
     * Case 6: the callback of a still capture; running it tells listener that the capture is done.
     */
    public TaskRunnable(Object listener) {
        this(listener, null, null, null, 6);
    }

    public void run() {
        switch (caseId) {
            case 0:
                AppDirUtils AppDirUtils = (AppDirUtils) this.target;
                String surface = (String) this.stringArg;
                SessionConfig sessionConfig = (SessionConfig) this.callbackArg;
                UseCaseConfig option = (UseCaseConfig) this.listArg;
                // Calling getClass() on target throws NullPointerException right away when it is
                // null, before any state is touched.
                AppDirUtils.getClass();
                StringBuilder WebSocketClient = new StringBuilder();
                WebSocketClient.append("Use case ");
                WebSocketClient.append(surface);
                WebSocketClient.append(" ACTIVE");
                AppDirUtils.debugLog(WebSocketClient.toString(), null);
                UseCaseAttachState attachState = AppDirUtils.attachState;
                // The attach entry is created only when none exists for this use-case name; an
                // existing entry keeps its entry but is still marked active and refreshed.
                UseCaseAttachState.AttachInfo attachInfo = attachState.useCaseMap.get(surface);
                if (attachInfo == null) {
                    attachInfo = new UseCaseAttachState.AttachInfo(sessionConfig, option);
                    attachState.useCaseMap.put(surface, attachInfo);
                }
                attachInfo.active = true;
                // The attach state is updated with the new session and use-case configs before
                // updateSessionConfig runs, so the rebuilt session config sees this use case as
                // active.
                AppDirUtils.attachState.updateUseCase(surface, sessionConfig, option);
                AppDirUtils.updateSessionConfig();
                return;
            case 1:
                AppDirUtils AppDirUtils0 = (AppDirUtils) this.target;
                CaptureSession session = (CaptureSession) this.stringArg;
                DeferrableSurface DeferrableSurface0 = (DeferrableSurface) this.callbackArg;
                Runnable runnable0 = (Runnable) this.listArg;
                // The session is removed from releasingSessions before releaseSession is called on
                // it. The surface is closed right after, so both termination paths start together.
                AppDirUtils0.releasingSessions.remove(session);
                ListenableFuture releaseFuture = AppDirUtils0.releaseSession(session);
                DeferrableSurface0.close();
                // The Runnable is attached to the combined future of the session release and the
                // surface termination, so it is tied to both finishing rather than either one.
                Futures.combine(Arrays.asList(new ListenableFuture[]{releaseFuture, DeferrableSurface0.getTerminationFuture()}))
                        .addListener(runnable0, TimeFormatter.directExecutor());
                return;
            case 2:
                SessionController.CaptureCallbackForwarder forwarder = (SessionController.CaptureCallbackForwarder) this.target;
                CameraCaptureSession cameraCaptureSession = (CameraCaptureSession) this.stringArg;
                CaptureRequest sessionConfig2 = (CaptureRequest) this.callbackArg;
                CaptureResult captureResult = (CaptureResult) this.listArg;
                // Passes the session, request and partial result unchanged to the wrapped
                // callback.
                forwarder.callback.onCaptureProgressed(cameraCaptureSession, sessionConfig2, captureResult);
                return;
            case 3:
                PicPromptManager picPromptManager = (PicPromptManager) this.target;
                AccessTokenFetcher tokenFetcher = (AccessTokenFetcher) this.callbackArg;
                List list = (List) this.listArg;
                String str = (String) this.stringArg;
                picPromptManager.getClass();
                try {
                    // Fetching the token can throw IOException or DemoException; both are reported
                    // to the data view below.
                    tokenFetcher.fetch();
                    String str2 = tokenFetcher.accessToken;
                    // With no token, a Failure result with empty strings and the original message
                    // list is reported, and no request is sent.
                    if (TextUtils.isEmpty(str2)) {
                        Contact.MivoViaScriptDataView mivoViaScriptDataView = picPromptManager.dataView;
                        if (mivoViaScriptDataView != null) {
                            mivoViaScriptDataView.onScriptBoardResult(ResultCode.Failure.code, null, "", "", list);
                            return;
                        }
                        return;
                    }
                    // The request body has four keys: messages (the serialized list re-parsed as
                    // JSON), system (the prompt string), stream set to true, and max_output_tokens
                    // set to 2048.
                    String str3 = "https://aip.baidubce.com/rpc/2.0/ai_custom/v1/wenxinworkshop/chat/completions" + "?access_token=" + str2;
                    ChatMessageSerializer messageSerializer = new ChatMessageSerializer();
                    String string = messageSerializer.toMessagesJson(list);
                    JsonObjectWrapper requestJson = new JsonObjectWrapper();
                    requestJson.put(JsonParser.parse(string), "messages");
                    requestJson.put(str, "system");
                    requestJson.put(true, "stream");
                    requestJson.put(2048, "max_output_tokens");
                    String dataString = requestJson.toJsonString();
                    MediaType parse = MediaType.parse("application/json");
                    RequestBody afterBody = RequestBody.create(dataString, parse);
                    //添加头部
                    Request request = new Request.Builder()
                            .addHeader("Content-Type",
                                    "application/json")
                            .addHeader("User-Agent", DataService.getUserAgent())
                            .url(str3)
                            .post(afterBody)
                            .build();
                    // A new OkHttpClient with the ServerAddressInterceptor is built on every run
                    // and replaces the one stored on the manager.
                    picPromptManager.httpClient = new OkHttpClient.Builder().addInterceptor(new ServerAddressInterceptor()).build();
                    Call mCall = picPromptManager.httpClient.newCall(request);
                    // enqueue returns at once and runs the call on OkHttp's own threads. Failures
                    // after this point reach WenxinScriptBoardCallback, not the catch blocks
                    // below.
                    mCall.enqueue(new WenxinScriptBoardCallback(picPromptManager, list, messageSerializer));
                } catch (IOException e) {
                    Log.d("wdc", "IOException");
                    e.printStackTrace();
                    Contact.MivoViaScriptDataView mivoViaScriptDataView2 = picPromptManager.dataView;
                    if (mivoViaScriptDataView2 != null) {
                        mivoViaScriptDataView2.onScriptBoardResult(ResultCode.NetworkError.code, null, "", e.toString(), list);
                    }
                } catch (DemoException demoException) {
                    Log.d("wdc", "DemoException");
                    demoException.printStackTrace();
                    Contact.MivoViaScriptDataView mivoViaScriptDataView3 = picPromptManager.dataView;
                    if (mivoViaScriptDataView3 != null) {
                        mivoViaScriptDataView3.onScriptBoardResult(ResultCode.Failure.code, null, "", demoException.toString(), list);
                    }
                } catch (JSONException e2) {
                    Log.d("wdc", "JSONException");
                    e2.printStackTrace();
                    Contact.MivoViaScriptDataView mivoViaScriptDataView4 = picPromptManager.dataView;
                    if (mivoViaScriptDataView4 != null) {
                        mivoViaScriptDataView4.onScriptBoardResult(ResultCode.Failure.code, null, "", e2.toString(), list);
                    }
                }
                return;
            case 4:
                // Follows the same token, body and request steps as case 3. The differences are
                // that results go to the requester's answerView and the response goes to
                // PptOutlineWenxinCallback.
                com.tormetra.libaippt.mgr.AiChatRequester AiChatRequester4 = (com.tormetra.libaippt.mgr.AiChatRequester) this.target;
                AccessTokenFetcher tokenFetcher4 = (AccessTokenFetcher) this.callbackArg;
                List list4 = (List) this.listArg;
                String str4 = (String) this.stringArg;
                AiChatRequester4.getClass();
                try {
                    tokenFetcher4.fetch();
                    String str5 = tokenFetcher4.accessToken;
                    if (TextUtils.isEmpty(str5)) {
                        Contact.AiAnswerDataView responseView = AiChatRequester4.answerView;
                        if (responseView != null) {
                            responseView.onAiAnswerResult(ResultCode.Failure.code, null, "", "", list4);
                            return;
                        }
                        return;
                    }
                    String str6 = "https://aip.baidubce.com/rpc/2.0/ai_custom/v1/wenxinworkshop/chat/completions" + "?access_token=" + str5;
                    ChatMessageSerializer messageSerializer = new ChatMessageSerializer();
                    String string = messageSerializer.toMessagesJson(list4);
                    JsonObjectWrapper requestJson = new JsonObjectWrapper();
                    requestJson.put(JsonParser.parse(string), "messages");
                    requestJson.put(str4, "system");
                    requestJson.put(true, "stream");
                    requestJson.put(2048, "max_output_tokens");
                    String dataString = requestJson.toJsonString();
                    MediaType parse = MediaType.parse("application/json");
                    RequestBody afterBody = RequestBody.create(dataString, parse);
                    //添加头部
                    Request request = new Request.Builder()
                            .addHeader("Content-Type",
                                    "application/json")
                            .addHeader("User-Agent", DataService.getUserAgent())
                            .url(str6)
                            .post(afterBody)
                            .build();
                    // This client replaces the requester's stored client on every run, as in case
                    // 3.
                    AiChatRequester4.httpClient = new OkHttpClient.Builder().addInterceptor(new ServerAddressInterceptor()).build();
                    Call mCall = AiChatRequester4.httpClient.newCall(request);
                    mCall.enqueue(new PptOutlineWenxinCallback(AiChatRequester4, list4, messageSerializer));
                } catch (IOException e) {
                    Log.d("wdc", "IOException");
                    e.printStackTrace();
                    Contact.AiAnswerDataView responseView2 = AiChatRequester4.answerView;
                    if (responseView2 != null) {
                        responseView2.onAiAnswerResult(ResultCode.NetworkError.code, null, "", e.toString(), list4);
                    }
                } catch (DemoException demoException) {
                    Log.d("wdc", "DemoException");
                    demoException.printStackTrace();
                    Contact.AiAnswerDataView responseView3 = AiChatRequester4.answerView;
                    if (responseView3 != null) {
                        responseView3.onAiAnswerResult(ResultCode.Failure.code, null, "", demoException.toString(), list4);
                    }
                } catch (JSONException e2) {
                    Log.d("wdc", "JSONException");
                    e2.printStackTrace();
                    Contact.AiAnswerDataView responseView4 = AiChatRequester4.answerView;
                    if (responseView4 != null) {
                        responseView4.onAiAnswerResult(ResultCode.Failure.code, null, "", e2.toString(), list4);
                    }
                }
                return;
            case 5:
                PptEditCallback listener = (PptEditCallback) this.target;
                String s = (String) this.stringArg;
                String flag = (String) this.callbackArg;
                String newName = (String) this.listArg;
                // The loading indicator is hidden before parsing, so it is dismissed whether the
                // reply succeeds, fails or is malformed.
                listener.activity.hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only a code of exactly 1 counts as success; any other code shows the failure
                    // toast.
                    if (jsonObject.getInt("code") == 1) {
                        // flag selects the operation, and equals is called on it, so it must not
                        // be null. "1" means rename; any other value is treated as delete.
                        if (flag.equals("1")) {
                            PowerPointWebActivity activity = listener.activity;
                            // On rename, the activity keeps the new name and updates its title
                            // text. It sets resultSet instead of finishing, so the screen stays
                            // open.
                            activity.pptName = newName;
                            activity.binding.tvPowerPointName.setText(newName);
                            listener.activity.resultSet = true;
                        } else {
                            // On delete, the activity sets result code -1 and finishes.
                            listener.activity.setResult(-1);
                            listener.activity.finish();
                        }
                    } else {
                        Toast.makeText(listener.activity, flag.equals("1") ? "修改名称失败，请稍后重试" : "删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not valid JSON, or has no integer "code", shows the same
                    // flag-dependent failure toast as a non-1 code.
                    Toast.makeText(listener.activity, flag.equals("1") ? "修改名称失败，请稍后重试" : "删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
                return;
            case 6:
                // The still capture completed: its listener is completed, with no value.
                ((concurrent.ResultFutures.ResultListener) this.target).set(null);
                return;
            default:
                CheckboxStyle checkboxStyle = (CheckboxStyle) this.target;
                StyleTarget styleTarget = (PipelineTarget) this.stringArg;
                DocumentItem item = (TaskListItem) this.callbackArg;
                AbstractHandler AbstractHandler = (AbstractHandler) this.listArg;
                checkboxStyle.getClass();
                // String.matches must match the whole marker, and "[ ]" matches exactly one space.
                // So a marker " " gets uncheckedStyle, while "x" or an empty marker gets
                // checkedStyle. The style is applied before the item is passed on to the handler.
                styleTarget.applyStyle(!item.marker.matches("[ ]") ? checkboxStyle.checkedStyle : checkboxStyle.uncheckedStyle);
                ((Pipeline.ItemHandler) AbstractHandler).handle(item);
        }
    }
}
