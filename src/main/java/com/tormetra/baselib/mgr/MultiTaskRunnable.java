/*
 * Packs three unrelated background jobs into one Runnable, chosen by a taskType that each
 * constructor fixes. The job's inputs are stored in shared untyped fields, and run() casts them
 * back. Kind 0 builds an FFmpeg command that lays an image from the app files folder over a video,
 * then hands completion to AddWatermarkCallback. Kind 1 reads a video's first frame through
 * VideoProcessManage and posts a BindBitmapRunnable to the adapter's handler. Kind 2 fetches an
 * access token and enqueues a streamed chat request whose reply goes to WenxinPicPromptCallback; a
 * token failure only hides the listener's loading state.
 */
package com.tormetra.baselib.mgr;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.media.StringAndConfigHelper;
import android.text.TextUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ai.auth.AccessTokenFetcher;
import app.ai.auth.DemoException;

import com.coder.ffmpeg.jni.FFmpegCommand;
import com.tormetra.baselib.entities.PicPikParam;
import com.tormetra.baselib.entities.VideoExchangeDBEntity;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.ServerAddressInterceptor;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.widgets.QuateTorClipCornerImageView;
import com.tormetra.deepvideoAIgenerator.adapters.BindBitmapRunnable;
import com.tormetra.deepvideoAIgenerator.adapters.VideoExchangeAdapter;
import com.tormetra.deepvideoAIgenerator.manage.PicPromptManager;
import com.tormetra.deepvideoAIgenerator.manage.WenxinPicPromptCallback;
import com.tormetra.deepvideoAIgenerator.ui.test.SinglePicBornTestActivity;

import json.JsonHelper;

import app.ai.model.ChatTaskType;
import app.ai.model.ResultCode;

import payload.JsonValueParser;
import payload.RequestPayload;

import picborn.PicBornListener;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;

