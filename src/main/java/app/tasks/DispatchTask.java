/*
 * Runs one deferred action, picked by caseId, on the primary and secondary objects given at
 * construction, casting each to the type that branch expects. The branches forward camera
 * callbacks, edit listener and item collections, stamp or clear view tags, reconcile player state
 * after a batch of updates, and do app UI work such as sizing video views, showing toasts or
 * popups, loading a parsed person list and cancelling stored exchange records. The constructor
 * only stores the three values, and run never reassigns them because all three fields are final. A
 * value of the wrong type for its caseId fails with a ClassCastException at the cast, and any
 * caseId without its own case falls through to the default exchange-cancel branch.
 */
package app.tasks;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.TotalCaptureResult;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.util.Preconditions;
import androidx.media3.common.Timeline;

import adapter.ViewUpdateRunnable;
import binder.ViewBinder;
import app.callback.RestoreResultListener;
import camera.CameraAvailabilityController;
import camera.DeviceController;
import app.camera.SessionController;
import kotlin.jvm.internal.Intrinsics;
import app.ai.dispatch.AdjustPicDescribeHandler;
import dispatch.UiTaskRunnable;
import app.ai.dispatch.VideoCapture;
import encode.ConfigHolder;
import events.EventSink;
import items.ItemKey;
import items.ItemRequest;
import registry.ItemSet;
import json.JsonParser;
import media.PeriodKey;
import app.ai.model.HomeTab;
import player.MediaTimeline;
import player.PlaybackPosition;
import app.player.PlayerEvent;
import player.PlayerState;
import app.player.PlayerUpdate;
import strictmode.StrictModePolicy;
import strictmode.PolicyViolation;
import registry.ItemStore;
import registry.ListenerHolder;
import dispatch.ResultDispatcher;
import surface.SurfaceChangeListener;
import util.StateChecks;
import app.results.PlaybackController;
import app.wellevex.work.TaskRunnable;

import com.tormetra.baselib.db.greendao.VideoExchangeDBEntityDao;
import com.tormetra.baselib.entities.ExtractPersonEntity;
import com.tormetra.baselib.entities.VideoExchangeDBEntity;
import com.tormetra.baselib.entities.VideoScheduleBean;
import com.tormetra.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.pop.PopCommentStarReminder;
import com.tormetra.baselib.pop.PopOppoCommentReminder;
import com.tormetra.baselib.pop.trailers.PopSelectVideoMaterial;
import com.tormetra.baselib.ui.CalnoVikRestoreActivity;
import com.tormetra.baselib.utils.CommentManager;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.pop.PopFrameCreateDynamicDescribe;
import com.tormetra.deepvideoAIgenerator.pop.FrameDynamicDescribeCheckCallback;
import com.tormetra.deepvideoAIgenerator.pop.PopSelectPerson;
import com.tormetra.deepvideoAIgenerator.pop.PopSelectPersonHttpCallback;
import com.tormetra.deepvideoAIgenerator.ui.AiMixVideoScheduleActivity;
import com.tormetra.deepvideoAIgenerator.ui.AiScriptAnswerActivity;
import com.tormetra.deepvideoAIgenerator.ui.MivoViaScheduleActivity;
import com.tormetra.deepvideoAIgenerator.ui.AmendFramesActivity;
import com.tormetra.deepvideoAIgenerator.ui.MainActivity;
import com.tormetra.deepvideoAIgenerator.ui.StartTaskCallback;
import com.tormetra.deepvideoAIgenerator.ui.VipPayV2Activity;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ExchangeVideoFragment;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import org.greenrobot.greendao.AbstractDao;

/**
 * Runnable that performs one of several deferred actions, selected by {@code caseId},
 * on the two objects it was created with.
 */
public final class DispatchTask implements Runnable {
    /**
     * Target object of the action; each case casts it to its own receiver type.
     */
    public final Object primary;
    /**
     * Selects the branch in run; 0 to 28 have their own cases and every other value goes to the
     * default branch.
     */
    public final int caseId;
    /**
     * Argument of the action, such as a capture result, listener, message string or DAO, cast per
     * case.
     */
    public final Object secondary;

