/*
 * Runs one of many small deferred actions chosen by an integer id, casting the stored target and
 * argument to the types that case expects and handing the argument to the target. An instance is
 * built once with a target, an id and an argument, then given to an executor or handler that calls
 * run(). The id must match the real types of target and argument, or the casts throw
 * ClassCastException at run time. Cases cover camera use-case state, capture and listener result
 * delivery, recorder source-state changes, font and window-layout callbacks, and several
 * screen-level UI updates. Any id without its own case, such as 7, goes to the default branch.
 */
package app.tasks;

import android.graphics.Typeface;
import android.hardware.camera2.CameraCaptureSession;
import android.media.MediaFormat;
import android.text.TextUtils;
import android.util.Log;
import android.util.Range;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.TextAndListHelpers;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Preconditions;

import app.ai.callback.ReplaceOrderCallback;
import app.ai.dispatch.VideoCapture;
import app.ai.dispatch.VideoSource;
import app.ai.model.ChatRole;
import app.wellevex.work.AppException;
import app.wellevex.work.ImageOutput;
import app.wellevex.work.Logger;
import app.wellevex.work.SurfaceRequest;
import app.callback.AiZaltaRelRestoreCallback;
import app.callback.PhotoSaveCallback;
import app.camera.SessionController;
import kotlin.jvm.internal.Intrinsics;
import app.encode.CaptureExecutorHolder;
import app.encode.CaptureRequestHolder;
import app.encode.ImageCaptureSession;
import app.holders.Item;
import json.JsonParser;
import registry.ItemStore;
import registry.ListenerHolder;
import app.media.ItemRequest;
import app.media.ItemSet;
import app.media.ItemSink;
import app.errors.ErrorNotifier;
import app.tasks2.SurfaceCallback;
import app.tasks2.TextureFrameListener;
import app.tasks2.TextureHandleHolder;
import threads.ThreadChecker;
import adapter.BaseRecyclerAdapter;

import com.tormetra.baselib.entities.AiBaiduChatMessage;
import com.tormetra.baselib.entities.AiPicDbDataEntity;
import com.tormetra.baselib.entities.BgmVoiceEntity;
import com.tormetra.baselib.entities.IncantationBean;
import com.tormetra.baselib.entities.LastVideoSetEntity;
import com.tormetra.baselib.entities.UserInfoEntity;
import com.tormetra.baselib.entities.VideoScheduleBean;
import com.tormetra.baselib.entities.VideoStyleEnum;
import com.tormetra.baselib.entities.aigoodsvcr.PelreNorMakeParam;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.WatermarkProcessor;
import com.tormetra.baselib.ui.AiZaltaRelRestoreActivity;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FileOpener;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.manage.BgmVoicePresenter;
import com.tormetra.deepvideoAIgenerator.manage.PicPromptManager;
import com.tormetra.deepvideoAIgenerator.manage.UiActionRunnable;
import com.tormetra.deepvideoAIgenerator.pop.PopVoiceConfigure;
import com.tormetra.deepvideoAIgenerator.ui.AiPicExampleDetailActivity;
import com.tormetra.deepvideoAIgenerator.ui.AiScriptAnswerCallback;
import com.tormetra.deepvideoAIgenerator.ui.MivoViaScheduleActivity;
import com.tormetra.deepvideoAIgenerator.ui.ExampleWatermarkListener;
import com.tormetra.deepvideoAIgenerator.ui.PersonalCenterActivity;
import com.tormetra.deepvideoAIgenerator.ui.VipPayActivity;
import com.tormetra.deepvideoAIgenerator.ui.boardchange.AiChangeBoardListActivityV2;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiDrawingFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.RecognitionResultCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.Future;

/**
 * Holds one deferred call as three final fields and keeps no other state, so one instance
 * describes exactly one action.
 */
