/*
 * Runs one of twelve small UI or network jobs from a single Runnable, with the job chosen by an
 * integer id fixed at construction. run() casts target, payload and extra to the types its branch
 * expects and calls straight into those objects, so a wrong combination fails with
 * ClassCastException only when it runs. Several branches pass the real work on: to the UI thread
 * through runOnUiThread or View.post, to an executor, to an asynchronous HTTP call, or to the
 * watermark processor singleton. Four private static helpers hold the longer branches, and case 9
 * reuses the smallest of them.
 */
package app.ai.tasks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.media.EncoderHelper;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import app.guide.GuideFuncFragment2;
import app.AppLifecycleManager;
import app.tasks.SwitchTask;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.entities.VideoStyleEntity;
import com.tormetra.baselib.entities.VideoStyleEnum;
import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.tormetra.baselib.entities.trailer.MelteFenSelectEntity;
import com.tormetra.baselib.mgr.EffectVideoCallback;
import com.tormetra.baselib.mgr.MultiTaskRunnable;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.mgr.WatermarkProcessor;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.ServerAddressInterceptor;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.baselib.widgets.AiComparisonImageView2;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.StoryBoardHistoryAdapter;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiDrawingFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.UiActionRunnable;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorPicStyleSelectWidget;
import com.tormetra.deepvideoAIgenerator.widgets.PicStyleSelectListCallback;
import com.tormetra.deepvideoAIgenerator.widgets.AiDrawPicStyleSelectWidget;
import com.tormetra.deepvideoAIgenerator.widgets.AiDrawStyleListCallback;
import com.tormetra.libaiperson.manager.AiChatManager;
import com.tormetra.libaiperson.manager.DoubaoChatStreamCallback;
import com.tormetra.libaiwishhappy.AiCalsaRixMakeActivity;
import com.tormetra.libaiwishhappy.PrinterCallback;

import meltefen.adapter.MaterialAdapter;
import callbacks.AiImgVideoManager;
import callbacks.LocalVideoCheckCallback;
import callbacks.VideoUrlCallback;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import json.JsonObjectWrapper;
import jsontree.JsonTreeParser;
import kotlin.jvm.internal.Intrinsics;
import json.JsonParser;
import converter.JsonConverter;

/**
 * 按 taskId 分派执行的多用途 Runnable，三个参数的含义随 taskId 而定。
 */
public final class UiTaskRunnable implements Runnable {

    /**
     * Selects the branch in run(): values 1 to 10 have their own case, and any value outside 0 to
     * 10 takes the default watermark branch.
     */
    public final int taskId;
    /**
     * Receiver of the job, such as an adapter, fragment, activity or callback; its type depends on
     * taskId.
     */
    public final Object target;
    /**
     * payload and extra are the job's first and second arguments; neither has a fixed type, and
     * run() casts each one for its branch.
     */
    public final Object payload;
    public final Object extra;

