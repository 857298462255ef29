/*
 * Wraps up to three captured values and a type code in one Runnable. run() uses taskType to pick a
 * branch, then casts the values to that branch's types. The branches cover camera surface handoff,
 * audio callback registration, media preview, downloads, image loading, database updates and UI
 * updates. Some branches post further work to a view or the UI thread instead of doing it
 * directly. A mismatch between taskType and argument types only shows up as a ClassCastException
 * when run() executes.
 */
package app.wellevex.work;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.InputFilter;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.entities.VideoExchangeDBEntity;
import com.tormetra.baselib.entities.VideoStyleEnum;
import com.tormetra.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.tormetra.baselib.entities.trailer.MelteFenSelectEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.pop.PopIllegalReport;
import com.tormetra.baselib.pop.PopSelectCornerVideoPreview;
import com.tormetra.baselib.utils.TOSUploadUtils;
import com.tormetra.baselib.widgets.QuateTorCircleBallLoadWidget;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.baselib.widgets.AiComparisonImageView;
import app.ai.compare.CropPicBinding;
import com.tormetra.deepvideoAIgenerator.ui.AiMixVideoScheduleActivity;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorPicStyleSelectWidget;
import com.tormetra.deepvideoAIgenerator.widgets.PicStyleSelectListCallback;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.Executor;

import okhttp3.Request;
import okhttp3.Response;
import com.tormetra.baselib.mgr.AppManager;
import com.tormetra.baselib.mgr.AppContext;

