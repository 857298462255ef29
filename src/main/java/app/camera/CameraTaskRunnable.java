/*
 * Runs one deferred action picked by the integer kind on a target object with one argument, so one
 * Runnable type can be posted to handlers and executors for camera session, surface, playback and
 * page work. run() casts target and argument to the types its kind needs, so whoever builds an
 * instance must pair kind, target and argument to match, or run() throws ClassCastException. Some
 * branches post further work, for example kind 26 posts kind 28 of this class on the fragment's
 * main handler. Any kind without its own case, 29 and up or negative, runs the guide page's
 * loading animation.
 */
package app.camera;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Range;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.PostedTaskRunnable;
import androidx.core.util.Consumer;
import androidx.core.util.Preconditions;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.tormetra.baselib.entities.MivoViaTaskDetailEntity;
import com.tormetra.baselib.entities.BgmVoiceEntity;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.pop.PopCommentReminder;
import com.tormetra.baselib.pop.PopIllegalReport;
import com.tormetra.baselib.pop.PopOppoCommentReminder;
import com.tormetra.baselib.ui.CalnoVikRestoreActivity;
import com.tormetra.baselib.utils.AudioRecordUtils;
import com.tormetra.baselib.utils.CommentManager;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.baselib.widgets.LoadingPopView;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.pop.PopAdjustPicDescribe;
import com.tormetra.deepvideoAIgenerator.pop.PopPaySubscribeVip;
import com.tormetra.deepvideoAIgenerator.ui.AiMixVideoScheduleActivity;
import com.tormetra.deepvideoAIgenerator.ui.AiPicExampleDetailActivity;
import com.tormetra.deepvideoAIgenerator.ui.AiScriptAnswerActivity;
import com.tormetra.deepvideoAIgenerator.ui.MivoViaScheduleActivity;
import com.tormetra.deepvideoAIgenerator.ui.PicExampleDownloadCallback;
import com.tormetra.deepvideoAIgenerator.ui.ScriptAnswerResponseCallback;
import com.tormetra.deepvideoAIgenerator.ui.TextCycleRunnable;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ActionRunnable;
import com.tormetra.deepvideoAIgenerator.ui.fragments.RecognitionResultCallback;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiDrawingFragment;
import com.tormetra.deepvideoAIgenerator.ui.guide.GuideAiStartLoadActivity;
import com.tormetra.deepvideoAIgenerator.utils.TypingSequencer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import app.surface.DeferrableSurface;

import app.zoom.ZoomValueReceiver;

import listeners.AudioRecognizeCallback;

import app.cameracore.ImageCaptureResult;
import app.wellevex.work.Logger;
import app.cameracore.PreviewUseCase;
import app.wellevex.work.SurfaceReleaseEvent;
import app.wellevex.work.SurfaceRequest;
import app.wellevex.work.SurfaceResult;

import app.encode.CaptureExecutorHolder;
import app.encode.CaptureRequestHolder;
import app.encode.ImageCaptureSession;

import app.tasks.AnswerRunnable;
import app.tasks2.SurfaceCallback;
import app.tasks2.SurfaceConsumerHolder;
import app.tasks2.TextureFrameListener;
import app.tasks2.TextureHandleHolder;
import app.dispatch.AudioSourceController;
import app.playback.PlaybackTracker;
import app.futures.CaptureListener;
import app.callback.RestoreResultListener;
import app.callback2.IllegalReportUploadUriCallback;
import app.guide.StartLoadAnimationListener;
import app.media.ui.CaptureStateMonitor;
import app.ai.model.HomeTab;
import callbacks.AdjustPicCallback;
import threads.ThreadChecker;
import app.errors.ErrorNotifier;
import app.feed.FeedController;
import timeformat.TimeFormatter;

/**
 * Deferred action that runs one of several tasks, chosen by {@code kind},
 * on {@code target} with {@code argument}.
 */
public final class CameraTaskRunnable implements Runnable {
    /**
     * Its type depends on kind; kinds 26, 27 and 28 all expect an AiDrawingFragment, while most
     * other kinds expect a different type each.
     */
    public final Object target;
    public final int kind;
    /**
     * The second input of the chosen branch, such as a camera session, a surface request, a URI, a
     * string reply or an entity; its type also depends on kind.
     */
    public final Object argument;