public final class MultiTaskRunnable implements Runnable {
    /**
     * Set by the constructor used: 0 for the overlay job, 1 for the first-frame job and 2 for the
     * chat request. run() sends every value other than 0 and 1 to the chat-request branch.
     */
    public final int taskType;
    /**
     * The next six fields are slots whose meaning depends on taskType, and run() casts each one
     * back to its branch's type. For example, path is the input video in kind 0, the video to
     * sample in kind 1 and the prompt in kind 2.
     */
    public final Object owner;
    public final Object context;
    public final String path;
    public final Object extra;
    public final Object data;
    public final Object target;

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                Activity activity = (Activity) context;
                String inputPath = path;
                String outputPath = (String) extra;
                FileUtils.FileCallback fileCallback = (FileUtils.FileCallback) data;
                File file = (File) target;
                // Two inputs: the source video and a PNG in the ai_koubo_pic folder of the app
                // files dir. overlay=0:0 draws the second input over the first at its top-left
                // corner. The video is re-encoded with libx264 (main profile, fast preset,
                // yuv420p), while audio is copied unchanged into outputPath.
                String[] command = {"ffmpeg", "-i", inputPath, "-i",
                        StringAndConfigHelper.appendAndGet(new StringBuilder()
                        .append(FileUtils.getAppFilesDir(activity, "ai_koubo_pic")), File.separator,
                        "effict_happynewyear.png"), "-filter_complex", "overlay=0:0", "-c:v", "libx264",
                        "-profile:v", "main", "-preset", "fast", "-c:a", "copy", "-pix_fmt", "yuv420p", outputPath};
                VideoProcessManage.joinCommand(command);
                // Completion is reported through AddWatermarkCallback, which gets the activity,
                // the caller's callback, the file and both paths.
                FFmpegCommand.runCmd(command, new AddWatermarkCallback(activity, fileCallback, file, outputPath, inputPath));
                return;
            }
            case 1: {
                VideoExchangeAdapter holder = (VideoExchangeAdapter) context;
                VideoProcessManage videoProcessManage = (VideoProcessManage) owner;
                String videoPath = path;
                ConstraintLayout layout = (ConstraintLayout) extra;
                VideoExchangeDBEntity entity = (VideoExchangeDBEntity) data;
                QuateTorClipCornerImageView imageView = (QuateTorClipCornerImageView) target;
                // Frame decoding runs on whichever thread runs this task. Only the binding of the
                // frame, with its width and height, to the layout and image view is posted through
                // holder.mainHandler.
                Bitmap bitmap = videoProcessManage.getFirstFrame(videoPath);
                // A null frame, whether from an empty path, a missing file or a failed decode,
                // posts nothing, so the image view keeps what it already showed.
                if (bitmap != null) {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    holder.mainHandler.post(new BindBitmapRunnable(holder, layout, entity, width, height, imageView, bitmap));
                }
                return;
            }
            default: {
                PicPromptManager picPromptManager = (PicPromptManager) owner;
                AccessTokenFetcher chatResponse = (AccessTokenFetcher) context;
                PicBornListener picBornListener = (PicBornListener) extra;
                List messages = (List) data;
                String prompt = path;
                PicPikParam picPikParam = (PicPikParam) target;
                // Obtain an access token first, then send the streamed chat request with it.
                String accessToken;
                try {
                    // requestToken fills the fetcher's accessToken field. Each of the three
                    // failures below is logged, hides the loading state and returns without
                    // sending any request.
                    chatResponse.requestToken();
                    accessToken = chatResponse.accessToken;
                } catch (IOException e) {
                    e.printStackTrace();
                    // The listener may be null, but a non-null one is cast to
                    // SinglePicBornTestActivity, so any other implementation throws
                    // ClassCastException here.
                    if (picBornListener != null) {
                        int code = ResultCode.NetworkError.code;
                        int id = ChatTaskType.BaiduChat.id;
                        ((SinglePicBornTestActivity) picBornListener).hideLoading();
                    }
                    return;
                } catch (DemoException e) {
                    e.printStackTrace();
                    if (picBornListener != null) {
                        int code = ResultCode.Failure.code;
                        int id = ChatTaskType.BaiduChat.id;
                        ((SinglePicBornTestActivity) picBornListener).hideLoading();
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (picBornListener != null) {
                        int code = ResultCode.Failure.code;
                        int id = ChatTaskType.BaiduChat.id;
                        ((SinglePicBornTestActivity) picBornListener).hideLoading();
                    }
                    return;
                }
                // A token that came back null or empty is handled the same way as a failed fetch.
                if (TextUtils.isEmpty(accessToken)) {
                    if (picBornListener != null) {
                        int code = ResultCode.Failure.code;
                        int id = ChatTaskType.BaiduChat.id;
                        ((SinglePicBornTestActivity) picBornListener).hideLoading();
                    }
                } else {
                    // The token travels as the access_token query parameter, not as a header.
                    String url = "https://aip.baidubce.com/rpc/2.0/ai_custom/v1/wenxinworkshop/chat/completions"
                            .concat("?access_token=" + accessToken);
                    JsonHelper jsonHelper = new JsonHelper();
                    // The messages are serialized to JSON once; the same string is parsed into the
                    // payload and also handed to the callback.
                    String messagesJson = jsonHelper.toJson(messages);
                    RequestPayload payload = new RequestPayload();
                    // RequestPayload.put takes the value first and the key second; here the parsed
                    // messages array goes under messages.
                    payload.put(JsonValueParser.parse(messagesJson), "messages");
                    payload.put("IMBot\u662f\u4e00\u4f4d\u6709\u827a\u672f\u6c14\u8d28\u7684AI\u52a9\u7406\uff0c\u5e2e\u52a9\u4eba\u901a\u8fc7\u5c06\u81ea\u7136\u8bed\u8a00\u8f6c\u5316\u4e3aprompt\u3002",
                            "system");
                    // With stream set to true the reply arrives in pieces, which
                    // WenxinPicPromptCallback consumes.
                    payload.put(Boolean.TRUE, "stream");
                    // Caps the reply at 2048 output tokens.
                    payload.put(2048, "max_output_tokens");
                    RequestBody body = RequestBody.create(payload.toJsonString(), MediaType.parse("application/json"));
                    Request request = new Request.Builder().addHeader("Content-Type", "application/json")
                            .addHeader("User-Agent", DataService.getUserAgent()).url(url).post(body).build();
                    (picPromptManager.activeClient = new OkHttpClient.Builder().addInterceptor(new ServerAddressInterceptor()).build()).newCall(request)
                            .enqueue(new WenxinPicPromptCallback(picPromptManager, picBornListener, jsonHelper, prompt, picPikParam, messagesJson));
                }
                return;
            }
        }
    }

    /**
     * Kind 0: owner is the manager, context the activity, path the input video, extra the output
     * path, data the callback and target the file.
     */
    public MultiTaskRunnable(Activity activity, VideoProcessManage videoProcessManage, FileUtils.FileCallback fileCallback, File file, String inputPath, String outputPath) {
        this.taskType = 0;
        this.owner = videoProcessManage;
        this.context = activity;
        this.path = inputPath;
        this.extra = outputPath;
        this.data = fileCallback;
        this.target = file;
    }

    public MultiTaskRunnable(VideoExchangeAdapter videoPlayerHolder, VideoProcessManage videoProcessManage, String videoPath, ConstraintLayout constraintLayout, VideoExchangeDBEntity videoExchangeDBEntity, QuateTorClipCornerImageView quateTorClipCornerImageView) {
        this.taskType = 1;
        this.context = videoPlayerHolder;
        this.owner = videoProcessManage;
        this.path = videoPath;
        this.extra = constraintLayout;
        this.data = videoExchangeDBEntity;
        this.target = quateTorClipCornerImageView;
    }

    /**
     * Kind 2: path carries the prompt text, which only reaches the callback; data carries the chat
     * messages sent in the body.
     */
    public MultiTaskRunnable(PicPromptManager picPromptManager, AccessTokenFetcher chatResponse, PicBornListener picBornListener, List messages, String prompt, PicPikParam picPikParam) {
        this.taskType = 2;
        this.owner = picPromptManager;
        this.context = chatResponse;
        this.extra = picBornListener;
        this.data = messages;
        this.path = prompt;
        this.target = picPikParam;
    }
}
