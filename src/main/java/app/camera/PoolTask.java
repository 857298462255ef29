/*
 * Runs one of several deferred actions chosen by a kind code, casting four object arguments per
 * branch. The actions forward a capture-completed event, download a URL to a file, request a
 * streaming music-lyrics chat completion, mark a history record done, and start two kinds of async
 * image fetch. Kind 1 uses OkHttp's synchronous execute, so it must run off the main thread.
 * Results flow to callbacks, views or adapters supplied in the arguments, and each argument must
 * match the type its kind casts to.
 */
package app.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.tormetra.baselib.db.greendao.SyroLinDbEntityDao;
import com.tormetra.baselib.entities.syrolin.SyroLinDbEntity;
import com.tormetra.baselib.mgr.QuateTorHistoryRefresher;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.ServerAddressInterceptor;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.libaimusic.mgr.AiMusicChatManager;
import com.tormetra.libaimusic.mgr.MusicBaiduStreamCallback;

import syrolin.SyroLinHistoryFragment;
import app.ai.model.ResultCode;
import app.ai.auth.AccessTokenFetcher;
import app.ai.auth.DemoException;
import imageloader.ImageLoaderCallback;
import imageloader.ImageLoaderListener;
import json.JsonObjectWrapper;
import json.JsonParser;
import calsarix.ui.WishImageCallback;
import calsarix.ui.WishImageLoader;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;

public final class PoolTask implements Runnable {
    public final int kind;
    public final Object argA;
    public final Object argB;
    public final Object argC;
    public final Object argD;

    public PoolTask(Object a, Object b, Object c, Object d, int k) {
        this.kind = k;
        this.argA = a;
        this.argB = b;
        this.argC = c;
        this.argD = d;
    }

