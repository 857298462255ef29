/*
 * Wraps a kind code and two untyped arguments in a Runnable; run casts the arguments to the types
 * that kind expects and performs one short action. The actions include releasing camera surfaces,
 * finishing capture sessions, changing audio-source state, delivering player messages,
 * watermarking a video with ffmpeg, and filling several app screens with results. Branches share
 * no state with one another; each reads or changes fields of the objects it was handed. Some
 * branches hand on more work: the capture branch queues an ActivityUiTask of kind 5 on the
 * session's executor, and the default branch posts kind 29 to the fragment's UI thread.
 */
package app.tasks;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.core.util.Preconditions;

import com.coder.ffmpeg.jni.FFmpegCommand;
import com.google.android.material.tabs.TabLayout;
import com.tormetra.baselib.db.greendao.VideoExchangeDBEntityDao;
import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.entities.LastVideoSetEntity;
import com.tormetra.baselib.entities.VideoExchangeDBEntity;
import com.tormetra.baselib.entities.VideoScheduleBean;
import com.tormetra.baselib.entities.VideoStyleEntity;
import com.tormetra.baselib.entities.VideoStyleEnum;
import com.tormetra.baselib.entities.aimixvideo.AiMixVideoTabEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.WatermarkProcessor;
import com.tormetra.baselib.pop.PopIllegalReport;
import com.tormetra.baselib.pop.PopInputIllegalReminder;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.TOSUploadUtils;
import com.tormetra.baselib.widgets.QuateTorClipCornerImageView;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.VideoStyleAdapter;
import com.tormetra.deepvideoAIgenerator.pop.DialogAdjustPicDescribe;
import com.tormetra.deepvideoAIgenerator.ui.AiMixVideoScheduleActivity;
import com.tormetra.deepvideoAIgenerator.ui.AiScriptAnswerActivity;
import com.tormetra.deepvideoAIgenerator.ui.MivoViaScheduleActivity;
import com.tormetra.deepvideoAIgenerator.ui.MivoViaScheduleRunnable;
import com.tormetra.deepvideoAIgenerator.ui.AiScriptAnswerCallback;
import com.tormetra.deepvideoAIgenerator.ui.MixVideoTabListener;
import com.tormetra.deepvideoAIgenerator.ui.ScriptInputListener;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiDrawingFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ExchangeVideoFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.RecognitionResultCallback;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorMixVideoStyleWidget;
import com.tormetra.deepvideoAIgenerator.widgets.MixTabSelectListener;

import app.ai.compare.PicRecognizeCallback;
import app.ai.dispatch.AdjustPicDescribeHandler;
import app.callback.AiZaltaRelRestoreCallback;
import app.callback2.IllegalReportUploadTextCallback;
import app.camera.SessionController;
import app.camera.SessionUtils;
import app.concurrent.ResultDispatcher;
import app.AppLifecycleManager;
import app.dispatch.AudioSourceController;
import app.encode.CaptureExecutorHolder;
import app.encode.CaptureRequestHolder;
import app.encode.CaptureSessionTracker;
import app.encode.ImageCaptureSession;
import events.EventSink;
import app.feed.FeedController;
import app.futures.CaptureListener;
import app.items.ItemHandle;
import registry.ItemSet;
import json.JsonParser;
import app.logging.Assertions;
import app.media.TaskHolder;
import app.player.PlayerError;
import app.player.PlayerEvent;
import app.player.PlayerMessage;
import app.player.PlayerUpdate;
import app.registry.AudioHolder;
import app.registry.SessionHolder;
import app.wellevex.work.ExoRequest;
import app.wellevex.work.Logger;
import app.results.PlaybackController;
import app.session.SessionEvent;
import app.surface.SurfaceHolderHelper;
import threads.ThreadChecker;
import enums.IntArrays;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Runs one of several small tasks on its two arguments; {@code kind} selects the task.
 */