    /**
     * taskId comes last in the parameter list although it is the first field, so callers pass
     * target, payload, extra and then the id.
     */
    public UiTaskRunnable(final Object target,
                          final Object payload,
                          final Object extra,
                          final int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        final Object outer = target;
        final Object arg1 = payload;
        final Object arg2 = extra;

        switch (this.taskId) {
            case 0: {
                ((EmptyMarker) outer).getClass();
                throw null;
            }
            case 1: {
                // outer is the effect callback, arg1 the source video path and arg2 the file
                // callback, which is handed on to the background job.
                this.applyVideoEffect((EffectVideoCallback) outer, (String) arg1, (FileUtils.FileCallback) arg2);
                break;

            }
            case 2: {
                // Here target is the image path string, not an object, and decoding runs on
                // whatever thread calls run().
                this.loadComparisonImage((String) outer, (AiComparisonImageView2) arg1, (ImageView) arg2);
                break;

            }
            case 3: {
                final StoryBoardHistoryAdapter adapter = (StoryBoardHistoryAdapter) outer;
                // Shows a ready Bitmap through the adapter's context; case 9 shows a file path
                // instead and passes false for the same flag.
                ImageLoader.displayImage(adapter.context, (ImageView) arg1, (Bitmap) arg2, true);
                break;

            }
            case 4: {
                // Called once per stream chunk; the helper appends each chunk's text and ends the
                // request on the last one.
                aiSketchRequestHandler((AiDrawingFragment) outer, (AiBaiduChatStreamResult) arg1, (String) arg2);
                break;

            }
            case 5: {
                GuideFuncFragment2 guideFuncFragment2 = (GuideFuncFragment2) outer;
                VideoProcessManage videoProcessManage = (VideoProcessManage) arg1;
                String path = (String) arg2;
                int i = GuideFuncFragment2.INITIAL_POSITION;
                guideFuncFragment2.getClass();
                // The frame is fetched on the current thread, and only the view update moves to
                // the UI thread as action 1 of UiActionRunnable.
                Bitmap bitmapFrame = videoProcessManage.getCachedFrame(path);
                Activity activity = guideFuncFragment2.mActivity;
                activity.runOnUiThread(new UiActionRunnable(guideFuncFragment2, 1, bitmapFrame));
                break;
            }
            case 6: {
                final QuateTorPicStyleSelectWidget widget = ((PicStyleSelectListCallback) outer).host;
                final BaseBindActivity activity = (BaseBindActivity) arg1;
                final String json = (String) arg2;
                try {
                    activity.hideLoading();
                    final JsonParser parser = new JsonParser();
                    final VideoStyleEntity entity = parser.parseJson(VideoStyleEntity.class, json);

                    final List<VideoStyleEnum> stylesList;
                    // Falls back to the built-in list when parsing yields null, the code is not 1
                    // or the result list is empty, reporting the raw JSON first. A null result
                    // list throws instead and reaches the catch below, which does the same
                    // fallback.
                    if (entity == null || entity.getCode() != 1 || entity.getResult().size() == 0) {
                        UserManage.reportRequestErrorDetail("query_video_style_v2", json, "&code=0");
                        stylesList = VideoStyleEnum.getVideoStyleList();
                    } else {
                        stylesList = entity.getResult();
                    }
                    // The first style from either list becomes the picture model and fills the tip
                    // text.
                    final VideoStyleEnum firstStyle = stylesList.get(0);
                    UserManage.setPictureOldModel(firstStyle);
                    widget.mVerticalTipTxt.setText(
                            widget.context.getString(R.string.ai_sketch_select_style_desc, firstStyle.videoStyleStr)
                    );
                } catch (Exception exc) {
                    // Any failure, parse errors included, reports the message and applies the
                    // first built-in style in the same way.
                    exc.printStackTrace();
                    exc.toString();
                    UserManage.reportRequestError("query_video_style_v2", exc.getMessage());
                    final VideoStyleEnum fallbackStyle = VideoStyleEnum.getVideoStyleList().get(0);
                    UserManage.setPictureOldModel(fallbackStyle);
                    widget.mVerticalTipTxt.setText(
                            widget.context.getString(R.string.ai_sketch_select_style_desc, fallbackStyle.videoStyleStr)
                    );
                }
                // return ends run() just as break would, because nothing follows the switch.
                return;
            }
            case 7: {
                final AiDrawPicStyleSelectWidget widget = ((AiDrawStyleListCallback) outer).host;
                final BaseBindActivity activity = (BaseBindActivity) arg1;
                // This is the request-failure path: arg2 carries the IOException, whose message is
                // reported before the built-in list is applied.
                final IOException exc = (IOException) arg2;
                activity.hideLoading();
                UserManage.reportRequestError("query_video_style_v2", exc.getMessage());
                final List<VideoStyleEnum> fallbackList = VideoStyleEnum.getVideoStyleList();
                AiDrawPicStyleSelectWidget.applyStyleList(widget, fallbackList);
                break;

            }
            case 8: {
                final AiChatManager chatManager = (AiChatManager) outer;
                final List history = (List) arg1;
                final StringBuilder buffer = (StringBuilder) arg2;
                chatManager.getClass();
                final JsonConverter parser = new JsonConverter();
                // The history is serialized and then parsed back into a JSON tree, so it nests as
                // the messages array and not as a quoted string.
                final String historyJson = parser.toJson(history);
                final JsonObjectWrapper payloadWrapper = new JsonObjectWrapper();
                // put takes the value first and the key second; the body becomes an object holding
                // messages, stream set to true and the user's model.
                payloadWrapper.put(JsonTreeParser.parse(historyJson), "messages");
                payloadWrapper.put(Boolean.TRUE, "stream");
                payloadWrapper.put(UserManage.getUserBean().douBaoModel, "model");
                final RequestBody requestBody = RequestBody.create(payloadWrapper.toJsonString(),
                        MediaType.parse("application/json"));
                // Authorization is set with header(), which replaces any earlier value, while the
                // other two headers use addHeader().
                final Request request = new Request.Builder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("User-Agent", DataService.getUserAgent())
                        .header("Authorization", "Bearer YOUR_API_KEY")
                        .url("https://ark.cn-beijing.volces.com/api/v3/chat/completions")
                        .post(requestBody)
                        .build();
                // Each run builds a new client with the server address interceptor and stores it
                // in chatManager.httpClient, and the call below goes through it.
                chatManager.httpClient = new OkHttpClient.Builder().addInterceptor(new ServerAddressInterceptor()).build();
                // enqueue returns at once; the streamed reply goes to the callback on an OkHttp
                // thread, and the callback gets the same history, converter and buffer.
                chatManager.httpClient.newCall(request)
                        .enqueue(new DoubaoChatStreamCallback(chatManager, history, parser, buffer));
                break;

            }
            case 9: {
                final MaterialAdapter adapter = (MaterialAdapter) outer;
                final MelteFenSelectEntity entity = (MelteFenSelectEntity) arg1;
                final ImageView targetView = (ImageView) arg2;
                adapter.getClass();
                // Shows the entity's picRestorePath through the shared loadImage helper.
                final String imagePath = entity.picRestorePath;
                loadImage(adapter.context, targetView, imagePath);
                break;

            }
            case 10: {
                final AiCalsaRixMakeActivity activity = (AiCalsaRixMakeActivity) outer;
                final QuateTorPrinterEditText printerView = (QuateTorPrinterEditText) arg1;
                final AiBaiduChatStreamResult chatResult = (AiBaiduChatStreamResult) arg2;
                final int requestIndex = AiCalsaRixMakeActivity.requestIndex;
                activity.getClass();
                // The print callback is installed only once per view, so later results reuse the
                // first one.
                if (printerView.getOnPrintCallback() == null) {
                    printerView.setOnPrintCallback(new PrinterCallback(activity, printerView));
                }
                // Editing is switched off before the result is appended, and printing is then
                // started and finished in this same call.
                printerView.setWidgetEditable(false);
                printerView.appendResult(chatResult);
                printerView.startPrinting();
                printerView.finishPrinting();
                return;
            }
            default: {
                VideoUrlCallback callback = (VideoUrlCallback) outer;
                String resultPath = (String) arg1;
                AiImgVideoHistoryEntity.ListDTO listDTO = (AiImgVideoHistoryEntity.ListDTO) arg2;
                callback.getClass();
                // TextUtils.isEmpty treats null and "" alike, so either one goes to the failure
                // log below.
                if (!TextUtils.isEmpty(resultPath)) {
                    AiImgVideoManager aiImgVideoManager = callback.manager;
                    aiImgVideoManager.getClass();
                    // The listener is set on the singleton before addWatermark is called. The
                    // watermark goes to the path derived from listDTO, not to resultPath.
                    WatermarkProcessor.getInstance().listener = new LocalVideoCheckCallback(aiImgVideoManager, listDTO);
                    WatermarkProcessor.getInstance().addWatermark(AiImgVideoManager.getVideoPath(listDTO));
                    break;
                } else {
                    // Logged against whichever activity is current when the save fails.
                    final String eventKey = "videoSaveFail";
                    Activity activity = AppLifecycleManager.getCurrentActivity();
                    UserManage.reportLog(activity, eventKey);
                    return;
                }
            }
        }
    }

