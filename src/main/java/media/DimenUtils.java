/*
 * Runs one background job chosen by type, and only case 3 exists: any other type throws
 * IllegalArgumentException. The untyped fields are cast to what case 3 needs. The token is fetched
 * before its field is read. run returns as soon as the streaming call is queued, so later chunks
 * and network errors arrive on OkHttp's callback thread and not in this method.
 */
package media;

import android.text.TextUtils;
import android.util.Log;

import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.ServerAddressInterceptor;
import com.tormetra.libaitrailer.mgr.BaiduChatStreamCallback;
import com.tormetra.libaitrailer.mgr.AiChatManage;

import org.json.JSONException;

import java.io.IOException;
import java.util.List;

import app.ai.auth.AccessTokenFetcher;
import app.ai.auth.DemoException;
import app.ai.message.ChatMessageSerializer;
import app.ai.model.ResultCode;
import callbacks.ResultCallback;
import json.JsonObjectWrapper;
import json.JsonParser;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Background step run on the shared executor; type picks the step. Type 3 is the trailer script
 * chat on the Wenxin model (AiChatManage.chat without the V2 model): it fetches an access token,
 * posts the streamed chat request and lets BaiduChatStreamCallback hand every chunk to
 * AiChatManage.chatApi. Failures before the stream starts go to chatApi too.
 */
public final class DimenUtils implements Runnable {
    /**
     * target and tokenArg are Object so that each type can carry its own kinds; a wrong pairing
     * fails with ClassCastException when run starts.
     */
    public final Object target;
    public final Object tokenArg;
    /**
     * The same raw list is serialized into the request and also handed to the stream callback and
     * to report, so listeners get back the messages they sent.
     */
    public final List messages;
    public final String systemPrompt;
    public final int type;

    public DimenUtils(Object target, Object tokenArg, List messages, String systemPrompt, int type) {
        this.target = target;
        this.tokenArg = tokenArg;
        this.messages = messages;
        this.systemPrompt = systemPrompt;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 3: {
                AiChatManage manager = (AiChatManage) target;
                AccessTokenFetcher tokenFetcher = (AccessTokenFetcher) tokenArg;
                try {
                    // fetch fills accessToken, so it must come first; an empty token sends no
                    // request and reports Failure with an empty message.
                    tokenFetcher.fetch();
                    String token = tokenFetcher.accessToken;
                    if (TextUtils.isEmpty(token)) {
                        report(manager, ResultCode.Failure.code, "");
                        return;
                    }
                    String url = "https://aip.baidubce.com/rpc/2.0/ai_custom/v1/wenxinworkshop/chat/completions" + "?access_token=" + token;
                    ChatMessageSerializer serializer = new ChatMessageSerializer();
                    JsonObjectWrapper requestJson = new JsonObjectWrapper();
                    // The serialized messages are parsed back so they are stored as a JSON array
                    // node, not a quoted string; this wrapper takes the value first and the key
                    // second.
                    requestJson.put(JsonParser.parse(serializer.toMessagesJson(messages)), "messages");
                    requestJson.put(systemPrompt, "system");
                    requestJson.put(true, "stream");
                    // stream true makes the server answer in chunks, and the answer is capped at
                    // 2048 output tokens.
                    requestJson.put(2048, "max_output_tokens");
                    RequestBody body = RequestBody.create(requestJson.toJsonString(), MediaType.parse("application/json"));
                    Request request = new Request.Builder()
                            .addHeader("Content-Type", "application/json")
                            .addHeader("User-Agent", DataService.getUserAgent())
                            .url(url)
                            .post(body)
                            .build();
                    // A new client is built on every run and stored on the manager, replacing any
                    // earlier one.
                    manager.httpClient = new OkHttpClient.Builder().addInterceptor(new ServerAddressInterceptor()).build();
                    // enqueue does not block, so failures of the call itself skip the catch blocks
                    // below and go to BaiduChatStreamCallback instead.
                    manager.httpClient.newCall(request).enqueue(new BaiduChatStreamCallback(manager, messages, new JsonParser()));
                } catch (IOException e) {
                    Log.d("wdc", "IOException");
                    e.printStackTrace();
                    // Errors raised while fetching the token or building the request come here as
                    // NetworkError; DemoException and JSONException become Failure, each carrying
                    // the exception text.
                    report(manager, ResultCode.NetworkError.code, e.toString());
                } catch (DemoException | JSONException e) {
                    e.printStackTrace();
                    report(manager, ResultCode.Failure.code, e.toString());
                }
                return;
            }
            default:
                throw new IllegalArgumentException("DimenUtils has no case " + type);
        }
    }

    /**
     * report does nothing when chatApi is null; otherwise it sends a null result and an empty
     * string.
     */
    private void report(AiChatManage manager, int code, String msg) {
        ResultCallback callback = manager.chatApi;
        if (callback != null) {
            callback.onStreamResult(code, null, "", msg, messages);
        }
    }
}