public final class ActionTask implements Runnable {
    /**
     * First argument; its runtime type must match what the branch for kind casts it to, or run
     * throws ClassCastException.
     */
    public final Object first;
    /**
     * Second argument, cast per kind like first; several branches accept a String or list here
     * that may be null or empty.
     */
    public final Object second;
    /**
     * Selects the branch in run; any value not listed there takes the default branch.
     */
    public final int kind;

    /**
     * The kind sits between the two arguments in the parameter list, unlike the field order, so
     * callers must pass (first, kind, second).
     */
    public ActionTask(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Executes on whatever thread the scheduler chose; only the capture branch asserts its thread,
     * so UI branches rely on being posted to the main thread.
     */
    @Override // java.lang.Runnable
    public final void run() {
        // Shared counter: the mix-tab branch uses it as its sub-tag search index, and the schedule
        // branch passes it unchanged, so it is 0 there.
        int i = 0;
        switch (this.kind) {
            case 0:
                SessionHolder sessionHolder = (SessionHolder) this.first;
                sessionHolder.dispatch((SessionEvent) this.second);
                return;
            case 1:
                Surface surface = (Surface) this.first;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.second;
                // The Surface is released before the SurfaceTexture it was built on.
                surface.release();
                surfaceTexture.release();
                return;
            case 2:
                SessionController.SessionCallback sessionCallback = (SessionController.SessionCallback) this.first;
                CameraCaptureSession cameraCaptureSession = (CameraCaptureSession) this.second;
                // Applies the callback's target to the configured session; the callback object
                // itself only supplies that target.
                SessionUtils.apply(sessionCallback.target, cameraCaptureSession);
                return;
            case 3:
                ExoRequest exoRequest = (ExoRequest) this.first;
                AudioHolder.AudioCallback audioCallback = (AudioHolder.AudioCallback) this.second;
                audioCallback.onRequest(exoRequest);
                return;
            case 4:
                CaptureRequestHolder captureRequestHolder = (CaptureRequestHolder) this.first;
                PlaybackController.PlaybackRequest playbackRequest = (PlaybackController.PlaybackRequest) this.second;
                ImageCaptureSession imageCaptureSession = captureRequestHolder.session;
                // Must run on the expected thread before the session's released flag is read, so
                // the check and the finish are not split across threads.
                ThreadChecker.assertOnThread();
                // A released session is ignored, so a late final result after release does
                // nothing.
                if (!imageCaptureSession.released) {
                    // The image future must already be done; a final result arriving before the
                    // image callback fails here with IllegalStateException.
                    Preconditions.checkState(imageCaptureSession.imageFuture.isDone(), "onImageCaptured() must be called before onFinalResult()");
                    imageCaptureSession.finish();
                    CaptureExecutorHolder captureExecutorHolder = imageCaptureSession.executorHolder;
                    // The follow-up carrying the playback request runs on the session's own
                    // executor, after finish has already run on this thread.
                    captureExecutorHolder.getExecutor().execute(new ActivityUiTask(captureExecutorHolder, 5, playbackRequest));
                    return;
                }
                return;
            case 5:
                CaptureSessionTracker captureSessionTracker = (CaptureSessionTracker) this.first;
                ImageCaptureSession finishedSession = (ImageCaptureSession) this.second;
                // Drops the finished session from the tracker's list so it is no longer counted as
                // active.
                captureSessionTracker.sessions.remove(finishedSession);
                return;
            case 7:
                AudioSourceController audioSourceController = (AudioSourceController) this.first;
                TaskHolder taskHolder = (TaskHolder) this.second;
                // States 0 and 1 accept a new holder, 2 means released and is an error, and any
                // other state leaves the controller untouched.
                int state = IntArrays.getState(audioSourceController.stateSource);
                if (state == 0 || state == 1) {
                    // Setting the same holder again is skipped, so repeated posts of one holder
                    // cause a single setHolder call.
                    if (audioSourceController.currentHolder != taskHolder) {
                        audioSourceController.setHolder(taskHolder);
                        return;
                    }
                    return;
                } else if (state != 2) {
                    return;
                } else {
                    throw new AssertionError("AudioSource is released");
                }
            case 8:
                AudioSourceController closingController = (AudioSourceController) this.first;
                ResultDispatcher.ResultListener resultListener = (ResultDispatcher.ResultListener) this.second;
                try {
                    // Only states 0 and 1 are torn down; the holder is cleared first, then
                    // recorder and encoder are released, the controller stopped, and state set to
                    // 3.
                    int currentState = IntArrays.getState(closingController.stateSource);
                    if (currentState == 0 || currentState == 1) {
                        closingController.setHolder(null);
                        closingController.recorder.release();
                        closingController.encoder.release();
                        closingController.stopInternal();
                        closingController.setState(3);
                    }
                    // The listener gets success even when the state was already past 1, so closing
                    // twice reports success twice without repeating the release.
                    resultListener.onSuccess(null);
                    return;
                } catch (Throwable throwable) {
                    resultListener.onError(throwable);
                    return;
                }
            case 9:
                ItemSet.ItemSetHolder itemSetHolder = (ItemSet.ItemSetHolder) this.first;
                Future future = (CaptureListener) this.second;
                // If cancellation fails the future has already completed, so its ItemHandle is
                // fetched and cancelled directly; a successful cancel needs nothing further.
                if (!future.cancel(true)) {
                    Preconditions.checkState(future.isDone());
                    try {
                        ((ItemHandle) future.get()).cancel();
                        return;
                    } catch (CancellationException | ExecutionException | InterruptedException e) {
                        // Failures while reading the completed future are only logged against the
                        // outer buffer; the task does not rethrow.
                        Logger.error(itemSetHolder.outer.buffer, "Unable to cancel the input buffer: " + e);
                        return;
                    }
                }
                return;
            case 10:
                PreviewView.OnFrameUpdateListener listener = (PreviewView.OnFrameUpdateListener) this.first;
                // SurfaceTexture.getTimestamp gives the time of the frame last latched by
                // updateTexImage, in nanoseconds.
                listener.onFrameUpdate(((SurfaceTexture) this.second).getTimestamp());
                return;
            case 11:
                PlayerUpdate playerUpdate = (PlayerUpdate) this.first;
                PlayerMessage playerMessage = (PlayerMessage) this.second;
                try {
                    // The empty block takes and drops the message's monitor, so delivery waits for
                    // any thread that holds that lock at this moment.
                    synchronized (playerMessage) {
                    }
                    try {
                        playerMessage.target.handleMessage(playerMessage.what, playerMessage.obj);
                        return;
                    } finally {
                        // The message is marked finished with true even when the handler throws,
                        // so waiters on it are not left blocked.
                        playerMessage.finishMessage(true);
                    }
                } catch (PlayerError playerError) {
                    Assertions.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", playerError);
                    // A player error from the handler is logged and then rethrown unchecked, since
                    // run cannot throw checked exceptions.
                    throw new RuntimeException(playerError);
                }
            case 12:
                EventSink.EventListener2 eventListener = (EventSink.EventListener2) this.first;
                String event = (String) this.second;
                // Forwards the string to the listener's sink, not to the listener itself.
                eventListener.sink.handleEvent(event);
                return;
            case 13:
                SurfaceHolderHelper.SurfaceEntry surfaceEntry = (SurfaceHolderHelper.SurfaceEntry) this.first;
                SurfaceHolderHelper surfaceHolderHelper = (SurfaceHolderHelper) this.second;
                // Hands the entry's surface and texture together so the helper binds them as a
                // pair.
                surfaceHolderHelper.bindSurface(surfaceEntry.surface, surfaceEntry.texture);
                return;
            case 14:
                FeedController.StateUpdateTask stateUpdateTask = (FeedController.StateUpdateTask) this.first;
                PlayerEvent playerEvent = (PlayerEvent) this.second;
                FeedController feedController = stateUpdateTask.feed;
                // The state task only supplies the feed controller; the event is passed on
                // unchanged.
                feedController.onPlayerEvent(playerEvent);
                return;
            case 15:
                WatermarkProcessor watermarkProcessor = (WatermarkProcessor) this.first;
                String videoPath = (String) this.second;
                // The watermark image lives in the app files directory of the current activity,
                // under a watermark folder with a fixed name, so later calls reuse it.
                String watermarkPath = FileUtils.getAppFilesDir(AppLifecycleManager.getCurrentActivity(), "watermark") + "/watermark.png";
                File file = new File(watermarkPath);
                // Write the bundled watermark image to disk once
                if (!file.exists()) {
                    // Decoding happens only when the file is missing; the bitmap comes from the
                    // base library's mipmap.
                    Bitmap watermarkBitmap = BitmapFactory.decodeResource(AppLifecycleManager.getCurrentActivity().getResources(), com.tormetra.baselib.R.mipmap.water_mark);
                    // Try-with-resources closes the stream whether or not compress succeeds.
                    try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                        // PNG is lossless, so the quality value 100 has no effect on the output.
                        watermarkBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        fileOutputStream.flush();
                    } catch (IOException e) {
                        // A failed write is printed, the partial file is removed, the ffmpeg
                        // step below is skipped and the processor reports the failure.
                        e.printStackTrace();
                        file.delete();
                        watermarkProcessor.onError(-1, e.getMessage());
                        return;
                    }
                }
                // The output path is derived from the input path, so the source video is not
                // overwritten.
                String outputPath = WatermarkProcessor.addWatermarkSuffix(videoPath);
                // Scale the watermark and overlay it near the top-left corner, keeping the audio as is
                FFmpegCommand.runCmd(new String[]{"ffmpeg", "-i", videoPath, "-i", watermarkPath, "-filter_complex", "[1:v]scale=129:36[wm];[0:v][wm]overlay=10:10", "-c:a", "copy", outputPath}, watermarkProcessor);
                return;
            case 16:
                PopIllegalReport popIllegalReport = (PopIllegalReport) this.first;
                String reportText = (String) this.second;
                // The callback keeps the dialog and text so it can act on the upload result.
                IllegalReportUploadTextCallback uploadCallback = new IllegalReportUploadTextCallback(popIllegalReport, reportText);
                // The report string is passed as the upload argument together with that callback.
                TOSUploadUtils.uploadImage(reportText, uploadCallback);
                return;
            case 17:
                AiZaltaRelRestoreCallback aiZaltaRelRestoreCallback = (AiZaltaRelRestoreCallback) this.first;
                String photoPath = (String) this.second;
                // Loads the restored photo through the activity held by the callback.
                aiZaltaRelRestoreCallback.activity.loadPhoto(photoPath);
                return;
            case 18:
                Activity activity = (Activity) this.first;
                String illegalContent = (String) this.second;
                // A new reminder popup is built each time; nothing is reused between calls.
                PopInputIllegalReminder popInputIllegalReminder = new PopInputIllegalReminder(activity);
                // TextUtils.isEmpty counts both null and an empty string, so either one shows only
                // the short title with the content line hidden.
                if (TextUtils.isEmpty(illegalContent)) {
                    popInputIllegalReminder.titleText.setText("您输入的内容中包含违规内容");
                    popInputIllegalReminder.contentText.setVisibility(View.GONE);
                } else {
                    // Non-empty content gets the longer title and is shown below it.
                    popInputIllegalReminder.titleText.setText("您输入的内容中包含违规内容，如下");
                    popInputIllegalReminder.contentText.setVisibility(View.VISIBLE);
                    popInputIllegalReminder.contentText.setText(illegalContent);
                }
                popInputIllegalReminder.showPopupWindow();
                return;
            case 19:
                PicRecognizeCallback picRecognizeCallback = (PicRecognizeCallback) this.first;
                String recognizedText = (String) this.second;
                // Writes the recognized text into the result view held by the callback.
                picRecognizeCallback.view.resultText.setText(recognizedText);
                return;
            case 20:
                Bitmap bitmap = (Bitmap) this.first;
                AppCompatImageView appCompatImageView = (QuateTorClipCornerImageView) this.second;
                // A null bitmap leaves the view's current image in place.
                if (bitmap != null) {
                    appCompatImageView.setImageBitmap(bitmap);
                    return;
                }
                return;
            case 21:
                ImageView imageView = (ImageView) this.first;
                ImageView secondImageView = (ImageView) this.second;
                // Both views are hidden together; nothing here shows them again.
                imageView.setVisibility(View.GONE);
                secondImageView.setVisibility(View.GONE);
                return;
            case 22:
                DialogAdjustPicDescribe adjustDialog = (DialogAdjustPicDescribe) this.first;
                String describe = (String) this.second;
                DialogAdjustPicDescribe.AdjustPicDescribeListener adjustPicDescribeListener = adjustDialog.listener;
                // With no listener the described text is dropped; a listener must be an
                // AdjustPicDescribeHandler, or the cast throws ClassCastException.
                if (adjustPicDescribeListener != null) {
                    ((AdjustPicDescribeHandler) adjustPicDescribeListener).handleDescribe(describe);
                    return;
                }
                return;
            case 23:
                AiMixVideoScheduleActivity aiMixVideoScheduleActivity = (AiMixVideoScheduleActivity) this.first;
                String progressText = (String) this.second;
                // The progress text is parsed to a number; the bar gets that raw value.
                float floatValue = PlaybackStats.parseNumber(progressText).floatValue();
                aiMixVideoScheduleActivity.effectProgressBar.setProgress(floatValue);
                // The label shows the value divided by UserManage.maxVideoSize, formatted to one
                // decimal place with Locale.CHINA and a percent sign appended.
                float percent = floatValue / UserManage.maxVideoSize;
                Locale locale = Locale.CHINA;
                aiMixVideoScheduleActivity.statusText.setText(String.format(locale, "%.1f", Float.valueOf(percent)) + "%");
                return;
            case 24:
                AiScriptAnswerActivity aiScriptAnswerActivity = (AiScriptAnswerActivity) this.first;
                AiBaiduChatStreamResult aiBaiduChatStreamResult = (AiBaiduChatStreamResult) this.second;
                // Loading is hidden before output is appended, so the spinner does not cover the
                // first result.
                aiScriptAnswerActivity.hideLoading();
                // The print listener is created and registered once per activity; later results
                // reuse it.
                if (aiScriptAnswerActivity.pageHelper == null) {
                    ScriptInputListener scriptInputListener = new ScriptInputListener(aiScriptAnswerActivity);
                    aiScriptAnswerActivity.pageHelper = scriptInputListener;
                    aiScriptAnswerActivity.scriptInput.setOnPrintCallback(scriptInputListener);
                }
                aiScriptAnswerActivity.scriptInput.appendResult(aiBaiduChatStreamResult);
                // Each result is appended and its printing finished before the activity updates
                // its stream state.
                aiScriptAnswerActivity.scriptInput.finishPrint();
                aiScriptAnswerActivity.handleStreamUpdate();
                return;
            case 25:
                MixVideoTabListener mixVideoTabListener = (MixVideoTabListener) this.first;
                List list = (List) this.second;
                // A null or empty list hides the empty view and turns mix mode off without
                // touching the tabs.
                if (list == null || list.isEmpty()) {
                    mixVideoTabListener.activity.binding.emptyView.setVisibility(View.GONE);
                    mixVideoTabListener.activity.switchMixMode(false);
                    return;
                }
                // The tabs and sub-tags are rebuilt on the style widget held in the activity
                // binding.
                QuateTorMixVideoStyleWidget quateTorMixVideoStyleWidget = mixVideoTabListener.activity.binding.mixVideoStyleSelector;
                quateTorMixVideoStyleWidget.tabList = list;
                list.size();
                LayoutInflater inflater = LayoutInflater.from(quateTorMixVideoStyleWidget.context);
                // Last task settings come from preferences as JSON; when they are absent the
                // entity is null and the tab tag stays at the string form of -1.
                LastVideoSetEntity lastVideoSetEntity = new JsonParser().fromJson(LastVideoSetEntity.class, ConfigPreferences.getLastVideoTaskSet());
                String mixTag2 = null;
                String mixTag1 = String.valueOf(-1);
                if (lastVideoSetEntity != null) {
                    mixTag1 = lastVideoSetEntity.mixTag1;
                }
                // Existing tabs are removed so repeated calls do not add duplicates.
                quateTorMixVideoStyleWidget.tabLayout.removeAllTabs();
                // A stale index not below the new list size is reset: index 5 with 3 tabs becomes
                // 0.
                if (quateTorMixVideoStyleWidget.retryCount >= list.size()) {
                    quateTorMixVideoStyleWidget.retryCount = 0;
                }
                // With tags a, b and c and a saved tag of b, the index becomes 1 and tab b is
                // highlighted and later selected.
                for (int tabIndex = 0; tabIndex < list.size(); tabIndex++) {
                    AiMixVideoTabEntity aiMixVideoTabEntity = (AiMixVideoTabEntity) list.get(tabIndex);
                    // Each tab view is inflated without attaching; the tab adds it through
                    // setCustomView.
                    View tabView = inflater.inflate(R.layout.tab_mix_video_category_layout, quateTorMixVideoStyleWidget.tabLayout, false);
                    TextView textView = (TextView) tabView.findViewById(R.id.mix_category_tv);
                    textView.setText(aiMixVideoTabEntity.tagNote);
                    TabLayout.Tab newTab = quateTorMixVideoStyleWidget.tabLayout.newTab();
                    newTab.setCustomView(tabView);
                    quateTorMixVideoStyleWidget.tabLayout.addTab(newTab);
                    // Highlight the tab chosen last time
                    if (aiMixVideoTabEntity.tag.equals(mixTag1)) {
                        // retryCount holds the selected tab index and is not reset here. If no tag
                        // matches, the index from the previous call stays, reset to 0 above when
                        // it is not below list.size().
                        quateTorMixVideoStyleWidget.retryCount = tabIndex;
                    }
                    // The highlighted tab gets white text on the common blue background; other
                    // tabs keep their layout colours.
                    if (tabIndex == quateTorMixVideoStyleWidget.retryCount) {
                        textView.setTextColor(quateTorMixVideoStyleWidget.context.getColor(R.color.white));
                        textView.setBackgroundTintList(ColorStateList.valueOf(quateTorMixVideoStyleWidget.context.getColor(R.color.btn_common_blue_bg)));
                    }
                }
                // The tab-selected callback is built once with the first list it sees and reused
                // on later calls.
                if (quateTorMixVideoStyleWidget.callback == null) {
                    quateTorMixVideoStyleWidget.callback = new MixTabSelectListener(quateTorMixVideoStyleWidget, list);
                }
                quateTorMixVideoStyleWidget.tabLayout.addOnTabSelectedListener(quateTorMixVideoStyleWidget.callback);
                TabLayout tabLayout = quateTorMixVideoStyleWidget.tabLayout;
                // Selection uses the same index as the highlight, so the selected tab and the
                // highlighted tab match.
                tabLayout.selectTab(tabLayout.getTabAt(quateTorMixVideoStyleWidget.retryCount), true);
                // The list is non-empty here and the index is within range.
                quateTorMixVideoStyleWidget.selectedTab = (AiMixVideoTabEntity) list.get(quateTorMixVideoStyleWidget.retryCount);
                // Prints the chosen tab through the JSON parser; nothing reads its result.
                new JsonParser().debugPrint(quateTorMixVideoStyleWidget.selectedTab);
                List<AiMixVideoTabEntity.SubTagListDTO> subTagList = quateTorMixVideoStyleWidget.selectedTab.subTagList;
                // A tab whose note equals that fixed literal has no sub-tag setup; the widget
                // shows its empty state and returns.
                if (quateTorMixVideoStyleWidget.selectedTab.tagNote.equals("随机")) {
                    quateTorMixVideoStyleWidget.showEmptyState();
                    return;
                }
                // More than four sub-tags show the loading view; four or fewer hide it.
                if (subTagList.size() > 4) {
                    quateTorMixVideoStyleWidget.loadingView.setVisibility(View.VISIBLE);
                } else {
                    quateTorMixVideoStyleWidget.loadingView.setVisibility(View.GONE);
                }
                if (lastVideoSetEntity != null) {
                    mixTag2 = lastVideoSetEntity.mixTag2;
                }
                // With a saved sub-tag, the first sub-tag whose tag matches is selected and its
                // position given to the adapter; if none matches, the earlier selection stays.
                if (!TextUtils.isEmpty(mixTag2)) {
                    while (true) {
                        if (i >= subTagList.size()) {
                            break;
                        }
                        AiMixVideoTabEntity.SubTagListDTO subTagListDTO = subTagList.get(i);
                        if (subTagListDTO.tag.equals(mixTag2)) {
                            quateTorMixVideoStyleWidget.selectedSubTag = subTagListDTO;
                            quateTorMixVideoStyleWidget.subTagAdapter.selectedPosition = i;
                            break;
                        }
                        i++;
                    }
                } else {
                    // With no saved sub-tag the first one is selected, which requires the sub-tag
                    // list to be non-empty.
                    quateTorMixVideoStyleWidget.selectedSubTag = subTagList.get(0);
                }
                // Data is set after the selected position, so the adapter draws the selection on
                // its first bind.
                quateTorMixVideoStyleWidget.subTagAdapter.setData(subTagList);
                return;
            case 26:
                AiScriptAnswerCallback aiScriptAnswerCallback = (AiScriptAnswerCallback) this.first;
                String styleJson = (String) this.second;
                try {
                    // Error and retry views are hidden and the content shown before parsing, so a
                    // failure below leaves the content layout visible.
                    aiScriptAnswerCallback.activity.binding.errorView.setVisibility(View.GONE);
                    aiScriptAnswerCallback.activity.binding.retryView.setVisibility(View.GONE);
                    aiScriptAnswerCallback.activity.binding.contentView.setVisibility(View.VISIBLE);
                    aiScriptAnswerCallback.activity.binding.personList.setVisibility(View.VISIBLE);
                    VideoStyleEntity videoStyleEntity = new JsonParser().fromJson(VideoStyleEntity.class, styleJson);
                    // Server styles are used only when the response parsed, its code is 1 and its
                    // result list is non-empty.
                    boolean serverStyles = videoStyleEntity != null && videoStyleEntity.getCode().intValue() == 1 && videoStyleEntity.getResult().size() != 0;
                    if (serverStyles) {
                        // The more button is shown only when there are more than three styles; 0
                        // and 8 are View.VISIBLE and View.GONE.
                        aiScriptAnswerCallback.activity.binding.moreButton.setVisibility(videoStyleEntity.getResult().size() > 3 ? 0 : 8);
                        aiScriptAnswerCallback.activity.styleAdapter.setData(videoStyleEntity.getResult());
                    } else {
                        // A rejected or empty response is reported with the raw JSON before the
                        // built-in list is used.
                        UserManage.reportRequestErrorDetail("query_video_style", styleJson, "&code=0");
                        aiScriptAnswerCallback.activity.styleAdapter.setData(VideoStyleEnum.getVideoStyleList());
                    }
                    // Preselect the style used last time, otherwise the first one
                    int styleIndex = 0;
                    // The search runs over the list that is shown. A missing code throws and
                    // lands in the catch below.
                    List<VideoStyleEnum> shownStyles = serverStyles ? videoStyleEntity.getResult() : VideoStyleEnum.getVideoStyleList();
                    if (aiScriptAnswerCallback.activity.lastVideoSettings != null) {
                        for (int j = 0; j < shownStyles.size(); j++) {
                            // Stops at the first style whose videoStyle matches the saved one;
                            // with no saved settings the index stays 0.
                            if (shownStyles.get(j).videoStyle == aiScriptAnswerCallback.activity.lastVideoSettings.getVideoStyle()) {
                                styleIndex = j;
                                break;
                            }
                        }
                    }
                    // The selection, scroll position and adapter highlight all use the same index,
                    // so they stay in sync.
                    aiScriptAnswerCallback.activity.selectedVideoStyle = shownStyles.get(styleIndex);
                    aiScriptAnswerCallback.activity.binding.personList.scrollToPosition(styleIndex);
                    VideoStyleAdapter videoStyleAdapter = aiScriptAnswerCallback.activity.styleAdapter;
                    videoStyleAdapter.selectedIndex = styleIndex;
                    videoStyleAdapter.notifyDataSetChanged();
                    return;
                } catch (Exception e) {
                    // On any failure the built-in list is shown with the first item highlighted
                    // and the more button visible.
                    e.printStackTrace();
                    e.toString();
                    aiScriptAnswerCallback.activity.binding.moreButton.setVisibility(View.VISIBLE);
                    aiScriptAnswerCallback.activity.styleAdapter.setData(VideoStyleEnum.getVideoStyleList());
                    VideoStyleAdapter videoStyleAdapter = aiScriptAnswerCallback.activity.styleAdapter;
                    videoStyleAdapter.selectedIndex = 0;
                    videoStyleAdapter.notifyDataSetChanged();
                    // The exception message is reported under the same request name used for a
                    // rejected response.
                    UserManage.reportRequestError("query_video_style", e.getMessage());
                    return;
                }
            case 27:
                MivoViaScheduleActivity mivoViaScheduleActivity = (MivoViaScheduleActivity) this.first;
                VideoScheduleBean videoScheduleBean = (VideoScheduleBean) this.second;
                // The result group is hidden before the runnable is posted to the UI thread and
                // the clip view is given the schedule.
                mivoViaScheduleActivity.resultGroup.setVisibility(View.GONE);
                mivoViaScheduleActivity.runOnUiThread(new MivoViaScheduleRunnable(mivoViaScheduleActivity, i));
                mivoViaScheduleActivity.clipView.setSchedule(videoScheduleBean);
                // The activity itself receives seek callbacks from the clip view.
                mivoViaScheduleActivity.clipView.setOnVideoSeekCallback(mivoViaScheduleActivity);
                return;
            case 28:
                RecognitionResultCallback recognitionResultCallback = (RecognitionResultCallback) this.first;
                String picPath = (String) this.second;
                AiDrawingFragment aiDrawingFragment = recognitionResultCallback.fragment;
                // The recognized picture path is handed to the fragment held by the callback.
                aiDrawingFragment.setPicPath(picPath);
                return;
            default:
                // Any kind not matched above lands here, so the arguments must be a fragment and
                // its exchange DAO.
                ExchangeVideoFragment exchangeVideoFragment = (ExchangeVideoFragment) this.first;
                VideoExchangeDBEntityDao videoExchangeDBEntityDao = (VideoExchangeDBEntityDao) this.second;
                // Remember the id of an exchange that is still running or queued
                if (exchangeVideoFragment.startTime == 0) {
                    for (VideoExchangeDBEntity videoExchangeDBEntity : videoExchangeDBEntityDao.loadAll()) {
                        // There is no break, so when several exchange rows are running or queued
                        // the id of the last one returned by loadAll is kept.
                        if (videoExchangeDBEntity.dataType.equals(VideoExchangeDBEntity.EXCHANGE_TYPE) && (videoExchangeDBEntity.getIsExchanging() || videoExchangeDBEntity.getIsInLine())) {
                            exchangeVideoFragment.startTime = videoExchangeDBEntity._id;
                        }
                    }
                }
                // The follow-up with kind 29 runs on the fragment's activity UI thread with the
                // same DAO.
                exchangeVideoFragment.fragmentActivity.runOnUiThread(new ActivityUiTask(exchangeVideoFragment, 29, videoExchangeDBEntityDao));
                return;
        }
    }
}