    /**
     * Builds the output path next to the source file and submits the effect job to the manager's
     * cached executor; the method returns before any processing takes place.
     */
    private static void applyVideoEffect(EffectVideoCallback callback, String rawPath, FileUtils.FileCallback fileCallback) {
        VideoProcessManage manage = callback.owner;
        manage.getClass();
        Activity currentActivity = AppLifecycleManager.getCurrentActivity();
        String sourcePath = rawPath;
        // The directory keeps its trailing separator, so /a/b/clip.mp4 gives /a/b/. A path with no
        // separator makes lastIndexOf return -1, which gives an empty directory.
        String directory = sourcePath.substring(0, sourcePath.lastIndexOf(File.separator) + 1);
        String effectPath = FileUtils.getFileName(sourcePath);
        // The effict_ prefix goes between the directory and the file name, giving
        // /a/b/effict_clip.mp4 if getFileName returns clip.mp4.
        effectPath = EncoderHelper.concatThree(directory, "effict_", effectPath);
        File file = new File(effectPath);
        // Any earlier output at that path is deleted before the job is submitted.
        if (file.exists()) {
            file.delete();
        }

        // The executor is fetched and stored back on the manager before the submit.
        ExecutorService cachedExecutor = manage.getCachedExecutor();
        manage.cachedExecutor = cachedExecutor;

        // The job receives the current activity, the manager, fileCallback for the result, the
        // output File and both paths.
        cachedExecutor.submit(new MultiTaskRunnable(currentActivity, manage, fileCallback, file, sourcePath, effectPath));
    }