public final class TaskRunner implements Runnable {
    /**
     * Selects the branch in run(); values with no case of their own, including 7 and negatives,
     * reach the default branch.
     */
    public final int switchId;
    /**
     * Receiver of the action; its expected type depends on switchId.
     */
    public final Object target;
    /**
     * Value handed to the target; it may be null only where the chosen case tolerates it, as case
     * 20 and case 27 do.
     */
    public final Object argument;

    /**
     * Parameters come in the order target, id, argument, which is not the field order, so callers
     * must pass the id second.
     */
    public TaskRunner(Object target, int switchId, Object argument) {
        this.switchId = switchId;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Each case returns as soon as its work is done, so no case falls through into the next.
     */
    @Override
    public final void run() {

        switch (switchId) {
            case 0: {
                AppDirUtils appDirUtils = (AppDirUtils) this.target;
                String useCaseId = (String) this.argument;
                // The use case is marked inactive before updateSession() runs, so the recomputed
                // session no longer counts it.
                appDirUtils.debugLog("Use case " + useCaseId + " INACTIVE", null);
                appDirUtils.attachState.setUseCaseInactive(useCaseId);
                appDirUtils.updateSession();
                return;
            }
            case 1: {
                AppDirUtils appDirUtils = (AppDirUtils) this.target;
                List useCases = (List) this.argument;
                try {
                    appDirUtils.attachUseCases(useCases);
                } finally {
                    // The use count is decremented in finally, so it drops even when
                    // attachUseCases throws.
                    appDirUtils.cameraControl.decrementUseCount();
                }
                return;
            }
            case 2: {
                SessionController.SessionCallback callback = (SessionController.SessionCallback) this.target;
                CameraCaptureSession session = (CameraCaptureSession) this.argument;
                // Forwards the closed session to the wrapped callback held by the session
                // callback.
                callback.callback.onClosed(session);
                return;
            }
            case 3: {
                SurfaceRequest.TransformListener listener = (SurfaceRequest.TransformListener) this.target;
                SurfaceRequest.TransformInfo info = (SurfaceRequest.TransformInfo) this.argument;
                Range<Integer> DEFAULT_FPS_RANGE = SurfaceRequest.DEFAULT_FPS_RANGE;
                // Passes the new transform info to the listener unchanged.
                listener.onTransformInfoChanged(info);
                return;
            }
            case 4: {
                CaptureRequestHolder requestHolder = (CaptureRequestHolder) this.target;
                androidx.camera.core.ImageProxy image = (androidx.camera.core.ImageProxy) this.argument;
                ImageCaptureSession captureSession = requestHolder.callback;
                // Must run on the main thread; checkMainThread fails otherwise.
                ThreadChecker.checkMainThread();
                // An aborted capture closes the image so its buffer is released instead of being
                // delivered.
                if (!captureSession.aborted) {
                    // The capture future must already be finished; if it is not, checkState throws
                    // IllegalStateException with this message.
                    Preconditions.checkState(captureSession.captureFuture.isDone(),
                            "onImageCaptured() must be called before onFinalResult()");
                    captureSession.markComplete();
                    CaptureExecutorHolder executorHolder = captureSession.request;
                    // Delivery moves to the request's own executor, wrapped as CallbackRunner case
                    // 6 with the image.
                    executorHolder.getExecutor().execute(new CallbackRunner(executorHolder, 6, image));
                } else {
                    image.close();
                }
                return;
            }
            case 5: {
                ListenerHolder.ListenerEntry listenerEntry = (ListenerHolder.ListenerEntry) this.target;
                ListenerHolder.Result result = (ListenerHolder.Result) this.argument;
                // A listener whose active flag was cleared after this task was posted receives
                // nothing.
                if (listenerEntry.active.get()) {
                    Throwable error = result.error;
                    // With no error the value goes to accept(); otherwise the error goes to
                    // onError().
                    if (error == null) {
                        ItemStore.ItemStoreEntry listener = listenerEntry.listener;
                        if (error != null) {
                            throw new IllegalStateException("Result contains an error. Does not contain a value.");
                        }
                        listener.accept(result.value);
                    } else {
                        Preconditions.checkNotNull(error);
                        listenerEntry.listener.onError(result.error);
                    }
                }
                return;
            }
            case 6: {
                TextureFrameListener listener = (TextureFrameListener) this.target;
                ImageOutput imageOutput = (ImageOutput) this.argument;
                // Creates a surface for the output, with a SurfaceCallback tied to this listener
                // and output.
                Surface surface = imageOutput.createSurface(listener.config, new SurfaceCallback(listener, imageOutput));
                TextureHandleHolder holder = listener.holder;
                // The holder is set active and refreshed before the new surface is registered.
                holder.setActive(true);
                holder.refresh();
                // The surface is stored as PENDING only if absent, so an entry that already exists
                // keeps its state.
                if (!holder.surfaces.containsKey(surface)) {
                    holder.surfaces.put(surface, TextureHandleHolder.PENDING);
                }
                // Records which surface belongs to the output so it can be looked up later.
                listener.surfaceMap.put(imageOutput, surface);
                return;
            }
            case 8: {
                VideoCapture videoCapture = (VideoCapture) this.target;
                VideoSource.State state = (VideoSource.State) this.argument;
                VideoSource.State previousState = videoCapture.videoSourceState;
                // The new state is stored before the comparison, so the field always holds the
                // latest value, even when it did not change.
                videoCapture.videoSourceState = state;
                if (previousState != state) {

                    Logger.log("Recorder", "Video source has transitioned to state: " + state);
                    // INACTIVE with no recording just clears the recording flag; with a recording
                    // it sets pendingStop and stops a session that is not finished, passing code
                    // 4.
                    if (state == VideoSource.State.INACTIVE) {

                        if (videoCapture.recording == null) {

                            videoCapture.setRecording(false);
                        } else {
                            videoCapture.pendingStop = true;

                            VideoCapture.RecordingSession recordingSession = videoCapture.recordingSession;
                            if (recordingSession != null && !recordingSession.isFinished()) {

                                videoCapture.stopRecording(videoCapture.recordingSession, 4, null);
                            }
                        }
                    } else if (state == VideoSource.State.ACTIVE_NON_STREAMING) {
                        Future future = videoCapture.pendingFuture;
                        if (future != null && future.cancel(false)) {
                            ItemSet itemSet = videoCapture.itemSet;
                            if (itemSet != null) {
                                VideoCapture.abortSet(itemSet);
                            }
                        }
                    }
                } else {

                    // A repeat of the same state is only logged and triggers no transition work.
                    Logger.log("Recorder", "Video source transitions to the same state: " + state);
                }
                return;
            }
            case 9: {
                // Here the listener is the key of a map entry; case 10 receives the listener
                // directly.
                Map.Entry entry = (Map.Entry) this.target;
                ItemStore.ItemStoreEntry itemStoreEntry = (ItemStore.ItemStoreEntry) entry.getKey();
                itemStoreEntry.accept((Item.ItemData) this.argument);
                return;
            }
            case 10: {
                ItemStore.ItemStoreEntry itemStoreEntry = (ItemStore.ItemStoreEntry) this.target;
                itemStoreEntry.accept((Item.ItemData) this.argument);
                return;
            }
            case 11: {
                ItemSink item = (ItemSink) this.target;
                MediaFormat mediaFormat = (MediaFormat) this.argument;
                int KIND_MEDIA = ItemSet.Kind.KIND_MEDIA;
                // Submits the media format to the sink, wrapped as MultiCallback case 5.
                item.submit(new MultiCallback(5, mediaFormat));
                return;
            }
            case 12: {
                ItemRequest.Callback.SurfaceListener surfaceListener = (ItemRequest.Callback.SurfaceListener) this.target;
                Surface surface = (Surface) this.argument;
                // Tells the listener the surface is ready.
                surfaceListener.onSurfaceReady(surface);
                return;
            }
            case 13: {
                ResourcesCompat.FontCallback callback = (ResourcesCompat.FontCallback) this.target;
                Typeface typeface = (Typeface) this.argument;
                // Delivers the loaded typeface to the font callback.
                callback.onFontRetrieved(typeface);
                return;
            }
            case 14: {
                ErrorNotifier.ErrorNotifierTask errorNotifierTask = (ErrorNotifier.ErrorNotifierTask) this.target;
                Exception exception = (Exception) this.argument;
                ErrorNotifier notifier = errorNotifierTask.notifier;
                // Passes the exception to the notifier owned by the task.
                notifier.handleException(exception);
                return;
            }
            case 15: {
                androidx.window.layout.SidecarWindowBackend.WindowLayoutChangeCallbackWrapper wrapper = (androidx.window.layout.SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) this.target;
                androidx.window.layout.WindowLayoutInfo newLayoutInfo = (androidx.window.layout.WindowLayoutInfo) this.argument;
                // Both checks throw if either reference is null, before the layout info reaches
                // the wrapper's callback.
                Intrinsics.checkNotNull(wrapper, "this$0");
                Intrinsics.checkNotNull(newLayoutInfo, "$newLayoutInfo");
                wrapper.getCallback().accept(newLayoutInfo);
                return;
            }
            case 16: {

                ((PelreNorMakeParam) this.target).uploadItems(
                        (List) this.argument);
                return;
            }
            // Downloads the voice file into the app's download_resources directory under a short
            // key derived from its path, and AiZaltaRelRestoreCallback, bound to the activity,
            // gets the result.
            case 17: {
                AiZaltaRelRestoreActivity activity = (AiZaltaRelRestoreActivity) this.target;
                String voiceFilePath = (String) this.argument;

                FileUtils.downloadAsync(voiceFilePath,
                        FileUtils.getAppFilesDir(activity, "download_resources"),
                        FileUtils.getShortPathKey(voiceFilePath),
                        new AiZaltaRelRestoreCallback(activity));

                return;
            }
            case 18: {

                PhotoSaveCallback photoSaveCallback = (PhotoSaveCallback) this.target;
                AppException exception = (AppException) this.argument;

                // Shows a short toast with a fixed prefix followed by the exception message.
                Toast.makeText(photoSaveCallback.activity,
                        TextAndListHelpers.newBuilder("拍照失败: ").append(exception.getMessage()).toString(),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            case 19: {
                ReplaceOrderCallback replaceOrderCallback = (ReplaceOrderCallback) this.target;
                String prompt = (String) this.argument;
                // Publishes the prompt text to the host's detail result holder.
                replaceOrderCallback.host.detailResult.setValue(prompt);
                return;
            }
            case 20: {
                BgmVoicePresenter bgmVoicePresenter = (BgmVoicePresenter) this.target;
                List<BgmVoiceEntity> voiceList = (List<BgmVoiceEntity>) this.argument;

                PopVoiceConfigure pop = bgmVoicePresenter.voiceConfigure;
                // Nothing happens when the popup is gone or the list is null.
                if (pop == null)
                    return;
                if (voiceList == null) {
                    return;
                }
                // An empty list hides the content and the empty group and shows the error group
                // instead.
                if (voiceList.isEmpty()) {
                    pop.contentLayout.setVisibility(View.INVISIBLE);
                    pop.emptyGroup.setVisibility(View.GONE);
                    pop.errorGroup.setVisibility(View.VISIBLE);
                    return;
                }

                // For pendingIndex 0 a placeholder with id 0 is inserted at the front, copying the
                // first real entry's script content, so the list grows by one.
                if (pop.pendingIndex == 0) {
                    BgmVoiceEntity noneEntity = new BgmVoiceEntity();
                    noneEntity.id = 0;
                    noneEntity.scriptContent = voiceList.get(0).scriptContent;
                    noneEntity.description = "不要配音";
                    voiceList.add(0, noneEntity);
                }

                BgmVoiceEntity selectedVoice = null;
                // Looks for the entry whose id matches the popup's current voice and copies that
                // voice's emotion, pitch and speed onto it; with no current voice nothing matches.
                for (BgmVoiceEntity entity : voiceList) {
                    BgmVoiceEntity defaultVoice = pop.currentBgm;
                    if (defaultVoice == null) {
                        continue;
                    }

                    if (entity.id == defaultVoice.id) {
                        entity.speechEmotion = defaultVoice.speechEmotion;
                        entity.speechPitch = defaultVoice.speechPitch;
                        entity.speechSpeed = defaultVoice.speechSpeed;
                        selectedVoice = entity;
                        break;
                    }
                }

                // Without a match, the first entry is used. If that is the id-0 placeholder and
                // another entry exists, the first real voice is used instead.
                if (selectedVoice == null) {
                    selectedVoice = voiceList.get(0);

                    if (selectedVoice.id == 0 && voiceList.size() > 1) {

                        selectedVoice = voiceList.get(1);

                        // Pitch and speed are reset to "1" only when a current voice existed but
                        // matched nothing; e.g. ids [0, 7, 9] with current id 5 select 7 with
                        // pitch and speed "1".
                        if (pop.currentBgm != null) {
                            selectedVoice.speechPitch = String.valueOf(1);
                            selectedVoice.speechSpeed = String.valueOf(1);
                        }

                    }
                }

                new JsonParser().toJson(selectedVoice);

                // Settings are loaded from the chosen voice, then the adapter gets the full list,
                // placeholder included.
                pop.loadVoiceSettings(selectedVoice);
                pop.voiceAdapter.setData(voiceList);
                pop.showEmptyState();

                // Outside history mode, the voice id saved with the last video task replaces the
                // selection; pendingIndex 1 reads mixVoiceId, anything else reads voiceId.
                if (!pop.fromHistory) {
                    LastVideoSetEntity entity = new JsonParser().fromJson(LastVideoSetEntity.class, ConfigPreferences.getLastVideoTaskSet());
                    int voiceId = -1;
                    if (entity != null) {


                        if (pop.pendingIndex == 1) {
                            voiceId = entity.mixVoiceId;
                        } else {
                            voiceId = entity.voiceId;
                        }
                    }


                    // The scan stops at the first id match; with no match it ends on the last
                    // item, e.g. items [0, 7, 9] and saved id 4 select 9.
                    if (voiceId > -1) {
                        BaseRecyclerAdapter voiceAdapter = pop.voiceAdapter;
                        selectedVoice = (BgmVoiceEntity) voiceAdapter.items.get(0);
                        for (int k = 0; k < voiceAdapter.items.size(); k++) {
                            selectedVoice = (BgmVoiceEntity) voiceAdapter.items.get(k);
                            if (selectedVoice.id == voiceId) {
                                break;
                            }
                        }
                        // The hint shows only when the restored id is 0.
                        if (voiceId == 0) {
                            pop.bgmHintView.setVisibility(View.VISIBLE);
                        } else {
                            pop.bgmHintView.setVisibility(View.GONE);
                        }
                    }

                }
                // The adapter mode is set before selectEntity so the selection is applied in the
                // current mode.
                pop.voiceAdapter.mode = (pop.pendingIndex);
                pop.voiceAdapter.selectEntity(selectedVoice);

                // After the selection a delayed action runs 300 ms later, and the popup's
                // callback, which must be a BgmVoicePresenter, is told the final voice.
                pop.handler.postDelayed(
                        new androidx.activity.PostedCallbackRunnable(23, pop),
                        300
                );

                ((BgmVoicePresenter) pop.callback).selectVoice(selectedVoice);
                return;
            }
            case 21: {

                //查看作品
                ExampleWatermarkListener watermarkListener = (ExampleWatermarkListener) this.target;
                java.lang.String imagePath = (java.lang.String) this.argument;
                AiPicExampleDetailActivity activity = watermarkListener.enclosing.activity;
                WatermarkProcessor.getInstance();
                // The watermark suffix is added to the path before the file is opened with an
                // image MIME type.
                imagePath = WatermarkProcessor.addWatermarkSuffix(imagePath);
                FileOpener.open(activity, imagePath, "image/*");
                return;
            }
            case 22: {
                AiScriptAnswerCallback answerCallback = (AiScriptAnswerCallback) this.target;
                IOException e = (IOException) this.argument;
                Objects.toString(e);
                // Reports the failed style query under its key with the exception message.
                UserManage.reportRequestError("query_video_style", e.getMessage());

                // Hides the loading views and shows the error image, text and retry button.
                answerCallback.activity.binding.loadingView.setVisibility(View.GONE);
                answerCallback.activity.binding.loadingText.setVisibility(View.GONE);
                answerCallback.activity.binding.errorImage.setVisibility(View.VISIBLE);
                answerCallback.activity.binding.errorText.setVisibility(View.VISIBLE);
                answerCallback.activity.binding.retryButton.setVisibility(View.VISIBLE);

                // The style list is filled from the built-in list with the first entry selected,
                // so it still has entries after the request failed.
                List<VideoStyleEnum> videoStyles = VideoStyleEnum.getVideoStyleList();
                answerCallback.activity.styleAdapter.setData(videoStyles);
                answerCallback.activity.styleAdapter.selectedIndex = 0;
                answerCallback.activity.styleAdapter.notifyDataChanged();
                return;
            }
            case 23: {
                MivoViaScheduleActivity activity = (MivoViaScheduleActivity) this.target;
                VideoScheduleBean videoScheduleBean = (VideoScheduleBean) this.argument;

                activity.resultGroup.setVisibility(View.VISIBLE);
                // Posts UiActionRunnable case 6 to the UI thread.
                activity.runOnUiThread(new UiActionRunnable(6, activity));

                int size = 0;
                int totalSbSize = videoScheduleBean.totalStoryboardNum;
                activity.loadClipView.update(videoScheduleBean);

                //view大小计算
                String videoSize = videoScheduleBean.videoSize;

                float width = activity.getResources().getDimension(R.dimen.dp_360);
                float height = activity.getResources().getDimension(R.dimen.dp_270);

                // videoSize must have the form width*height; the split uses a literal asterisk,
                // and a value without one makes arr[1] throw ArrayIndexOutOfBoundsException.
                String[] arr = videoSize.split("\\*");

                float scale = (float) PlaybackStats.parseSize(arr[0]) / (float) PlaybackStats.parseSize(arr[1]);

                // Exact float equality works for the listed ratios; e.g. 1080*1920 gives 0.5625,
                // which equals 9/16, so width becomes height times 9/16. Other ratios keep the
                // default 360 by 270 dp box.
                if (scale == 9.0f / 16.0f) {
                    width = height / 16.0f * 9.0f;
                } else if (scale == 16.0f / 9.0f) {
                    height = width / 16.0f * 9.0f;
                } else if (scale == 1) {
                    width = height;
                } else if (scale == 3.0f / 4.0f) {
                    width = 3.0f * (height / 4.0f);
                }

                ViewGroup.LayoutParams lp = activity.videoView.getLayoutParams();
                lp.width = (int) width;
                lp.height = (int) height;

                activity.loadClipView.setOnScrollSelectListener(activity);
                // When isOver parses to 1, the header shows the scene now being generated,
                // numbered as finished scenes plus one.
                boolean isOver = (PlaybackStats.parseFlag(videoScheduleBean.isOver) == 1);
                if (videoScheduleBean.storyboardImgListResps != null) {
                    size = videoScheduleBean.storyboardImgListResps.size();
                }
                if (isOver) {
                    activity.headerText.setText(String.format(Locale.CHINA, "第%s幕生成中", size + 1));
                }

                // Once every storyboard has an image, this later check replaces the header with
                // the video composing message.
                if (totalSbSize > 0 && size == totalSbSize) {
                    activity.headerText.setText("视频合成中");
                }
                activity.loadClipView.refresh();
                return;
            }
            case 24: {
                PersonalCenterActivity activity = (PersonalCenterActivity) this.target;
                UserInfoEntity user = (UserInfoEntity) this.argument;
                // Shows the user's VIP information on the card widget.
                activity.vipCardWidget.setVipInfo(user);
                return;
            }
            case 25: {
                VipPayActivity activity = (VipPayActivity) this.target;
                return;
            }
            case 26: {
                AiChangeBoardListActivityV2 activity = (AiChangeBoardListActivityV2) this.target;
                String tip = (String) this.argument;
                // Shows the given tip as a short toast.
                Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
                return;
            }
            case 27: {
                AiDrawingFragment fragment = (AiDrawingFragment) this.target;
                List<IncantationBean> data = (List<IncantationBean>) this.argument;
                // word stays empty when data is null or every candidate is among the recent picks,
                // and then the fixed fallback prompt is sent.
                String word = "";
                if (data != null) {
                    List<String> last3Pick = PlaybackStats.recentPicks;
                    List<String> randomPick = new ArrayList<>();
                    for (int m = 0; m < data.size(); m++) {
                        randomPick.add(data.get(m).getIncantation());
                    }
                    //去除最近3次的灵感咒语
                    randomPick.removeAll(last3Pick);

                    for (int n = 0; n < randomPick.size(); n++) {
                        Log.e("testRandom", TextAndListHelpers.newBuilder("getRandomPick: ").append(randomPick.get(n)).toString());
                    }

                    for (int n = 0; n < last3Pick.size(); n++) {
                        Log.e("testRandom", TextAndListHelpers.newBuilder("getLastRandomPick: ").append(last3Pick.get(n)).toString());
                    }

                    if (!randomPick.isEmpty()) {
                        Random random = new Random();
                        int j = random.nextInt(randomPick.size());

                        word = randomPick.get(j);
                        // The recent list is capped at three by dropping the oldest; e.g. [a, b,
                        // c] plus d becomes [b, c, d].
                        last3Pick.add(word);
                        if (last3Pick.size() > 3) {
                            last3Pick.remove(0);
                        }
                    }
                }


                // The fragment is registered as the manager's data view before the chat request is
                // made.
                PicPromptManager.getInstance().dataView = (fragment);
                PicPromptManager picPromptManager = PicPromptManager.getInstance();


                List<AiBaiduChatMessage> messages = new ArrayList<>();
                AiBaiduChatMessage userMessage = new AiBaiduChatMessage();
                userMessage.role = ChatRole.User.role;
                userMessage.content = (TextUtils.isEmpty(word)) ? "给我一个描述风景的Stable Diffusion生成的画面，要求20字以内" : word;
                Log.e("wdc", TextAndListHelpers.newBuilder("随机灵感咒语: ").append(userMessage.content).toString());
                messages.add(userMessage);
                // Sends one system instruction together with the single user message.
                picPromptManager.requestChat("你是一个专业的绘画场景描述生成AI助手", messages);
                return;
            }
            case 28: {
                AiDrawingFragment fragment = (AiDrawingFragment) this.target;
                AiPicDbDataEntity entity = (AiPicDbDataEntity) this.argument;
                // Adds the entity with false as the flag, then refreshes the history view.
                fragment.historyAdapter.addItem(entity, false);
                fragment.refreshHistory();
                return;
            }
            default: {
                RecognitionResultCallback recognitionResultCallback = (RecognitionResultCallback) this.target;
                String picPath = (String) this.argument;
                AiDrawingFragment fragment = recognitionResultCallback.fragment;
                // Passes the recognized picture path to the fragment that owns the callback.
                fragment.setPicPath(picPath);
            }
        }
    }
}