// Runs one of several deferred actions; taskType selects which one.
public final class TaskRunnable implements Runnable {
    public final int taskType;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * Unlike the callback adapter, taskType is the last constructor argument here.
     */
    public TaskRunnable(Object firstArg, Object secondArg, Object thirdArg, int taskType) {
        this.taskType = taskType;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public void run() {
        switch (taskType) {
            case 1:
                flags.FlagHolder flagHolder = (flags.FlagHolder) this.firstArg;
                Runnable runnable = (Runnable) this.secondArg;
                Runnable runnable2 = (Runnable) this.thirdArg;
                // Exactly one of the two runnables runs, chosen by the flag's value at run time.
                if (flagHolder.enabled) {
                    runnable.run();
                    return;
                } else {
                    runnable2.run();
                    return;
                }
            case 2:
                app.dispatch.AudioSourceController audioSourceController = (app.dispatch.AudioSourceController) this.firstArg;
                Executor executor = (Executor) this.secondArg;
                app.dispatch.AudioSourceController.ZoomValueTarget zoomValueTarget = (app.dispatch.AudioSourceController.ZoomValueTarget) this.thirdArg;
                int i = enums.IntArrays.stateOf(audioSourceController.state);
                // State 0 registers the executor and callback. States 1 and 2 fall through to the
                // AssertionError, and any other state returns without change. For example, stateOf
                // returning 2 throws.
                if (i != 0) {
                    if (i != 1 && i != 2) {
                        return;
                    }
                } else {
                    audioSourceController.callbackExecutor = executor;
                    audioSourceController.callback = zoomValueTarget;
                    return;
                }
                throw new AssertionError("The audio recording callback must be registered before the audio source is started.");
            case 3:
                androidx.camera.view.SurfaceViewImpl surfaceView = (androidx.camera.view.SurfaceViewImpl) this.firstArg;
                SurfaceRequest surfaceRequest = (SurfaceRequest) this.secondArg;
                androidx.camera.view.PreviewViewImplementationCopy.OnSurfaceNotInUseListener listener = (androidx.camera.view.PreviewViewImplementationCopy.OnSurfaceNotInUseListener) this.thirdArg;
                androidx.camera.view.SurfaceViewImpl.SurfaceRequestCallback surfaceCallback = surfaceView.surfaceRequestCallback;
                // The previous request is cancelled before this request is examined, in both
                // branches below.
                surfaceCallback.cancelPreviousRequest();
                // A set needToCancelRequest is consumed once: it is cleared, and this request is
                // cancelled with resultFuture set to null, so nothing waits on it.
                if (surfaceCallback.needToCancelRequest) {
                    surfaceCallback.needToCancelRequest = false;
                    surfaceRequest.cancelRequest();
                    surfaceRequest.resultFuture.set(null);
                    return;
                }
                // The request is stored before tryToComplete() runs. When tryToComplete() returns
                // false, the holder is fixed to the request's size and the new Surface is awaited.
                surfaceCallback.surfaceRequest = surfaceRequest;
                surfaceCallback.onSurfaceNotInUseListener = listener;
                Size size = surfaceRequest.resolution;
                surfaceCallback.targetSize = size;
                surfaceCallback.wasSurfaceProvided = false;
                if (surfaceCallback.tryToComplete()) {
                    return;
                }
                Logger.debug("SurfaceViewImpl", "Wait for new Surface creation.");
                // Pins the holder to the request's size, for example 1920x1080, before the new
                // Surface arrives.
                surfaceCallback.enclosing.surfaceView.getHolder().setFixedSize(size.getWidth(), size.getHeight());
                return;
            case 4:
                PopIllegalReport popIllegalReport = (PopIllegalReport) this.firstArg;
                String str = (String) this.secondArg;
                Uri uri = (Uri) this.thirdArg;
                int i2 = PopIllegalReport.DEFAULT_TYPE;
                // Uploads the image at the given path. The callback carries the popup and the Uri
                // for when the upload finishes.
                TOSUploadUtils.uploadImage(str, new callbacks.ReportUploadCallback(popIllegalReport, uri));
                return;
            case 5:
                PopSelectCornerVideoPreview popSelectCornerVideoPreview = (PopSelectCornerVideoPreview) this.firstArg;
                Bitmap bitmap = (Bitmap) this.secondArg;
                String str2 = (String) this.thirdArg;
                int i4 = PopSelectCornerVideoPreview.EMPTY_INDEX;
                // The old player is released before a new one is created, and the frame bitmap is
                // shown as a cover first.
                MediaPlayer mediaPlayer = popSelectCornerVideoPreview.mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                com.tormetra.baselib.utils.ImageLoader.loadBitmap(popSelectCornerVideoPreview.context, popSelectCornerVideoPreview.videoFrameView, bitmap, true);
                // Setup or playback errors are only printed. The surface step below still runs
                // with whatever player was assigned.
                try {
                    popSelectCornerVideoPreview.mediaPlayer = new MediaPlayer();
                    popSelectCornerVideoPreview.initPlayer();
                    popSelectCornerVideoPreview.playVideo(str2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Surface surface = new Surface(popSelectCornerVideoPreview.textureView.getSurfaceTexture());
                    popSelectCornerVideoPreview.mediaPlayer.setSurface(surface);
                    // Playback starts here only if the player is prepared and not already playing.
                    // The play button is then hidden.
                    if (popSelectCornerVideoPreview.prepared && !popSelectCornerVideoPreview.mediaPlayer.isPlaying()) {
                        popSelectCornerVideoPreview.mediaPlayer.start();
                        popSelectCornerVideoPreview.playView.setVisibility(View.GONE);
                    }
                } catch (IllegalArgumentException e2) {
                    e2.printStackTrace();
                }
                return;
            case 6:
                String str3 = (String) this.firstArg;
                String savePath = (String) this.secondArg;
                com.tormetra.baselib.utils.DownloadUtils.DownloadCallback downloadCallback = (com.tormetra.baselib.utils.DownloadUtils.DownloadCallback) this.thirdArg;
                try {
                    // try-with-resources closes the response. execute() blocks, so on Android this
                    // branch must run off the main thread.
                    try (Response execute = DataService.getOkHttpClient().newCall(new Request.Builder().url(str3).get().build()).execute()) {
                        com.tormetra.baselib.utils.DownloadUtils.saveStreamToPath(savePath, execute.body().byteStream(), downloadCallback);
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                    UserManage.reportAction(AppContext.get(), "downloadVideoFail", "&url=" + com.tormetra.baselib.utils.StringUtils.encode(str3) + "&msg=" + com.tormetra.baselib.utils.StringUtils.encode(e3.getMessage()));
                    downloadCallback.onResult("");
                }
                return;
            case 7:
                com.tormetra.baselib.utils.InputFilterHelper inputFilterHelper = (com.tormetra.baselib.utils.InputFilterHelper) this.firstArg;
                InputFilter[] inputFilterArr = (InputFilter[]) this.secondArg;
                EditText editText = (EditText) this.thirdArg;
                // The target array must be at least filters.size() long, or
                // ArrayIndexOutOfBoundsException is thrown. Slots beyond that size keep their old
                // values.
                for (int i5 = 0; i5 < inputFilterHelper.filters.size(); i5++) {
                    inputFilterArr[i5] = inputFilterHelper.filters.get(i5);
                }
                // The filled array is applied through post, so the EditText is changed on its own
                // message queue.
                editText.post(new AnswerTasks.AnswerRunnable(editText, 23, inputFilterArr));
                return;
            case 8:
                AiComparisonImageView aiComparisonImageView = (AiComparisonImageView) this.firstArg;
                String str4 = (String) this.secondArg;
                ImageView imageView = (ImageView) this.thirdArg;
                int i6 = AiComparisonImageView.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(aiComparisonImageView, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str4, "$imgPath");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageView, "$imageView");
                com.bumptech.glide.RequestBuilder<android.graphics.Bitmap> requestBuilder = com.bumptech.glide.Glide.with(aiComparisonImageView.getContext()).asBitmap();
                // Glide decodes the path as a Bitmap and hands it to the CropPicBinding target
                // along with both views.
                requestBuilder.load(str4).into(new CropPicBinding(aiComparisonImageView, imageView));
                return;
            case 9:
                QuateTorCircleBallLoadWidget loadWidget = (QuateTorCircleBallLoadWidget) this.firstArg;
                Group group = (Group) this.secondArg;
                VideoExchangeDBEntity exchangeEntity = (VideoExchangeDBEntity) this.thirdArg;
                loadWidget.setVisibility(View.GONE);
                group.setVisibility(View.VISIBLE);
                // The entity is marked successful before the update below, so the stored row gets
                // the success state.
                exchangeEntity.setExSuccessState();
                // The shared static DAO session is opened lazily on first use and then reused by
                // later calls.
                if (com.tormetra.baselib.mgr.DbManager.daoSession == null) {
                    com.tormetra.baselib.mgr.DbManager.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(com.tormetra.baselib.mgr.AppManager.getInstance().context));
                }
                com.tormetra.baselib.mgr.DbManager.daoSession.videoExchangeDao.update(exchangeEntity);
                return;
            case 10:
                AiMixVideoScheduleActivity scheduleActivity = (AiMixVideoScheduleActivity) this.firstArg;
                MixVideoScheduleEntity scheduleEntity = (MixVideoScheduleEntity) this.secondArg;
                String str5 = (String) this.thirdArg;
                // The playback position is reset to 0 here, and full progress (1.0, shown as 100%
                // in the activity's progress units) is posted at the end for both member and
                // non-member paths.
                scheduleActivity.seekPosition = 0.0F;
                // Members get a count task built from the duration parsed as an int. Non-members
                // get a different UI task.
                if (UserManage.isMember()) {
                    int i7 = com.tormetra.baselib.utils.StringUtils.toInt(scheduleEntity.duration);
                    scheduleActivity.runOnUiThread(new audio.CountTask(i7, scheduleActivity, 3));
                } else {
                    scheduleActivity.runOnUiThread(new com.tormetra.deepvideoAIgenerator.ui.MixVideoScheduleRunnable(scheduleActivity, 1));
                }
                scheduleActivity.videoView.setVisibility(View.VISIBLE);
                scheduleActivity.contentGroup.setVisibility(View.GONE);
                scheduleActivity.videoView.loadCover(scheduleEntity.pic_url);
                // Members play the video with a completion listener. Non-members are prompted to
                // unlock the mix-video tab, and no playback starts.
                if (UserManage.isMember()) {
                    scheduleActivity.videoView.playVideo(str5, true, false, true, new com.tormetra.deepvideoAIgenerator.ui.MediaCompletionListener(scheduleActivity, 0));
                } else {
                    com.tormetra.baselib.utils.FuncAccessGate.promptFuncUnlock(app.ai.model.HomeTab.AI_MIX_VIDEO.id);
                }
                // For example, with maxVideoSize 2 the text becomes "200.0", since 1.0 × 100 × 2 =
                // 200.0.
                scheduleActivity.updateProgressText(String.valueOf(1.0F * 100 * UserManage.maxVideoSize));
                return;
            case 11:
                PicStyleSelectListCallback styleCallback = (PicStyleSelectListCallback) this.firstArg;
                BaseBindActivity baseBindActivity = (BaseBindActivity) this.secondArg;
                IOException ioException = (IOException) this.thirdArg;
                // Loading is hidden and the error is reported on every failure, whether or not a
                // style is already stored.
                baseBindActivity.hideLoading();
                Objects.toString(ioException);
                UserManage.reportError("query_video_style_v2", ioException.getMessage());
                // The default style is stored only when no style exists, and the tip text is then
                // updated with its name.
                if (UserManage.getVideoStyle() == null) {
                    VideoStyleEnum videoStyleEnum = new VideoStyleEnum(1, "https://assets.example/style/erciyuan.jpeg",
                            "\u52a8\u6f2b\u901a\u7528", 2, 1);
                    UserManage.setVideoStyle(videoStyleEnum);
                    QuateTorPicStyleSelectWidget styleWidget = styleCallback.host;
                    styleWidget.mVerticalTipTxt.setText(styleWidget.context.getString(2131951786, videoStyleEnum.videoStyleStr));
                }
                return;
            case 12:
                meltefen.adapter.MaterialAdapter trailerAdapter = (meltefen.adapter.MaterialAdapter) this.firstArg;
                MelteFenSelectEntity trailerEntity = (MelteFenSelectEntity) this.secondArg;
                ImageView imageView2 = (ImageView) this.thirdArg;
                com.tormetra.baselib.mgr.FrameCache frameCache = com.tormetra.baselib.mgr.FrameCache.getInstance();
                String videoFilePath = trailerEntity.videoFilePath;
                Bitmap frame;
                // Any path starting with "http", including "https", uses the network frame lookup.
                // Every other path is treated as local.
                if (videoFilePath.startsWith("http")) {
                    frame = frameCache.getNetworkFrame(videoFilePath);
                } else {
                    frame = frameCache.getLocalFrame(videoFilePath);
                }
                // A null frame posts nothing, so the image view keeps what it shows.
                if (frame != null) {
                    imageView2.post(new AnswerTasks.BitmapTask(trailerAdapter, imageView2, frame, 12));
                }
                return;
            case 13:
                ai.belvolin.make.BelvoLinMakeFragment chatFragment = (ai.belvolin.make.BelvoLinMakeFragment) this.firstArg;
                QuateTorPrinterEditText printerEditText = (QuateTorPrinterEditText) this.secondArg;
                AiBaiduChatStreamResult streamResult = (AiBaiduChatStreamResult) this.thirdArg;
                int i8 = ai.belvolin.make.BelvoLinMakeFragment.firstMode;
                // The print callback is set only if none exists, so repeated stream results keep
                // the first listener.
                if (printerEditText.getOnPrintCallback() == null) {
                    printerEditText.setOnPrintCallback(new ai.belvolin.make.PrinterEditListener(chatFragment, printerEditText));
                }
                // Editing is turned off before printing starts, and the cursor is refreshed last.
                printerEditText.setWidgetEditable(false);
                printerEditText.setResult(streamResult);
                printerEditText.startPrinting();
                printerEditText.refreshCursor();
                return;
            case 14:
                holders.ImageHolder imageHolder = (holders.ImageHolder) this.firstArg;
                ImageView imageView3 = (ImageView) this.secondArg;
                String str6 = (String) this.thirdArg;
                com.tormetra.baselib.utils.ImageLoader.loadImage(imageHolder.context, imageView3, str6, true);
                return;
            default:
                // Every taskType outside 1 to 14, including 0, ends here.
                imitation.ImageViewCallback fileAdapter = (imitation.ImageViewCallback) this.firstArg;
                String str7 = (String) this.secondArg;
                ImageView imageView4 = (ImageView) this.thirdArg;
                Bitmap scaled = com.tormetra.baselib.utils.BitmapUtils.scaleToMaxSize(BitmapFactory.decodeFile(str7));
                com.tormetra.baselib.utils.ImageLoader.loadBitmap(fileAdapter.adapter.context, imageView4, scaled, true);
                return;
        }
    }
}
