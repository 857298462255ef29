/*
 * Holds a task code and two untyped objects, and when run casts both to the types that code
 * expects and performs one short action on them. The actions include removing or registering
 * callbacks, forwarding camera, audio, image and video events to listeners, and updating a media
 * loading period from a seek map. Others check an image URL with a moderation service or fill
 * activity and fragment views from loaded entities. The three fields are set once in the
 * constructor and only read in run, so an instance repeats the same action each time it runs. A
 * code paired with objects of other types fails with ClassCastException only when run executes,
 * and codes that touch views must be run on the UI thread.
 */
package app.tasks;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.aliyun.green20220302.models.ImageModerationResponse;
import com.aliyun.green20220302.models.ImageModerationResponseBody;
import com.tormetra.baselib.R;
import com.tormetra.baselib.entities.AiInspirationDetailEntity;
import com.tormetra.baselib.entities.AiStoryBoardEntity;
import com.tormetra.baselib.entities.MivoViaTaskDetailEntity;
import com.tormetra.baselib.entities.InspirationBean;
import com.tormetra.baselib.entities.VideoExchangeDBEntity;
import com.tormetra.baselib.entities.VideoScheduleBean;
import com.tormetra.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.pop.trailers.PopSelectVideoMaterial;
import com.tormetra.baselib.presenters.AliOssWarnCheckUtils;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.widgets.QuateTorMixVideoClipView;
import com.tormetra.baselib.widgets.QuateTorVideoView;
import com.tormetra.deepvideoAIgenerator.ui.AiMixVideoScheduleActivity;
import com.tormetra.deepvideoAIgenerator.ui.CalnoVikDanceInspirationActivity;
import com.tormetra.deepvideoAIgenerator.ui.SimulatedProgressRunnable;
import com.tormetra.deepvideoAIgenerator.ui.ChatActivity;
import com.tormetra.deepvideoAIgenerator.ui.boardchange.AiChangeBoardListActivityV2;
import com.tormetra.deepvideoAIgenerator.ui.fragments.MivoViaFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ExchangeVideoFragment;
import com.tormetra.deepvideoAIgenerator.ui.test.SimulatedScheduleRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import recorder.AudioSourceErrorCallback;

import app.guide.ChecklistFragment;