    /**
     * Nothing is checked here; a wrong pairing fails only later, when run() casts target or
     * argument.
     */
    public CameraTaskRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Runs on whatever thread or executor the instance was posted to; each branch returns right
     * after its own work, so no branch runs into the next one.
     */
    @Override
    public final void run() {
        int i = kind;
        // Only kind 26 sets this, to 1 when the picked picture had to be shrunk; every other kind
        // leaves it at 0.
        int scaled = 0;
        switch (i) {
            case 0:
                {
                    CropPicBinding.CaptureSessionCallback callback = (CropPicBinding.CaptureSessionCallback) target;
                    CameraCaptureSession session = (CameraCaptureSession) argument;
                    // Passes the session-active event on to the listener held by the callback.
                    callback.listener.onActive(session);
                    return;
                }
            case 1:
                {
                    ActivityHandlerCallback.CameraDeviceCallback callback = (ActivityHandlerCallback.CameraDeviceCallback) target;
                    CameraDevice device = (CameraDevice) argument;
                    // Passes the device-closed event to the listener; in CameraDeviceCallback the
                    // listener is the same object as the callback, so this reaches the app's state
                    // callback.
                    callback.listener.onClosed(device);
                    return;
                }
            case 2:
                {
                    PreviewUseCase.SurfaceRequestHandler handler = (PreviewUseCase.SurfaceRequestHandler) target;
                    SurfaceRequest request = (SurfaceRequest) argument;
                    // Hands the surface request on to the handler of the preview use case.
                    handler.handleRequest(request);
                    return;
                }
            case 3:
                {
                    Consumer consumer = (Consumer) target;
                    Surface surface = (Surface) argument;
                    Range<Integer> range = SurfaceRequest.DEFAULT_FPS_RANGE;
                    // Wraps the surface in a SurfaceResult with code 3 and gives it to the
                    // consumer.
                    consumer.accept(new SurfaceResult(3, surface));
                    return;
                }
            case 4:
                {
                    CaptureRequestHolder holder = (CaptureRequestHolder) target;
                    ImageCaptureResult result = (ImageCaptureResult) argument;
                    ImageCaptureSession session = holder.session;
                    session.getClass();
                    ThreadChecker.checkThread();
                    // A session that is already finished ignores a second result, so the result is
                    // delivered at most once per session.
                    if (!session.finished) {
                        // The final-result future has to be done by now; if it is not, this throws
                        // IllegalStateException with the message below and the capture is not
                        // finished.
                        Preconditions.checkState(session.finalResultFuture.isDone(),
                                "onImageCaptured() must be called before onFinalResult()");
                        session.finishCapture();
                        ThreadChecker.checkThread();
                        CaptureExecutorHolder executorHolder = session.executorHolder;
                        // The result leaves this thread: it is passed to the session's capture
                        // executor wrapped in an AnswerRunnable of kind 7.
                        executorHolder.getExecutor().execute(new AnswerRunnable(executorHolder, 7, result));
                    }
                    return;
                }
            case 5:
                {
                    DeferrableSurface surface = (DeferrableSurface) target;
                    String stackTrace = (String) argument;
                    Size size = DeferrableSurface.ORIGIN_SIZE;
                    surface.getClass();
                    try {
                        // Blocks until the surface's termination future completes, so this kind
                        // must not run on a thread that has to stay responsive.
                        surface.terminationFuture.get();
                        // On normal termination the shared use counter drops by one and its new
                        // value, together with the error counter, is reported with the reason
                        // text.
                        surface.decrementAndNotify(DeferrableSurface.useCounter.decrementAndGet(), DeferrableSurface.errorCounter.get(), "Surface terminated");
                        return;
                    } catch (Exception e) {
                        // The argument is a stack trace string taken earlier, so the log shows
                        // where the surface was set up rather than where it failed.
                        Logger.e("DeferrableSurface",
                                "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stackTrace);
                        // The closed flag and use count are read under the surface's lock so the
                        // message shows one consistent state; the exception then carries the
                        // original failure as its cause.
                        synchronized (surface.lock) {
                            String s1 = String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                    surface, Boolean.valueOf(surface.closed), Integer.valueOf(surface.useCount));
                            throw new IllegalArgumentException(s1, e);
                        }
                    }
                }
            case 6:
                {
                    TextureFrameListener listener = (TextureFrameListener) target;
                    SurfaceRequest request = (SurfaceRequest) argument;
                    // Counts the surface requests this listener has served.
                    listener.frameCount++;
                    TextureHandleHolder holder = listener.holder;
                    holder.setAttached(true);
                    // The GL texture has to exist before its id is read; ensureTexture runs after
                    // the holder is marked attached.
                    holder.ensureTexture();
                    int textureId = holder.textureId;
                    SurfaceTexture texture = new SurfaceTexture(textureId);
                    // Sizes the texture's buffers to the requested resolution, so a 1280 by 720
                    // request gets 1280 by 720 frames.
                    texture.setDefaultBufferSize(request.resolution.getWidth(), request.resolution.getHeight());
                    Surface surface = new Surface(texture);
                    // The surface goes to the requester, and the SurfaceCallback gets the
                    // listener, texture and surface for when the requester is done with it.
                    request.provideSurface(surface, listener.executor, new SurfaceCallback(listener, texture, surface));
                    // New frames call the listener back on frameHandler instead of the thread that
                    // produced them.
                    texture.setOnFrameAvailableListener(listener, listener.frameHandler);
                    return;
                }
            case 7:
                {
                    SurfaceConsumerHolder holder = (SurfaceConsumerHolder) target;
                    AtomicReference reference = (AtomicReference) argument;
                    // The consumer is read from the reference at run time, so whatever consumer is
                    // stored there now receives the release event for this holder.
                    holder.getClass();
                    ((Consumer) reference.get()).accept(new SurfaceReleaseEvent(holder));
                    return;
                }
            case 8:
                {
                    AudioSourceController controller = (AudioSourceController) target;
                    AudioSourceController.ZoomValueTarget zoomTarget = (AudioSourceController.ZoomValueTarget) argument;
                    double d = controller.zoomValue;
                    ((ZoomValueReceiver) zoomTarget).target.zoomLevel = d;
                    return;
                }
            case 9:
                {
                    PlaybackTracker.InputBufferCanceller canceller = (PlaybackTracker.InputBufferCanceller) target;
                    CaptureListener listener = (CaptureListener) argument;
                    // Drops the listener from the pending set, so it is no longer counted as
                    // waiting.
                    canceller.pending.remove(listener);
                    return;
                }
            case 10:
                {
                    ErrorNotifier.ErrorNotifierTask task = (ErrorNotifier.ErrorNotifierTask) target;
                    Exception e = (Exception) argument;
                    ErrorNotifier notifier = task.notifier;
                    // Passes the exception given as argument on to the notifier kept by the task.
                    notifier.notifyError(e);
                    return;
                }
            case 11:
                {
                    FeedController.StateUpdateTask task = (FeedController.StateUpdateTask) target;
                    CaptureStateMonitor monitor = (CaptureStateMonitor) argument;
                    task.getClass();
                    // The empty synchronized block waits until no other thread holds the monitor's
                    // lock, and by the Java memory model makes the writes done under that lock
                    // visible before applyState reads the monitor.
                    synchronized (monitor) {}
                    FeedController controller = task.controller;
                    controller.applyState(monitor);
                    return;
                }
            case 12:
                {
                    ProfileInstallerInitializer initializer = (ProfileInstallerInitializer) target;
                    Context context = (Context) argument;
                    initializer.getClass();
                    Handler handler;
                    // From API 28 an async handler is used, whose messages are not held back by
                    // sync barriers on the main looper; older versions use a plain main-looper
                    // handler.
                    if (Build.VERSION.SDK_INT >= 28) {
                        handler = Handler.createAsync(Looper.getMainLooper());
                    } else {
                        Looper mainLooper = Looper.getMainLooper();
                        handler = new Handler(mainLooper);
                    }
                    // Math.max(1000, 1) is 1000, so the random part is 0 to 999 ms and the total
                    // delay is 5000 to 5999 ms; a random draw of 420 posts the task after 5420 ms.
                    int delay = new Random().nextInt(Math.max(1000, 1));
                    // The delayed work is a PostedTaskRunnable of kind 12 with the context, so it
                    // runs later on the main looper and not now.
                    handler.postDelayed(new PostedTaskRunnable(12, context), delay + 5000);
                    return;
                }
            case 13:
                {
                    IllegalReportUploadUriCallback callback = (IllegalReportUploadUriCallback) target;
                    Uri uri = (Uri) argument;
                    PopIllegalReport report = callback.report;
                    // The uploaded image is shown in the slot the popup marked as pending when the
                    // upload started.
                    ImageView view = report.imageViews.get(report.pendingSlot);
                    ImageLoader.load(callback.report.context, view, uri, 14.0F);
                    PopIllegalReport report1 = callback.report;
                    int slot = report1.pendingSlot;
                    // Opens the next empty slot while there is one: pending slot 0 shows slot 1,
                    // slot 1 shows slot 2, and slot 2 opens none, so index 2 is the highest slot
                    // this reveals.
                    if (slot < 2) {
                        report1.imageViews.get(slot + 1).setVisibility(View.VISIBLE);
                    }
                    Toast.makeText(callback.report.context, "上传成功", Toast.LENGTH_SHORT).show();
                    return;
                }
            case 14:
                {
                    CalnoVikRestoreActivity activity = (CalnoVikRestoreActivity) target;
                    String s = (String) argument;
                    int position = CalnoVikRestoreActivity.DEFAULT_POSITION;
                    activity.getClass();
                    // Downloads the given URL into the download_resources folder of the app's
                    // files dir, named by its short path key, and reports to a
                    // RestoreResultListener bound to the activity.
                    FileUtils.downloadAsync(s,
                            FileUtils.getAppFilesDir(activity, "download_resources"),
                            FileUtils.getShortPathKey(s), new RestoreResultListener(activity));
                    return;
                }
            case 15:
                // The work of this kind lives in AudioRecordUtils.handle, which receives the
                // recorder and the recognition callback.
                AudioRecordUtils.handle((AudioRecordUtils) target, (AudioRecognizeCallback) argument);
                return;
            case 16:
                {
                    CommentManager manager = (CommentManager) target;
                    Application application = (Application) argument;
                    manager.getClass();
                    // A device check picks the reminder popup: one kind of device gets
                    // PopOppoCommentReminder through onShow, every other device gets
                    // PopCommentReminder through showPopupWindow.
                    if (CommentManager.isOppoDevice()) {
                        new PopOppoCommentReminder(application).onShow();
                    } else {
                        new PopCommentReminder(application).showPopupWindow();
                    }
                    return;
                }
            case 17:
                {
                    BgmVoiceEntity entity = (BgmVoiceEntity) target;
                    ImageView view = (ImageView) argument;
                    // The entity is marked playing before the view changes, so the two stay in
                    // step.
                    entity.isPlay = true;
                    view.setImageResource(2131757450);
                    return;
                }
            case 18:
                {
                    PopAdjustPicDescribe popup = (PopAdjustPicDescribe) target;
                    String s = (String) argument;
                    // The popup is dismissed before the listener runs; with no listener set, the
                    // entered text is just dropped.
                    popup.dismiss();
                    PopAdjustPicDescribe.PopAdjustPicListener listener = popup.listener;
                    if (listener != null) {
                        ((AdjustPicCallback) listener).onDescribeConfirmed(s);
                    }
                    return;
                }
            case 19:
                {
                    PopPaySubscribeVip vip = (PopPaySubscribeVip) target;
                    Activity activity = (Activity) argument;
                    // The loading view is made once with the given activity and reused on later
                    // calls, so repeated calls show the same view.
                    if (vip.loadingView == null) {
                        vip.loadingView = new LoadingPopView(activity);
                    }
                    vip.loadingView.show();
                    return;
                }
            case 20:
                {
                    AiMixVideoScheduleActivity activity = (AiMixVideoScheduleActivity) target;
                    MixVideoScheduleEntity entity = (MixVideoScheduleEntity) argument;
                    activity.videoGroup.setVisibility(View.VISIBLE);
                    activity.runOnUiThread(new PostedTaskRunnable(24, activity));
                    String videoSize = entity.videoSize;
                    // The video view starts at 360 by 270 dp (width by height) and is resized to
                    // the video's aspect ratio.
                    float dimension = activity.getResources().getDimension(R.dimen.dp_360);
                    float dimension1 = activity.getResources().getDimension(R.dimen.dp_270);
                    // The size string has the form width*height, such as "1080*1920"; the ratio
                    // below is width divided by height.
                    String[] sizeParts = videoSize.split("\\*");
                    float f = (float) PlaybackStats.parseDimension(sizeParts[0])
                            / PlaybackStats.parseDimension(sizeParts[1]);
                    // Exact float comparison, so only sizes that divide to exactly these values
                    // change the box. 1080*1920 gives 0.5625 and a width of 270 / 16 * 9 = 151.875
                    // dp; 16:9 keeps the width at 360 and sets the height to 202.5 dp; square
                    // gives 270 by 270; 3:4 gives 202.5 by 270. Any other ratio keeps 360 by 270.
                    if (f == 0.5625F) {
                        dimension = dimension1 / 16.0F * 9.0F;
                    } else if (f == 1.7777778F) {
                        dimension1 = dimension / 16.0F * 9.0F;
                    } else if (f == 1.0F) {
                        dimension = dimension1;
                    } else if (f == 0.75F) {
                        dimension = dimension1 / 4.0F * 3.0F;
                    }
                    ViewGroup.LayoutParams layoutParams = activity.videoView.getLayoutParams();
                    // The float sizes are cut to whole pixels when stored in the layout params.
                    layoutParams.width = (int) dimension;
                    layoutParams.height = (int) dimension1;
                    int scheduleStatus = entity.aiMontageScheduleVO.scheduleStatus;
                    // Statuses 0 and 1 both show the same fixed text and start no cycling text.
                    if (scheduleStatus == 0) {
                        activity.durationText.setText("生成字幕中");
                    } else if (scheduleStatus == 1) {
                        activity.durationText.setText("生成字幕中");
                    } else {
                        if (activity.scheduledTasks == null) {
                            activity.scheduledTasks = new HashMap<>();
                        }
                        ArrayList list = activity.taskList;
                        // Status 3 cycles through statusMessages; every other status above 1
                        // cycles through taskList.
                        if (scheduleStatus == 3) {
                            list = activity.statusMessages;
                        }
                        // One TextCycleRunnable is kept per status, so revisiting a status reuses
                        // its runnable instead of making a second one.
                        Runnable runnable = activity.scheduledTasks.get(scheduleStatus);
                        if (runnable == null) {
                            runnable = new TextCycleRunnable(activity, list);
                            activity.scheduledTasks.put(scheduleStatus, runnable);
                        }
                        // From API 29 the handler can say whether the runnable is already queued,
                        // so it is posted only when it is not.
                        if (Build.VERSION.SDK_INT >= 29) {
                            if (!activity.mainHandler.hasCallbacks(runnable)) {
                                activity.mainHandler.post(runnable);
                            }
                        } else {
                            // Below API 29 the flag lets the remove-and-post run only while it is
                            // still false; after the first pass it stays true and later calls post
                            // nothing.
                            if (!activity.unusedFlag) {
                                activity.mainHandler.removeCallbacks(runnable);
                                activity.mainHandler.post(runnable);
                            }
                            activity.unusedFlag = true;
                        }
                    }
                    return;
                }
            case 21:
                {
                    AiMixVideoScheduleActivity activity = (AiMixVideoScheduleActivity) target;
                    MixVideoScheduleEntity entity = (MixVideoScheduleEntity) argument;
                    String s = TimeFormatter.format(136000L);
                    activity.tipText.setText(s);
                    // The tip shows 136000 formatted and the entity gets 136, which is 136000 /
                    // 1000. onScheduleUpdate then sees the updated entity.
                    entity.duration = (int) 136L;
                    activity.onScheduleUpdate(entity);
                    return;
                }
            case 22:
                {
                    PicExampleDownloadCallback callback = (PicExampleDownloadCallback) target;
                    String s = (String) argument;
                    AiPicExampleDetailActivity activity = callback.activity;
                    // Reads the static index of the detail activity; the branch's work is saving
                    // the downloaded file at the given path.
                    int defaultIndex = AiPicExampleDetailActivity.defaultIndex;
                    activity.saveImage(s);
                    return;
                }
            case 23:
                {
                    AiScriptAnswerActivity activity = (AiScriptAnswerActivity) target;
                    MivoViaTaskDetailEntity entity = (MivoViaTaskDetailEntity) argument;
                    // The script group is shown and the new-talk button hidden before the task
                    // details are applied.
                    activity.binding.scriptGroup.setVisibility(View.VISIBLE);
                    activity.binding.secondLevelToolbar.setNewTalkVisible(false);
                    activity.setLoadingState(true);
                    activity.applyTaskDetail(entity);
                    String script = entity.script;
                    // The prompt field shows the task's script and the word count is taken from
                    // the same text.
                    activity.binding.promptInput.setText(script);
                    activity.binding.promptInput.refresh();
                    activity.updateWordCount(script);
                    // For the user's own script the hint, style, size, duration, voice and caption
                    // views are hidden.
                    if (entity.getIsOwnScript()) {
                        activity.binding.hintView.setVisibility(View.GONE);
                        activity.binding.styleView.setVisibility(View.GONE);
                        activity.binding.sizeView.setVisibility(View.GONE);
                        activity.binding.durationView.setVisibility(View.GONE);
                        activity.binding.voiceView.setVisibility(View.GONE);
                        activity.binding.captionView.setVisibility(View.GONE);
                    }
                    // AI scripts get their points fetched again; any other script only refreshes
                    // the points already known.
                    if (entity.getIsAiScript()) {
                        activity.fetchScriptPoints();
                    } else {
                        activity.refreshScriptPoints();
                    }
                    return;
                }
            case 24:
                {
                    ScriptAnswerResponseCallback callback = (ScriptAnswerResponseCallback) target;
                    String s = (String) argument;
                    callback.getClass();
                    // A reply that contains the insufficient-points message opens the unlock
                    // prompt for the AI video tab and reports the error with the "&way=video"
                    // detail; any other reply, an empty one included, is shown as a toast.
                    if (!TextUtils.isEmpty(s) && s.contains(UserManage.insufficientPointsMsg)) {
                        AiScriptAnswerActivity activity = callback.activity;
                        Context context = (Context) new WeakReference<>(activity).get();
                        FuncAccessGate.promptFuncUnlock(HomeTab.AI_VIDEO.id);
                        UserManage.reportRequestErrorDetail("pointsNotEnough", "点数不足", "&way=video");
                    } else {
                        Toast.makeText(callback.activity, s, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
            case 25:
                {
                    MivoViaScheduleActivity activity = (MivoViaScheduleActivity) target;
                    String s = (String) argument;
                    activity.getClass();
                    // The reply is parsed into the progress value and set on the bar as it is.
                    float floatValue = PlaybackStats.parseValue(s).floatValue();
                    activity.effectProgressBar.setProgress(floatValue);
                    // The percent text is the value divided by maxVideoSize, with one decimal; a
                    // value of 45 against a maxVideoSize of 90 shows "0.5%". Locale.CHINA keeps
                    // the dot as the decimal mark.
                    float f = floatValue / UserManage.maxVideoSize;
                    activity.counterText.setText(String.format(Locale.CHINA, "%.1f", Float.valueOf(f)).concat("%"));
                    return;
                }
            case 26:
                {
                    AiDrawingFragment fragment = (AiDrawingFragment) target;
                    LocalPictureVideoResult result = (LocalPictureVideoResult) argument;
                    int defaultValue = AiDrawingFragment.DEFAULT_VALUE;
                    fragment.getClass();
                    String filePath = result.filePath;
                    // Files over 10 MB (size / 1024 / 1024 > 10) are saved again into the
                    // ai_drawing folder first, and the new path replaces the one in the result.
                    if (new File(filePath).length() / 1024.0F / 1024.0F > 10.0F) {
                        result.filePath = FileUtils.saveBitmapToDir(result.filePath, "ai_drawing");
                        String filePath1 = result.filePath;
                        new File(filePath1).length();
                    }
                    String filePath1 = result.filePath;
                    long currentTimeMillis = System.currentTimeMillis();
                    String s = FileUtils.getAppFilesDir(fragment.fragmentActivity, "ai_drawing");
                    // A file that can't be decoded gives null here, so scaled stays 0 and the path
                    // is used unchanged.
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath1);
                    if (bitmap != null) {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // The longer side is capped at 1024 with the ratio kept: 4000 by 3000
                        // becomes 1024 by 768 (1024 / 4000 * 3000), 3000 by 4000 becomes 768 by
                        // 1024, and a square 2000 by 2000 goes to the height branch and becomes
                        // 1024 by 1024.
                        if (width > height) {
                            if (width > 1024) {
                                bitmap = Bitmap.createScaledBitmap(bitmap, 1024, (int) ((float) 1024 / width * height),
                                        true);
                                scaled = 1;
                            }
                        } else if (height > 1024) {
                            bitmap = Bitmap.createScaledBitmap(bitmap, (int) ((float) 1024 / height * width), 1024,
                                    true);
                            scaled = 1;
                        }
                    }
                    // A shrunk picture is saved as a jpg in the ai_drawing folder with a name
                    // built from the current time, and RecognitionResultCallback gets the fragment
                    // and the unshrunk path; an unshrunk picture is handed to kind 28 on the main
                    // handler.
                    if (scaled != 0) {
                        String s1 = android.support.v4.media.FormBodyHelper.appendToNumber(currentTimeMillis, ".", "jpg");
                        String path = new File(s, s1).getPath();
                        FileUtils.saveBitmapCallbackAsync(bitmap, new RecognitionResultCallback(fragment, filePath1), path);
                    } else {
                        fragment.mainHandler.post(new CameraTaskRunnable(fragment, 28, filePath1));
                    }
                    // Posted whether or not the picture was shrunk, so the fragment's action of
                    // kind 1 always follows the picture handling.
                    fragment.mainHandler.post(new ActionRunnable(fragment, 1));
                    return;
                }
            case 27:
                {
                    AiDrawingFragment fragment = (AiDrawingFragment) target;
                    List list = (List) argument;
                    // Replaces the fragment's history list with the list given as argument.
                    fragment.historyAdapter.setData(list);
                    return;
                }
            case 28:
                {
                    AiDrawingFragment fragment = (AiDrawingFragment) target;
                    String s = (String) argument;
                    int defaultValue = AiDrawingFragment.DEFAULT_VALUE;
                    // Sets the picture path on the fragment; kind 26 reaches this when the picture
                    // needed no shrinking.
                    fragment.setPicPath(s);
                    return;
                }
            default:
                {
                    GuideAiStartLoadActivity activity = (GuideAiStartLoadActivity) target;
                    TypingSequencer typing = (TypingSequencer) argument;
                    int startIndex = GuideAiStartLoadActivity.START_INDEX;
                    activity.getClass();
                    // Reached by every kind without its own case; the animator is attached to the
                    // activity and runs on the loading animation view.
                    ButtonPulseAnimator animator = new ButtonPulseAnimator();
                    animator.attach(activity);
                    animator.target = activity.binding.lottie_loading;
                    animator.animate(200, 1.0F, 0.0F);
                    // The listener gets the activity and the typing sequencer, so the guide page
                    // continues from it once the animator reports back.
                    animator.listener = new StartLoadAnimationListener(activity, typing);
                    animator.start(0);
                    return;
                }
        }
    }
}