    /**
     * Decodes an image file and posts a SwitchTask built with argument 3 to the preview frame, so
     * the swap itself runs on the UI thread.
     */
    private static void loadComparisonImage(String imgPath, AiComparisonImageView2 comparisonView, ImageView imageView) {
        int i = AiComparisonImageView2.ADJUST_KEYBOARD_OFFSET;
        // Each check throws NullPointerException when its argument is null, before any decoding
        // takes place.
        Intrinsics.checkNotNullParameter(imgPath, "$imgPath");
        Intrinsics.checkNotNullParameter(comparisonView, "this$0");
        Intrinsics.checkNotNullParameter(imageView, "$imageView");
        // decodeFile returns null for a missing or undecodable file, and then nothing is shown.
        // Decoding happens on the calling thread.
        Bitmap bitmapNew = BitmapFactory.decodeFile(imgPath);
        if (bitmapNew == null) {
            return;
        }
        int width = bitmapNew.getWidth();
        int height = bitmapNew.getHeight();
        FrameLayout guideFrameLayout = comparisonView.previewView;
        SwitchTask guideSwitchTask = new SwitchTask(imageView, bitmapNew, comparisonView, 3);
        // View.post puts the task on the UI thread's message queue.
        guideFrameLayout.post(guideSwitchTask);
    }

    /**
     * Handles one streamed chunk: marks the fragment as requesting, ends the request when this is
     * the last chunk, and always appends the chunk's text to the input field.
     */
    private static void aiSketchRequestHandler(AiDrawingFragment fragment, AiBaiduChatStreamResult streamResult, String content) {
        // isRequesting goes true on every chunk and false only on the last one, so it stays true
        // between chunks.
        fragment.isRequesting = true;
        boolean isEnd = streamResult.is_end;
        if (isEnd) {
            fragment.isRequesting = false;

            fragment.hideLoading();
            int funcId = UserManage.funcIdD;

            // The use time is recorded before the count is read.
            UserManage.recordFuncUseTime(funcId);
            int funcUseCount = UserManage.getFuncUseCount(funcId);
            String umChannel = UserManage.getUmChannel();

            String channelId = "moying";
            // The count toast appears only for one fixed channel id; other channels see nothing.
            if (umChannel.equals(channelId)) {
                Toast.makeText(fragment.fragmentActivity, "随机灵感使用次数 = " + funcUseCount, Toast.LENGTH_SHORT).show();
            }
        }
        android.widget.EditText textView = fragment.binding.inputField;

        // Appending comes after the end handling, so the text of the final chunk is still added.
        textView.append(content);
    }

    /**
     * Passes false for the flag that case 3 sets to true when it shows a Bitmap.
     */
    private static void loadImage(Context context, ImageView targetView, String imagePath) {
        ImageLoader.displayImage(context, targetView, imagePath, false);
    }
}