/**
 * Runs one of several small tasks, chosen by {@code type}, on {@code target} with {@code argument}.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch of run: values 0 to 28 have their own case, and anything else falls to
     * the default branch.
     */
    public final int type;
    /**
     * Cast in run to whatever type the chosen case needs, so its real type is fixed by type, not
     * by this declaration.
     */
    public final Object target;
    /**
     * Second operand, cast per case like target; depending on the code it is a listener, a URL, an
     * entity, a Surface, an animation or a throwable.
     */
    public final Object argument;

    /**
     * Takes target first, then the type code, then the argument, which differs from the field
     * order; swapping the two Object parameters still compiles.
     */
    public DispatchRunnable(Object obj, int i, Object argument) {
        type = i;
        this.target = obj;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only case 12 reads this, as the playback state written when the period is not live.
        int dataType = 1;

        // Set only in case 12, where it marks an unknown-duration stream that has no recorded last
        // position.
        boolean live = false;

        switch (this.type) {
            case 0:
                CaptureController controller = (CaptureController) this.target;
                core.SessionHolder sessionHolder = (core.SessionHolder) this.argument;
                // The holder is removed from both the pending and the active collection, so it
                // leaves whichever stage it had reached.
                CaptureController.Sessions sessions = controller.holder;
                sessions.pending.remove(sessionHolder);
                sessions.active.remove(sessionHolder);
                return;
            case 1:
                CaptureController facade = (CaptureController) this.target;
                concurrent.ResultFutures.ResultListener successListener = (concurrent.ResultFutures.ResultListener) this.argument;
                // The timestamp is taken when the task runs, not when it is posted, and the
                // resolver's future is then dispatched to the listener with the executor from
                // CommonUtils.directExecutor.
                long timestamp = facade.currentTimestamp();
                futures.ResultDispatcher.dispatch(true, concurrent.ResultFutures.getFuture(new CaptureQueryResolver(facade, timestamp)), successListener, common.CommonUtils.directExecutor());
                return;
            case 2:
                final CallbackHost host = (CallbackHost) this.target;
                PendingCallback pendingCallback = (PendingCallback) this.argument;
                // Throws NullPointerException here if the host has no callback registry yet,
                // before register is reached.
                Objects.requireNonNull(host.callbacks);
                host.callbacks.register(pendingCallback);
                return;
            case 3:
                ((camera.CameraAvailabilityController.CallbackWrapper) this.target).callback.onCameraAvailable((String) this.argument);
                return;
            case 4:
                ((binder.ViewBinder) this.target).bind((concurrent.ResultFutures.ResultListener) this.argument);
                return;
            case 5:
                androidx.camera.core.MetadataImageReader image = (androidx.camera.core.MetadataImageReader) this.target;
                ((androidx.camera.core.impl.ImageReaderProxy.OnImageAvailableListener) this.argument).onImageAvailable(image);
                return;
            case 6:
                app.encode.CaptureExecutorHolder executorHolder = (app.encode.CaptureExecutorHolder) this.target;
                androidx.camera.core.ImageProxy request = (androidx.camera.core.ImageProxy) this.argument;
                // Only checks that the executor and the image proxy are non-null; either being
                // null throws NullPointerException.
                Objects.requireNonNull(executorHolder.getExecutor());
                Objects.requireNonNull(request);
                return;
            case 7:
                ((app.tasks2.TextureFrameListener) this.target).listeners.add((app.tasks2.TextureFrameListener.FrameCallback) this.argument);
                return;
            case 8:
                recorder.SurfaceTask surfaceTask = (recorder.SurfaceTask) this.target;
                // Hands the new Surface to the task's surface holder.
                surfaceTask.surfaceHolder.setSurface((Surface) this.argument);
                return;
            case 9:
                audio.AudioSource.SourceCallback audioCallback = (audio.AudioSource.SourceCallback) this.target;
                Throwable error = (Throwable) this.argument;
                // The target must also be an AudioSourceErrorCallback, or this cast throws
                // ClassCastException.
                AudioSourceErrorCallback recorderCallback = (AudioSourceErrorCallback) audioCallback;
                support.CameraLog.e("Recorder", "Error occurred after audio source started.", error);
                // Every error is logged, but only an AudioSourceAccessException is passed on to
                // onError; other throwables stop at the log.
                if (error instanceof audio.AudioSourceAccessException) {
                    recorderCallback.onError.accept(error);
                }
                return;
            case 10:
                String fragmentName = (String) this.target;
                strictmode.PolicyViolation violation = (strictmode.PolicyViolation) this.argument;
                strictmode.StrictModePolicy.Policy defaultPolicy = strictmode.StrictModePolicy.DEFAULT;
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + fragmentName, violation);
                // The violation is rethrown after logging; because run declares no checked
                // exceptions, it propagates out of run as an unchecked exception.
                throw violation;
            case 11:
                player.PlayerController.PendingUpdate pendingUpdate = (player.PlayerController.PendingUpdate) this.target;
                player.PlayerController playerController = (player.PlayerController) this.argument;
                // Applies the value and extra stored in the pending update to the controller
                // passed as argument.
                playerController.applyUpdate(pendingUpdate.value, pendingUpdate.extra);
                return;
            case 12:
                final progressive.LoadingPeriod loadingPeriod = (progressive.LoadingPeriod) this.target;
                extractor.SeekMap seekMap = (extractor.SeekMap) this.argument;
                // With no fallback source the seek map is used as is; otherwise it is replaced by
                // an unseekable map built with -9223372036854775807 (Long.MIN_VALUE + 1), the same
                // sentinel the live check below tests for.
                loadingPeriod.sourceOverride = loadingPeriod.fallbackSource == null ? seekMap : new extractor.SeekMap.Unseekable(-9223372036854775807L);
                // The position takes the original seek map's duration, even when the override
                // above is the unseekable map.
                loadingPeriod.positionUs = seekMap.getDurationUs();
                // Live needs both a last position of -1 and the sentinel duration; for example,
                // lastPositionUs -1 with a duration of 5000000 is not live, so endOfStream is
                // false and the state becomes 1, while a live stream gets state 7.
                if (loadingPeriod.lastPositionUs == -1L && seekMap.getDurationUs() == -9223372036854775807L) {
                    live = true;
                }
                loadingPeriod.endOfStream = live;
                loadingPeriod.playbackState = live ? 7 : dataType;
                progressive.LoadingPeriod.Listener periodListener = loadingPeriod.listener;
                long positionUs = loadingPeriod.positionUs;
                boolean seekable = seekMap.isSeekable();
                boolean endOfStream = loadingPeriod.endOfStream;
                ((progressive.LoadingSource) periodListener).onTimeline(positionUs, seekable, endOfStream);
                // State is refreshed only while the period is not released; a released period
                // still notifies the listener but is otherwise left unchanged.
                if (!loadingPeriod.released) {
                    loadingPeriod.updateState();
                    return;
                }
                return;
            case 13:
                ((media.LooperTask) this.target).getClass();
                throw null;
            case 14:
                video.VideoListener.EventDispatcher eventDispatcher = (video.VideoListener.EventDispatcher) this.target;
                androidx.media3.common.VideoSize mediaUpdate = (androidx.media3.common.VideoSize) this.argument;
                video.VideoListener videoListener = eventDispatcher.listener;
                // Passes the new video size straight to the dispatcher's listener.
                videoListener.update(mediaUpdate);
                return;
            case 15:
                ((app.callback2.PictureUseCallback) this.target).use.showPicture((String) this.argument);
                return;
            case 16:
                PopSelectVideoMaterial material = (PopSelectVideoMaterial) this.target;
                Bitmap bitmap = (Bitmap) this.argument;
                int materialInit = PopSelectVideoMaterial.DEFAULT_INDEX;
                // Saves the bitmap under the material's savePath using the material's context.
                ImageLoader.saveBitmap(material.context, material.savePath, bitmap, true);
                return;
            case 17:
                String imageUrl = (String) this.target;
                moderation.CheckResultCallback resultCallback = (moderation.CheckResultCallback) this.argument;
                boolean hasRisk = AliOssWarnCheckUtils.hasRisk;
                String keyId = UserManage.getUserBean().aliCheckKeyId;
                String keySecret = UserManage.getUserBean().aliCheckKeySecret;
                // Checks the image at imageUrl with the user's moderation key pair and reports
                // through onResult; only a response whose status and body code are both 200 and
                // that has no high-confidence label yields false, and every other path reports
                // true.
                try {
                    Log.e("createPicture", "阿里审核链接 " + imageUrl);
                    ImageModerationResponse moderateImage = AliOssWarnCheckUtils.moderateImage(imageUrl, keyId, keySecret);
                    // One retry is made when either the HTTP status or the body code is 500; the
                    // retried response is then used as is, even if it is also 500.
                    if (moderateImage != null && (Integer.valueOf((int) moderateImage.getStatusCode()).intValue() == 500 || (moderateImage.getBody() != null && moderateImage.getBody().getCode().intValue() == 500))) {
                        moderateImage = AliOssWarnCheckUtils.moderateImage(imageUrl, keyId, keySecret);
                    }
                    // A missing response is reported as true, the same as a risky image.
                    if (moderateImage == null) {
                        resultCallback.onResult(true);
                        return;
                    } else if (Integer.valueOf((int) moderateImage.getStatusCode()).intValue() == 200) {
                        ImageModerationResponseBody body = moderateImage.getBody();
                        String.valueOf(body.getRequestId());
                        String.valueOf(body.getCode());
                        body.getMsg();
                        if (body.getCode().intValue() == 200) {
                            ImageModerationResponseBody.ImageModerationResponseBodyData data = body.getData();
                            data.getDataId();
                            boolean risky = false;
                            // Any label with confidence above 98 marks the image risky, and a null
                            // confidence counts as 0; for example, confidences 99.1 and 12.0 give
                            // true, while 98.0 and 50.0 give false.
                            for (ImageModerationResponseBody.ImageModerationResponseBodyDataResult imageModerationResponseBodyDataResult : data.getResult()) {
                                String.valueOf(imageModerationResponseBodyDataResult.getLabel());
                                String.valueOf(imageModerationResponseBodyDataResult.getConfidence());
                                Float confidence = imageModerationResponseBodyDataResult.getConfidence();
                                if ((confidence != null ? confidence.floatValue() : 0.0f) > 98.0f) {
                                    risky = true;
                                }
                            }
                            com.alibaba.fastjson.JSON.toJSONString(body, com.alibaba.fastjson.serializer.SerializeConfig.globalInstance, null, null, com.alibaba.fastjson.JSON.DEFAULT_GENERATE_FEATURE, new com.alibaba.fastjson.serializer.SerializerFeature[]{com.alibaba.fastjson.serializer.SerializerFeature.PrettyFormat});
                            resultCallback.onResult(risky);
                            return;
                        }
                        // The HTTP call succeeded but the body code is not 200, which is reported
                        // as true.
                        String.valueOf(body.getCode());
                        body.getCode();
                        body.getMsg();
                        resultCallback.onResult(true);
                        return;
                    } else {
                        // A non-200 HTTP status is reported as true.
                        String.valueOf(moderateImage.getStatusCode());
                        moderateImage.getStatusCode();
                        moderateImage.getBody().getMsg();
                        resultCallback.onResult(true);
                        return;
                    }
                } catch (Exception e) {
                    // Any exception, including one from the request or from reading the response,
                    // is reported as true before the stack trace is printed.
                    e.getMessage();
                    resultCallback.onResult(true);
                    e.printStackTrace();
                    return;
                }
            case 18:
                final viewmodel.QueryDispatcher queryDispatcher = (viewmodel.QueryDispatcher) this.target;
                String query = (String) this.argument;
                // Forwards the query string to the load method of the view model's repository.
                queryDispatcher.viewModel.repository.load(query);
                return;
            case 19:
                final AiMixVideoScheduleActivity aiMixVideoScheduleActivity = (AiMixVideoScheduleActivity) this.target;
                MixVideoScheduleEntity mixVideoScheduleEntity = (MixVideoScheduleEntity) this.argument;
                // The video group is hidden and UiTask 20 is posted to the UI thread before the
                // clip view is filled from the schedule entity.
                aiMixVideoScheduleActivity.videoGroup.setVisibility(View.GONE);
                aiMixVideoScheduleActivity.runOnUiThread(new support.UiTask(20, aiMixVideoScheduleActivity));
                QuateTorMixVideoClipView quateTorMixVideoClipView = aiMixVideoScheduleActivity.clipView;
                // scrollOffset first holds the entity's duration in seconds, so 30000 ms becomes
                // 30.0; this value is read back below as totalSeconds.
                quateTorMixVideoClipView.scrollOffset = mixVideoScheduleEntity.duration / 1000.0f;
                quateTorMixVideoClipView.timeLines = mixVideoScheduleEntity.aiMontageTaskTimelineVOList;
                ArrayList arrayList = new ArrayList();
                arrayList.add(mixVideoScheduleEntity);
                quateTorMixVideoClipView.adapter.setData(arrayList);
                long totalMs = 0;
                // Sums the clip durations of all timeline entries, in milliseconds.
                for (int index = 0; index < quateTorMixVideoClipView.timeLines.size(); index++) {
                    totalMs += quateTorMixVideoClipView.timeLines.get(index).duration_ms;
                }
                float totalSeconds = quateTorMixVideoClipView.scrollOffset;
                // endOffset is the part of the total duration that the clips do not cover, in
                // seconds: 30.0 s with clips of 10000 and 15000 ms gives (30000 - 25000) / 1000 =
                // 5.0.
                quateTorMixVideoClipView.endOffset = ((totalSeconds * 1000.0f) - ((float) totalMs)) / 1000.0f;
                for (int index = 0; index < quateTorMixVideoClipView.timeLines.size(); index++) {
                    long seconds = quateTorMixVideoClipView.timeLines.get(index).duration_ms / 1000;
                }
                float endOffset = quateTorMixVideoClipView.endOffset;
                // scrollOffset ends as the total plus the uncovered tail, which is 30.0 + 5.0 =
                // 35.0 in the example.
                quateTorMixVideoClipView.scrollOffset = totalSeconds + endOffset;
                String videoSize = mixVideoScheduleEntity.videoSize;
                // The frame size is set only when videoSize is non-empty; otherwise the adapter
                // keeps the frame size it already had.
                if (!TextUtils.isEmpty(videoSize)) {
                    float dimension = quateTorMixVideoClipView.context.getResources().getDimension(R.dimen.dp_94);
                    float dimension2 = quateTorMixVideoClipView.context.getResources().getDimension(R.dimen.dp_53);
                    // videoSize must read width*height, split on a literal asterisk (escaped for
                    // the regex), with a number on each side.
                    String[] split = videoSize.split("\\*");
                    float ratio = ((float) PlaybackStats.parse(split[0])) / ((float) PlaybackStats.parse(split[1]));
                    // Exact float comparison picks one of five ratios: 9:16, 16:9, 1:1, 3:4 or
                    // 4:3. Portrait and square shrink the dp_94 width by 0.7 and derive the height
                    // from it, while landscape takes 0.7 of dp_94 as the height and derives the
                    // width, so 1920*1080 gives a height of 0.7 times dp_94 and a width 16/9 of
                    // that. Any other ratio, such as 1000*1777, keeps the raw dp_94 and dp_53
                    // sizes.
                    if (ratio == 0.5625f) {
                        dimension *= 0.7f;
                        dimension2 = (dimension / 9.0f) * 16.0f;
                    } else if (ratio == 1.7777778f) {
                        dimension2 = dimension * 0.7f;
                        dimension = (dimension2 / 9.0f) * 16.0f;
                    } else if (ratio == 1.0f) {
                        dimension *= 0.7f;
                        dimension2 = dimension;
                    } else if (ratio == 0.75f) {
                        dimension *= 0.7f;
                        dimension2 = (dimension / 3.0f) * 4.0f;
                    } else if (ratio == 1.3333334f) {
                        dimension2 = dimension * 0.7f;
                        dimension = (dimension2 / 3.0f) * 4.0f;
                    }
                    QuateTorMixVideoClipView.MixVideoAdapter mixVideoAdapter = quateTorMixVideoClipView.adapter;
                    mixVideoAdapter.frameWidth = dimension;
                    mixVideoAdapter.frameHeight = dimension2;
                }
                // The seek callback is registered only after the data and frame size are set, with
                // the activity itself as the receiver.
                aiMixVideoScheduleActivity.clipView.setOnVideoSeekCallback(aiMixVideoScheduleActivity);
                return;
            case 20:
                CalnoVikDanceInspirationActivity inspirationActivity = (CalnoVikDanceInspirationActivity) this.target;
                String detailJson = (String) this.argument;
                // Loading is hidden first on every branch; an empty or null response counts as a
                // network failure, showing a toast, revealing inputOne and leaving listView
                // unclickable.
                inspirationActivity.hideLoading();
                if (TextUtils.isEmpty(detailJson)) {
                    Toast.makeText(inspirationActivity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    ((LinearLayoutCompat) inspirationActivity.binding.inputOne).setVisibility(View.VISIBLE);
                    ((TextView) inspirationActivity.binding.listView).setBackgroundResource(2131231329);
                    ((TextView) inspirationActivity.binding.listView).setClickable(false);
                } else if ((inspirationActivity.inspirationDetail = (AiInspirationDetailEntity) android.support.v4.media.FormBodyHelper.parseJson(AiInspirationDetailEntity.class, detailJson)).getCode().equals("1") && !inspirationActivity.inspirationDetail.getResult().getShowList().isEmpty()) {
                    String cacheDir = FileUtils.getCacheDir(inspirationActivity, "ai_same_image_sing_dance");
                    // Downloads the first show-list video into the cache folder as
                    // inspirationVideo_ plus sameId plus .mp4, with CallbackDispatcher 13
                    // receiving the outcome.
                    FileUtils.downloadFile(cacheDir,
                            androidx.core.content.TextAndListHelpers.newBuilder("inspirationVideo_")
                                    .append(inspirationActivity.inspirationDetail.getResult().getSameId()).append(".mp4").toString(),
                            inspirationActivity.inspirationDetail.getResult().getShowList().get(0), new CallbackDispatcher(13, inspirationActivity));
                    if (!TextUtils.isEmpty(inspirationActivity.inspirationDetail.getResult().getCoverUrl())) {
                        String coverUrl = inspirationActivity.inspirationDetail.getResult().getCoverUrl();
                        String imageName = androidx.core.content.TextAndListHelpers.newBuilder("inspirationImage_")
                                .append(FileUtils.urlToName(coverUrl)).toString();
                        String separator;
                        // A cover already in the cache folder is added to threeImgPhonePath at
                        // once; otherwise it is downloaded, with ListenerDispatcher 10 receiving
                        // the outcome.
                        if (new File(android.support.v4.media.StringAndConfigHelper.appendAndGet(androidx.core.content.TextAndListHelpers.newBuilder(cacheDir),
                                separator = File.separator, imageName)).exists()) {
                            inspirationActivity.inspirationDetail.getResult().getThreeImgPhonePath().add(cacheDir + separator + imageName);
                        } else {
                            FileUtils.downloadImage(coverUrl, cacheDir, imageName, new ListenerDispatcher(10, inspirationActivity));
                        }
                    }
                    ((LinearLayoutCompat) inspirationActivity.binding.inputOne).setVisibility(View.GONE);
                    ((TextView) inspirationActivity.binding.listView).setBackgroundResource(2131231010);
                    ((TextView) inspirationActivity.binding.listView).setClickable(true);
                } else {
                    // Any other code, or an empty show list, shows a failure toast and closes the
                    // activity.
                    Toast.makeText(inspirationActivity, "内容数据请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    inspirationActivity.finish();
                }
                return;
            case 21:
                final com.tormetra.deepvideoAIgenerator.ui.MixVideoScheduleListener2 callback2 = (com.tormetra.deepvideoAIgenerator.ui.MixVideoScheduleListener2) this.target;
                MivoViaTaskDetailEntity item = (MivoViaTaskDetailEntity) this.argument;
                // Shows the script area, hides the new-talk button and sets the loading state
                // before applying the task detail, then fills the prompt with the script and
                // updates its word count.
                callback2.activity.binding.scriptGroup.setVisibility(View.VISIBLE);
                callback2.activity.binding.secondLevelToolbar.setNewTalkVisible(false);
                callback2.activity.setLoadingState(true);
                callback2.activity.applyTaskDetail(item);
                String script = item.script;
                callback2.activity.binding.promptInput.setText(script);
                callback2.activity.binding.promptInput.refresh();
                callback2.activity.updateWordCount(script);
                // A task with its own script hides all six option views: hint, style, size,
                // duration, voice and caption.
                if (item.getIsOwnScript()) {
                    callback2.activity.binding.hintView.setVisibility(View.GONE);
                    callback2.activity.binding.styleView.setVisibility(View.GONE);
                    callback2.activity.binding.sizeView.setVisibility(View.GONE);
                    callback2.activity.binding.durationView.setVisibility(View.GONE);
                    callback2.activity.binding.voiceView.setVisibility(View.GONE);
                    callback2.activity.binding.captionView.setVisibility(View.GONE);
                }
                // Exactly one of the two calls runs: AI scripts call fetchScriptPoints, and all
                // others call refreshScriptPoints.
                if (item.getIsAiScript()) {
                    callback2.activity.fetchScriptPoints();
                    return;
                } else {
                    callback2.activity.refreshScriptPoints();
                    return;
                }
            case 22:
                SimulatedProgressRunnable scheduleCallback = (SimulatedProgressRunnable) this.target;
                VideoScheduleBean videoScheduleBean = (VideoScheduleBean) this.argument;
                // Uses a fixed 136000 ms: the hint shows it formatted, and the bean stores the
                // string "136", the same span in seconds, before the host receives the bean.
                String formatDuration = common.CommonUtils.formatDuration(136000L);
                scheduleCallback.host.hintText.setText(formatDuration);
                videoScheduleBean.duration = String.valueOf(136L);
                scheduleCallback.host.onScheduleUpdate(videoScheduleBean);
                return;
            case 23:
                ChatActivity chatActivity = (ChatActivity) this.target;
                String chatText = (String) this.argument;
                // Switches the send icon, hides the empty view and shows the chat text in the text
                // view.
                chatActivity.binding.sendView.setImageDrawable(chatActivity.getDrawable(2131755278));
                chatActivity.binding.emptyView.setVisibility(View.GONE);
                chatActivity.binding.textView.setVisibility(View.VISIBLE);
                chatActivity.binding.textView.setText(chatText);
                return;
            case 24:
                final AiChangeBoardListActivityV2 aiChangeBoardListActivityV2 = (AiChangeBoardListActivityV2) this.target;
                AiStoryBoardEntity aiStoryBoardEntity = (AiStoryBoardEntity) this.argument;
                int originalWidth = aiStoryBoardEntity.originalWidth;
                int originalHeight = aiStoryBoardEntity.originalHeight;
                QuateTorVideoView quateTorVideoView = aiChangeBoardListActivityV2.videoView;
                final FrameLayout frameLayout = aiChangeBoardListActivityV2.binding.previewFrame;
                // Both the video view and the static frame are sized to the entity's original
                // width and height inside the preview frame.
                DimenUtils.fitVideoSize(frameLayout, quateTorVideoView, originalWidth, originalHeight, false);
                DimenUtils.fitVideoSize(aiChangeBoardListActivityV2.binding.previewFrame, aiChangeBoardListActivityV2.staticFrameView, originalWidth, originalHeight, false);
                aiChangeBoardListActivityV2.videoView.setVisibility(View.VISIBLE);
                aiChangeBoardListActivityV2.binding.emptyView.setVisibility(View.GONE);
                aiChangeBoardListActivityV2.binding.loadingView.setVisibility(View.GONE);
                aiChangeBoardListActivityV2.binding.errorView.setVisibility(View.GONE);
                aiChangeBoardListActivityV2.staticFrameView.setVisibility(View.GONE);
                String imgUrl = aiStoryBoardEntity.imgUrl;
                String videoUrl = aiStoryBoardEntity.videoUrl;
                // A non-empty videoUrl is always played; otherwise imgUrl is played only if it
                // contains ".mp4", and else no video is prepared even though the video view was
                // made visible.
                if (TextUtils.isEmpty(videoUrl)) {
                    if (imgUrl.contains(".mp4")) {
                        aiChangeBoardListActivityV2.videoView.prepareVideo(imgUrl);
                        return;
                    }
                    return;
                }
                aiChangeBoardListActivityV2.videoView.prepareVideo(videoUrl);
                return;
            case 25:
                // The fragment is held through its BaseFragment type, because only its context is
                // needed for the toast.
                adapter.BaseFragment baseFragment = (ExchangeVideoFragment) this.target;
                String message = (String) this.argument;
                Toast.makeText(baseFragment.getContext(), message, Toast.LENGTH_SHORT).show();
                return;
            case 26:
                final ExchangeVideoFragment exchangeFragment = (ExchangeVideoFragment) this.target;
                VideoExchangeDBEntity videoExchangeDBEntity = (VideoExchangeDBEntity) this.argument;
                // Adds the exchange entity to the adapter, passing false to addItem, swaps the
                // upload button for its hint, hides the progress container and calls
                // showDelayedRefresh.
                exchangeFragment.exchangeAdapter.addItem(videoExchangeDBEntity, false);
                exchangeFragment.uploadButton.setVisibility(View.GONE);
                exchangeFragment.uploadHintView.setVisibility(View.VISIBLE);
                exchangeFragment.progressContainer.setVisibility(View.GONE);
                exchangeFragment.showDelayedRefresh();
                return;
            case 27:
                // Posted with the one-click video page itself, as its incantation callback does
                // with runner.InspirationRunnable kind 27.
                MivoViaFragment inspirationFragment = (MivoViaFragment) this.target;
                InspirationBean inspirationBean = (InspirationBean) this.argument;
                inspirationFragment.applyInspiration(inspirationBean);
                return;
            case 28:
                final ChecklistFragment checklistFragment = (ChecklistFragment) this.target;
                AlphaAnimation alphaAnimation = (AlphaAnimation) this.argument;
                // The body is made visible before the animation starts, so the alpha animation
                // plays on a view that is shown.
                checklistFragment.binding.bodyLayout.setVisibility(View.VISIBLE);
                checklistFragment.binding.bodyLayout.startAnimation(alphaAnimation);
                return;
            default:
                // Any type outside 0 to 28 lands here and needs a SimulatedScheduleRunnable
                // target; like case 22, it writes 136000 ms to a label and "136" to the bean, then
                // saves the bean through the enclosing object.
                SimulatedScheduleRunnable testScheduleCallback = (SimulatedScheduleRunnable) this.target;
                VideoScheduleBean videoScheduleBean2 = (VideoScheduleBean) this.argument;
                String formatDuration2 = common.CommonUtils.formatDuration(136000L);
                testScheduleCallback.enclosing.durationView.setText(formatDuration2);
                videoScheduleBean2.duration = String.valueOf(136L);
                testScheduleCallback.enclosing.saveBean(videoScheduleBean2);
                return;
        }
    }
}