    @Override
    public final void run() {
        // kind selects which deferred action runs with the stored arguments.
        switch (kind) {
            case 0: {
                CropPicBinding.CameraCaptureCallbackHolder holder = (CropPicBinding.CameraCaptureCallbackHolder) argA;
                CameraCaptureSession session = (CameraCaptureSession) argB;
                CaptureRequest request = (CaptureRequest) argC;
                TotalCaptureResult result = (TotalCaptureResult) argD;
                // Kind 0 forwards a completed capture to the wrapped callback with session,
                // request and result unchanged.
                holder.callback.onCaptureCompleted(session, request, result);
                return;
            }
            case 1: {
                String url = (String) argA;
                String filePath = (String) argB;
                String fileName = (String) argC;
                FileUtils.FileCallback callback = (FileUtils.FileCallback) argD;
                try {
                    Request request = new Request.Builder().url(url).get().build();
                    OkHttpClient client = DataService.getOkHttpClient();
                    // execute blocks until the response arrives.
                    Response response = client.newCall(request).execute();
                    // A non-2xx status closes the response and becomes an IOException, so it takes
                    // the same reporting path as network failures; a 404, for example, reports the
                    // message "HTTP 404".
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("HTTP " + response.code());
                    }
                    // The body stream is handed to the save helper, which reports through
                    // callback, and the response is closed afterwards.
                    FileUtils.saveStreamToFileSilent(filePath, fileName, response.body().byteStream(), callback);
                    response.close();
                } catch (Exception e) {
                    // Any failure is reported with the encoded URL as detail, and a non-null
                    // callback receives an empty string instead of a path.
                    e.printStackTrace();
                    StringBuilder sb = androidx.core.content.TextAndListHelpers.newBuilder("&url=");
                    sb.append(PlaybackStats.encodeUrl(url));
                    UserManage.reportRequestErrorDetail("downloadFileFromUrl", e.getMessage(), sb.toString());
                    if (callback != null) {
                        callback.onFinished("");
                    }
                }
                return;
            }
            case 2: {
                AiMusicChatManager manager = (AiMusicChatManager) argA;
                AccessTokenFetcher produceMode = (AccessTokenFetcher) argB;
                List musicMessages = (List) argC;
                String musicInputConfig = (String) argD;
                String token;
                try {
                    // Each token failure maps to a result code: IOException to NetworkError, and
                    // DemoException and JSONException to Failure. The exception text and the
                    // original messages go to the view if one is attached, and no request is sent.
                    produceMode.requestToken();
                    token = produceMode.accessToken;
                } catch (IOException e) {
                    Log.d("wdc", "IOException");
                    e.printStackTrace();
                    Contact.AiMusicProduceDataView view = manager.produceDataView;
                    if (view != null) {
                        view.onMusicWordsResult(ResultCode.NetworkError.code, null, "", e.toString(), musicMessages);
                    }
                    return;
                } catch (DemoException e) {
                    Log.d("wdc", "DemoException");
                    e.printStackTrace();
                    Contact.AiMusicProduceDataView view = manager.produceDataView;
                    if (view != null) {
                        view.onMusicWordsResult(ResultCode.Failure.code, null, "", e.toString(), musicMessages);
                    }
                    return;
                } catch (JSONException e) {
                    Log.d("wdc", "JSONException");
                    e.printStackTrace();
                    Contact.AiMusicProduceDataView view = manager.produceDataView;
                    if (view != null) {
                        view.onMusicWordsResult(ResultCode.Failure.code, null, "", e.toString(), musicMessages);
                    }
                    return;
                }
                // An empty or null token also reports Failure, here with an empty message.
                if (TextUtils.isEmpty(token)) {
                    Contact.AiMusicProduceDataView view = manager.produceDataView;
                    if (view != null) {
                        view.onMusicWordsResult(ResultCode.Failure.code, null, "", "", musicMessages);
                    }
                } else {
                    // The token is appended as a query parameter on the chat-completions endpoint.
                    String url = "https://aip.baidubce.com/rpc/2.0/ai_custom/v1/wenxinworkshop/chat/completions"
                            .concat("?access_token=" + token);
                    JsonParser gson = new JsonParser();
                    String listJson = gson.toJson(musicMessages);
                    JsonObjectWrapper json = new JsonObjectWrapper();
                    // The messages are serialized and re-parsed so they embed as a JSON array; the
                    // system prompt, the streaming flag and a 2048-token output cap complete the
                    // body.
                    json.put(JsonParser.parse(listJson), "messages");
                    json.put(musicInputConfig, "system");
                    json.put(Boolean.TRUE, "stream");
                    json.put(2048, "max_output_tokens");
                    RequestBody body = RequestBody.create(json.toJsonString(), MediaType.parse("application/json"));
                    Request request = new Request.Builder()
                            .addHeader("Content-Type", "application/json")
                            .addHeader("User-Agent", DataService.getUserAgent())
                            .url(url)
                            .post(body)
                            .build();
                    // A new client is built for each request and stored on the manager; the
                    // streaming callback receives the manager, the messages and the parser to
                    // handle the reply.
                    manager.httpClient = new OkHttpClient.Builder().addInterceptor(new ServerAddressInterceptor()).build();
                    OkHttpClient client = manager.httpClient;
                    client.newCall(request).enqueue(new MusicBaiduStreamCallback(manager, musicMessages, gson));
                }
                return;
            }
            case 3: {
                SyroLinHistoryFragment self = (SyroLinHistoryFragment) argA;
                SyroLinDbEntity entity = (SyroLinDbEntity) argB;
                SyroLinDbEntityDao dao = (SyroLinDbEntityDao) argC;
                QuateTorHistoryRefresher refresher = (QuateTorHistoryRefresher) argD;
                // Kind 3 marks a history record as finished, using paths from the current user
                // bean, progress 1.0 and the deducted flag. It then persists the record and
                // refreshes the adapter row and the history list, in that order.
                entity.normalFilePath = UserManage.getUserBean().syroLinFuncTestNormalImgPath;
                entity.fileUrl = UserManage.getUserBean().syroLinFuncTestResultImgPath;
                entity.isDeducted = true;
                entity.status = "Done";
                entity.message = "";
                entity.progress = 1.0f;
                entity.filePath = UserManage.getUserBean().syroLinFuncTestResultImgPath;
                dao.update(entity);
                self.historyAdapter.refreshEntity(entity);
                refresher.refreshHistory(true);
                return;
            }
            case 4: {
                WishImageLoader loader = (WishImageLoader) argA;
                String fileUrl = (String) argB;
                String file = (String) argC;
                ImageView imageView = (ImageView) argD;
                // Kind 4 and the default branch both start an async file fetch whose listener is
                // bound to the image view; they differ only in the loader type and the listener
                // class.
                FileUtils.fetchFileAsync(fileUrl, file, new WishImageCallback(loader, imageView));
                return;
            }
            default: {
                ImageLoaderCallback self = (ImageLoaderCallback) argA;
                String fileUrl = (String) argB;
                String file = (String) argC;
                ImageView imageView = (ImageView) argD;
                FileUtils.fetchFileAsync(fileUrl, file, new ImageLoaderListener(self, imageView));
                return;
            }
        }
    }
}