    /**
     * The parameter order is object, case id, object, which differs from the field order; i
     * becomes caseId.
     */
    public DispatchTask(Object obj, int i, Object obj2) {
        this.caseId = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    /**
     * Each case reads primary and secondary, performs one action and returns; none of them loop
     * back or fall through into the next case.
     */
    @Override // java.lang.Runnable
    public final void run() {
        // These locals are shared by several cases; positionChanged starts true, and only case 13
        // sets it to false.
        String videoUrl;
        VideoExchangeDBEntity exchangeEntity;
        VideoExchangeDBEntity normalAfterExchangeEntity;
        Bitmap videoFrame;
        boolean positionChanged = true;
        switch (this.caseId) {
            case 0:
                // Drops every filter whose matches() accepts this capture result, so a matched
                // filter is not checked against later results.
                CaptureController.CaptureListHolder captureListHolder = (CaptureController.CaptureListHolder) this.primary;
                TotalCaptureResult totalCaptureResult = (TotalCaptureResult) this.secondary;
                // Matches are gathered first and removed afterwards, so the filter list is not
                // changed while the loop walks it.
                HashSet hashSet = new HashSet();
                for (CaptureController.CaptureFilter filter : captureListHolder.filters) {
                    if (filter.matches(totalCaptureResult)) {
                        hashSet.add(filter);
                    }
                }
                // removeAll is skipped when nothing matched, which leaves the list untouched.
                if (!hashSet.isEmpty()) {
                    captureListHolder.filters.removeAll(hashSet);
                }
                return;
            // Forwards the configured session to the wrapped state callback's onReady.
            case 1:
                ((SessionController.SessionCallback) this.primary).stateCallback.onReady((CameraCaptureSession) this.secondary);
                return;
            // Forwards the opened device to the wrapped state callback's onOpened.
            case 2:
                ((DeviceController.DeviceCallback) this.primary).stateCallback.onOpened((CameraDevice) this.secondary);
                return;
            // Passes the camera id string to the wrapped callback's onCameraUnavailable.
            case 3:
                ((CameraAvailabilityController.CameraAvailabilityListener) this.primary).callback.onCameraUnavailable((String) this.secondary);
                return;
            case 4:
                ((ViewBinder) this.primary).bind((ResultDispatcher.ResultListener) this.secondary);
                return;
            // Both the session returned by getSession and the request must be non-null, or
            // requireNonNull throws before start is called; the request itself is not passed to
            // start.
            case 5:
                ConfigHolder configHolder = (ConfigHolder) this.primary;
                PlaybackController.PlaybackRequest playbackRequest = (PlaybackController.PlaybackRequest) this.secondary;
                PlaybackController.PlaybackSession playbackSession = configHolder.getSession();
                Objects.requireNonNull(playbackSession);
                Objects.requireNonNull(playbackRequest);
                playbackSession.start();
                return;
            case 6:
                ((ListenerHolder) this.primary).listeners.add((ListenerHolder.ListenerEntry) this.secondary);
                return;
            // Wraps the request in an IndexedJobRunnable with index 11 and hands it to the
            // capture's executor, so the work runs on that executor's thread, not this one.
            case 7:
                ((VideoCapture) this.primary).executor.execute(new androidx.activity.IndexedJobRunnable(11, (ItemRequest) this.secondary));
                return;
            // Removes the key from the set's items.
            case 8:
                ((ItemSet) this.primary).items.remove((ItemKey) this.secondary);
                return;
            // Removes the result listener from the set's listeners.
            case 9:
                ((ItemSet) this.primary).listeners.remove((ResultDispatcher.ResultListener) this.secondary);
                return;
            // checkNotNull throws on a null entry before any removal happens.
            case 10:
                ((ItemSet.ItemSetHolder) this.primary).items.remove(Preconditions.checkNotNull((ItemStore.ItemStoreEntry) this.secondary));
                return;
            case 11:
                // ViewTransition keeps its sets/clears tag ids private: primary carries them as {setsTag, clearsTag}.
                int[] tagSource = (int[]) this.primary;
                View[] views = (View[]) this.secondary;
                // An id of -1 means that tag is not used. Otherwise every view gets the current
                // System.nanoTime() as a Long under that id, so all views in one run share nearly
                // the same stamp.
                if (tagSource[0] != -1) {
                    for (View view : views) {
                        view.setTag(tagSource[0], Long.valueOf(System.nanoTime()));
                    }
                }
                // The second id, when not -1, is cleared to null on every view after the stamping
                // loop, so a run whose two ids are equal leaves that tag null.
                if (tagSource[1] != -1) {
                    for (View view : views) {
                        view.setTag(tagSource[1], null);
                    }
                    return;
                }
                return;
            case 12:
                StrictModePolicy.Policy policy = (StrictModePolicy.Policy) this.primary;
                PolicyViolation violationRecord = (PolicyViolation) this.secondary;
                Intrinsics.checkNotNull(policy, "$policy");
                Intrinsics.checkNotNull(violationRecord, "$violation");
                throw null;
            case 13:
                // Applies one update record to the player state; changes are counted down and the
                // timeline and position are applied only when no counted updates remain.
                PlayerState playerState = (PlayerState) this.primary;
                PlayerUpdate.PlayerUpdateRecord playerUpdateRecord = (PlayerUpdate.PlayerUpdateRecord) this.secondary;
                // For example, pendingCount 3 with delta 2 leaves 1 and skips the rest; a later
                // record with delta 1 brings it to 0 and applies its position.
                playerState.pendingCount -= playerUpdateRecord.delta;
                // A record that resets repeat copies its repeatMode and sets seekPending, so a new
                // position is worked out once the count reaches 0.
                if (playerUpdateRecord.resetRepeat) {
                    playerState.repeatMode = playerUpdateRecord.repeatMode;
                    playerState.seekPending = true;
                }
                // The index is copied only when the record says it carries one.
                if (playerUpdateRecord.hasIndex) {
                    playerState.currentIndex = playerUpdateRecord.index;
                }
                if (playerState.pendingCount == 0) {
                    Timeline timeline = playerUpdateRecord.positionInfo.timeline;
                    // When the stored timeline goes from not isEmpty() to isEmpty(), the window
                    // index is reset to -1 and the position to 0 before anything else is applied.
                    if (!playerState.currentPosition.timeline.isEmpty() && timeline.isEmpty()) {
                        playerState.currentWindowIndex = -1;
                        playerState.currentPositionUs = 0L;
                    }
                    // Each period of the new timeline is assigned to the track at the same index;
                    // StateChecks.check enforces that the period and track counts are equal before
                    // any assignment.
                    if (!timeline.isEmpty()) {
                        List timelines = Arrays.asList(((MediaTimeline) timeline).periods);
                        StateChecks.check(timelines.size() == playerState.tracks.size());
                        for (int index = 0; index < timelines.size(); index++) {
                            playerState.tracks.get(index).timeline = (Timeline) timelines.get(index);
                        }
                    }
                    // This value equals Long.MIN_VALUE + 1, the value media3 uses as C.TIME_UNSET,
                    // meaning no position; it is kept when the position is unchanged.
                    long positionUs = -9223372036854775807L;
                    if (playerState.seekPending) {
                        // The position counts as unchanged when the record's period id equals the
                        // current one and its requested position equals the current positionUs;
                        // then positionUs stays unset.
                        if (playerUpdateRecord.positionInfo.periodId.equals(playerState.currentPosition.periodId) && playerUpdateRecord.positionInfo.requestedPositionUs == playerState.currentPosition.positionUs) {
                            positionChanged = false;
                        }
                        if (positionChanged) {
                            if (!timeline.isEmpty() && !playerUpdateRecord.positionInfo.periodId.isAd()) {
                                PlaybackPosition positionInfo = playerUpdateRecord.positionInfo;
                                PeriodKey periodKey = positionInfo.periodId;
                                long requestedPositionUs = positionInfo.requestedPositionUs;
                                // For a non-ad period, getPeriodByUid fills playerState.window
                                // for the period, and its positionInWindowUs is added to the
                                // requested position. For example, a requested 2_000_000 plus
                                // positionInWindowUs of 500_000 gives 2_500_000. Ad periods and
                                // isEmpty() timelines use the requested value as it is.
                                timeline.getPeriodByUid(periodKey.periodUid, playerState.window);
                                positionUs = requestedPositionUs + playerState.window.positionInWindowUs;
                            } else {
                                // Ad periods and empty timelines take the requested position as it
                                // is, with no window offset added.
                                positionUs = playerUpdateRecord.positionInfo.requestedPositionUs;
                            }
                        }
                    } else {
                        // Without a pending seek, the position is passed as unset and reported as
                        // unchanged.
                        positionUs = -9223372036854775807L;
                        positionChanged = false;
                    }
                    // seekPending is cleared before applyPosition, so the next record needs
                    // another repeat reset to start a seek.
                    playerState.seekPending = false;
                    // Passes the record's position info together with the current index, whether
                    // the position changed, the repeat mode and the position worked out above.
                    playerState.applyPosition(playerUpdateRecord.positionInfo, 1, playerState.currentIndex, false, positionChanged, playerState.repeatMode, positionUs, -1);
                }
                return;
            case 14:
                EventSink.EventListener2 eventListener2 = (EventSink.EventListener2) this.primary;
                PlayerEvent playerEvent = (PlayerEvent) this.secondary;
                // Hands the player event to the sink held by the listener.
                EventSink eventSink = eventListener2.sink;
                eventSink.dispatch(playerEvent);
                return;
            case 15:
                SurfaceChangeListener.SurfaceEntry surfaceEntry = (SurfaceChangeListener.SurfaceEntry) this.primary;
                SurfaceChangeListener surfaceChangeListener = (SurfaceChangeListener) this.secondary;
                // Attaches the entry's surface and holder to the listener.
                surfaceChangeListener.attachSurface(surfaceEntry.surface, surfaceEntry.holder);
                return;
            case 16:
                android.support.v4.media.FormBodyHelper.requireNull(this.primary);
                throw null;
            case 17:
                PopSelectVideoMaterial popSelectVideoMaterial = (PopSelectVideoMaterial) this.primary;
                String materialPath = (String) this.secondary;
                int materialDefaultIndex = PopSelectVideoMaterial.DEFAULT_INDEX;
                VideoProcessManage videoProcessManage = VideoProcessManage.getInstance();
                // URLs starting with http use the frame cache; any other value is read as a local
                // path and its first frame is taken.
                if (materialPath.startsWith("http")) {
                    videoFrame = videoProcessManage.getCachedFrame(materialPath);
                } else {
                    videoFrame = videoProcessManage.getFirstFrame(materialPath);
                }
                // When no frame is found, nothing is posted and the image view keeps its current
                // state.
                if (videoFrame != null) {
                    // The bitmap is set through a DispatchRunnable posted to the image view, so it
                    // is applied on that view's UI thread.
                    popSelectVideoMaterial.imageView.post(new DispatchRunnable(popSelectVideoMaterial, 16, videoFrame));
                    int width = videoFrame.getWidth();
                    // The height keeps the frame's aspect ratio at a width of 306 dp. For a
                    // 1920x1080 frame and dpToPx(306) of 918, 1080 / 1920 * 918 = 516.375, which
                    // truncates to 516.
                    int floatValue = (int) ((float) videoFrame.getHeight() / width * DimenUtils.dpToPx(306));
                    popSelectVideoMaterial.imageView.post(new ViewUpdateRunnable(floatValue, popSelectVideoMaterial, 1));
                    return;
                }
                return;
            case 18:
                // Shows the message string as a short toast in the given activity.
                Toast.makeText((Activity) this.primary, (String) this.secondary, Toast.LENGTH_SHORT).show();
                return;
            case 19:
                RestoreResultListener restoreResultListener = (RestoreResultListener) this.primary;
                String photoPath = (String) this.secondary;
                CalnoVikRestoreActivity calnoVikRestoreActivity = restoreResultListener.activity;
                int defaultPosition = CalnoVikRestoreActivity.DEFAULT_POSITION;
                // Loads the photo at the given path into the restore activity's view.
                calnoVikRestoreActivity.loadPhotoView(photoPath);
                return;
            case 20:
                CommentManager commentManager = (CommentManager) this.primary;
                Application application = (Application) this.secondary;
                // When the CommentManager device check passes, a reminder popup is built with
                // fixed texts and the "_star" source tag; otherwise the star-rating popup is
                // shown.
                if (CommentManager.isOppoDevice()) {
                    PopOppoCommentReminder popOppoCommentReminder = new PopOppoCommentReminder(application);
                    popOppoCommentReminder.contentText.setText("给五星好评\n解锁VIP功能");
                    popOppoCommentReminder.goButton.setText("去评分免费领");
                    popOppoCommentReminder.cancelButton.setText("以后花钱买");
                    popOppoCommentReminder.sourceTag = "_star";
                    popOppoCommentReminder.onShow();
                    return;
                }
                new PopCommentStarReminder(application).showPopupWindow();
                return;
            case 21:
                FrameDynamicDescribeCheckCallback describeCallback = (FrameDynamicDescribeCheckCallback) this.primary;
                String description = (String) this.secondary;
                // The describe popup is dismissed first; the description then goes to its listener
                // only when one is set.
                describeCallback.host.dismiss();
                PopFrameCreateDynamicDescribe.DescribeListener describeListener = describeCallback.host.describeListener;
                if (describeListener != null) {
                    ((AdjustPicDescribeHandler) describeListener).handleDescribe(description);
                    return;
                }
                return;
            case 22:
                PopSelectPersonHttpCallback popSelectPersonHttpCallback = (PopSelectPersonHttpCallback) this.primary;
                String personJson = (String) this.secondary;
                try {
                    // The loading animation is hidden and the confirm button shown before parsing,
                    // so both happen even when parsing fails.
                    popSelectPersonHttpCallback.person.loadingAnim.setVisibility(View.GONE);
                    popSelectPersonHttpCallback.person.confirmButton.setVisibility(View.VISIBLE);
                    ExtractPersonEntity extractPersonEntity = new JsonParser().parse(ExtractPersonEntity.class, personJson);
                    // Only code 1 with a non-null, non-empty people list replaces the popup's
                    // people and refreshes the adapter; any other reply keeps the previous list.
                    if (extractPersonEntity.getCode().intValue() == 1 && extractPersonEntity.getResult() != null && extractPersonEntity.getResult().getPeopleList() != null && extractPersonEntity.getResult().getPeopleList().size() != 0) {
                        popSelectPersonHttpCallback.person.people = extractPersonEntity.getResult().getPeopleList();
                        PopSelectPerson popSelectPerson = popSelectPersonHttpCallback.person;
                        popSelectPerson.personAdapter.setData(popSelectPerson.people);
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 23:
                AiMixVideoScheduleActivity aiMixVideoScheduleActivity = (AiMixVideoScheduleActivity) this.primary;
                MixVideoScheduleEntity mixVideoScheduleEntity = (MixVideoScheduleEntity) this.secondary;
                int mixDefaultIndex = AiMixVideoScheduleActivity.DEFAULT_INDEX;
                // Test devices use the entity's own URL; other devices take the video path URL of
                // the task stored under the activity's taskId.
                if (UserManage.isTestDevice()) {
                    videoUrl = mixVideoScheduleEntity.videoUrl;
                } else {
                    videoUrl = UserManage.getTaskById(aiMixVideoScheduleActivity.taskId).getVideoPathUrl();
                }
                String mixVideoSize = mixVideoScheduleEntity.videoSize;
                // 1440 by 1080 is the fallback size, used when no size string is given and no
                // frame can be read.
                float mixHeight = 1080.0f;
                float mixWidth = 1440.0f;
                if (TextUtils.isEmpty(mixVideoSize)) {
                    VideoProcessManage videoProcessManage2 = VideoProcessManage.getInstance();
                    if (videoUrl.startsWith("http")) {
                        videoFrame = videoProcessManage2.getCachedFrame(videoUrl);
                    } else {
                        videoFrame = videoProcessManage2.getFirstFrame(videoUrl);
                    }
                    if (videoFrame != null) {
                        mixWidth = videoFrame.getWidth();
                        mixHeight = videoFrame.getHeight();
                    }
                } else {
                    // The size string is width and height joined by a literal asterisk; a value
                    // with no asterisk leaves one element, and split[1] throws.
                    String[] split = mixVideoSize.split("\\*");
                    mixWidth = PlaybackStats.parseDimension(split[0]);
                    mixHeight = PlaybackStats.parseDimension(split[1]);
                }
                float mixRatio = mixWidth / mixHeight;
                ViewGroup.LayoutParams layoutParams = aiMixVideoScheduleActivity.videoView.getLayoutParams();
                int mixScreenWidth = aiMixVideoScheduleActivity.getResources().getDisplayMetrics().widthPixels;
                int dimension = (int) aiMixVideoScheduleActivity.getResources().getDimension(R.dimen.dp_270);
                // A landscape ratio fills the width and scales the height, so 1440x1080 on a
                // 1080-pixel-wide screen gives 1080 / 1.333 = 810. A ratio of 1 or below fills the
                // height and scales the dp_270 width; 720*1280 gives 0.5625 times that width.
                if (mixRatio > 1.0f) {
                    layoutParams.width = -1;
                    layoutParams.height = (int) (mixScreenWidth / mixRatio);
                } else {
                    layoutParams.width = (int) (dimension * mixRatio);
                    layoutParams.height = -1;
                }
                // The layout params are changed in place, then the work continues on the UI thread
                // through a TaskRunnable with index 10 that carries the entity and the chosen URL.
                aiMixVideoScheduleActivity.runOnUiThread(new TaskRunnable(aiMixVideoScheduleActivity, mixVideoScheduleEntity, videoUrl, 10));
                return;
            case 24:
                StartTaskCallback startTaskCallback = (StartTaskCallback) this.primary;
                String message = (String) this.secondary;
                // A message containing the insufficient-points text opens the unlock prompt for
                // the AI video tab and reports the error; any other message, including an empty
                // one, is shown as a toast.
                if (!TextUtils.isEmpty(message) && message.contains(UserManage.insufficientPointsMsg)) {
                    AiScriptAnswerActivity activity = startTaskCallback.activity;
                    Context context = (Context) new WeakReference<>(activity).get();
                    FuncAccessGate.promptFuncUnlock(HomeTab.AI_VIDEO.id);
                    UserManage.reportRequestErrorDetail("pointsNotEnough", "点数不足", "&way=video");
                    return;
                }
                Toast.makeText(startTaskCallback.activity, message, Toast.LENGTH_SHORT).show();
                return;
            case 25:
                // Follows the same URL choice, size fallback and sizing rules as case 23, for the
                // schedule activity's video view.
                MivoViaScheduleActivity mivoViaScheduleActivity = (MivoViaScheduleActivity) this.primary;
                VideoScheduleBean videoScheduleBean = (VideoScheduleBean) this.secondary;
                int zero = MivoViaScheduleActivity.ZERO;
                if (UserManage.isTestDevice()) {
                    videoUrl = videoScheduleBean.videoUrl;
                } else {
                    videoUrl = UserManage.getTaskById(mivoViaScheduleActivity.taskId).getVideoPathUrl();
                }
                String videoSize = videoScheduleBean.videoSize;
                float videoHeight = 1080.0f;
                float videoWidth = 1440.0f;
                if (TextUtils.isEmpty(videoSize)) {
                    VideoProcessManage videoProcessManage3 = VideoProcessManage.getInstance();
                    if (videoUrl.startsWith("http")) {
                        videoFrame = videoProcessManage3.getCachedFrame(videoUrl);
                    } else {
                        videoFrame = videoProcessManage3.getFirstFrame(videoUrl);
                    }
                    if (videoFrame != null) {
                        videoWidth = videoFrame.getWidth();
                        videoHeight = videoFrame.getHeight();
                    }
                } else {
                    // Same asterisk-separated width and height format as in case 23.
                    String[] split2 = videoSize.split("\\*");
                    videoWidth = PlaybackStats.parseDimension(split2[0]);
                    videoHeight = PlaybackStats.parseDimension(split2[1]);
                }
                float videoRatio = videoWidth / videoHeight;
                ViewGroup.LayoutParams layoutParams2 = mivoViaScheduleActivity.videoView.getLayoutParams();
                int screenWidth = mivoViaScheduleActivity.getResources().getDisplayMetrics().widthPixels;
                int dimension2 = (int) mivoViaScheduleActivity.getResources().getDimension(R.dimen.dp_270);
                if (videoRatio > 1.0f) {
                    layoutParams2.width = -1;
                    layoutParams2.height = (int) (screenWidth / videoRatio);
                } else {
                    layoutParams2.width = (int) (dimension2 * videoRatio);
                    layoutParams2.height = -1;
                }
                // Continues on the UI thread through a UiTaskRunnable with index 10 that carries
                // the bean and the chosen URL.
                mivoViaScheduleActivity.runOnUiThread(new UiTaskRunnable(mivoViaScheduleActivity, videoScheduleBean, videoUrl, 10));
                return;
            case 26:
                AmendFramesActivity amendFramesActivity = (AmendFramesActivity) this.primary;
                String remindMessage = (String) this.secondary;
                // Shows the network reminder with the given text.
                amendFramesActivity.showNetworkRemind(remindMessage);
                return;
            case 27:
                MainActivity mainActivity = (MainActivity) this.primary;
                String title = (String) this.secondary;
                // Publishes the string to observers of the main activity's result data.
                mainActivity.drawingViewModel.resultLiveData.setValue(title);
                return;
            case 28:
                VipPayV2Activity vipPayV2Activity = (VipPayV2Activity) this.primary;
                boolean newPayFlow = VipPayV2Activity.isNewPayFlow;
                return;
            default:
                ExchangeVideoFragment exchangeVideoFragment = (ExchangeVideoFragment) this.primary;
                AbstractDao exchangeDao = (VideoExchangeDBEntityDao) this.secondary;
                // The exchange record is looked up by the fragment's startTime as its key; if none
                // is stored, nothing changes and the adapter is not refreshed.
                exchangeEntity = (VideoExchangeDBEntity) exchangeDao.load(exchangeVideoFragment.startTime);
                if (exchangeEntity != null) {
                    // The exchanged entity and its linked normal-video entity, when one is stored,
                    // are marked cancelled and stored before the adapter is refreshed.
                    exchangeEntity.setExCancelState();
                    // The linked normal-video record is loaded by normalVideoId and, when present,
                    // is marked cancelled and updated before the exchange record itself is
                    // updated.
                    normalAfterExchangeEntity = (VideoExchangeDBEntity) exchangeDao.load(exchangeEntity.normalVideoId);
                    if (normalAfterExchangeEntity != null) {
                        normalAfterExchangeEntity.setExCancelState();
                        exchangeDao.update(normalAfterExchangeEntity);
                    }
                    exchangeDao.update(exchangeEntity);
                    // The adapter is refreshed only after both records are written, so the list
                    // shows the cancelled state.
                    exchangeVideoFragment.exchangeAdapter.notifyDataChanged();
                    return;
                }
                return;
        }
    }
}
