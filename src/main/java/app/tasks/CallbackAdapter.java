/*
 * Groups many small callbacks in one class that pairs an int type with a target object. complete
 * uses type to decide how a ResultListener reaches its target and returns a label for that branch.
 * Every other method ignores type, and those that use target cast it to the single type they work
 * on, such as a SearchBar, a media3 Format or a FrameReleaseHelper. An instance must therefore be
 * created with a target that matches the interface it is handed out as.
 */
package app.tasks;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.core.util.Supplier;
import androidx.core.view.accessibility.AccessibilityManagerCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.search.SearchBar;
import com.tormetra.baselib.entities.AiStoryBoardEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.widgets.QuateTorTopBarView;
import com.tormetra.deepvideoAIgenerator.adapters.TemplateAdapter;
import com.tormetra.deepvideoAIgenerator.adapters.ToolDirAdapter;
import com.tormetra.deepvideoAIgenerator.ui.AiInspirationBannerVideoV2Activity;
import com.tormetra.deepvideoAIgenerator.ui.boardchange.AiChangeBoardHistoryActivity;
import com.tormetra.deepvideoAIgenerator.ui.boardchange.AiChangeBoardListActivityV2;
import com.tormetra.libaiperson.fragment.DallaVoMakeFragment;

import java.io.File;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackAdapter implements results.ResultHolder.Callback, dispatch.ResultDispatcher.Completer, Supplier, events.Wrapper.Listener, androidx.media3.extractor.ExtractorsFactory, video.FrameReleaseHelper.Listener.Callback, AccessibilityViewCommand, AccessibilityManagerCompat.TouchExplorationStateChangeListener, ToolDirAdapter.ClickListener, com.tormetra.baselib.utils.FileUtils.FileCallback, QuateTorTopBarView.Listener, TemplateAdapter.TemplateListener, androidx.activity.result.ActivityResultCallback {
    /**
     * Selects the branch in complete; no other method reads it.
     */
    public final int type;
    public final Object target;

    public CallbackAdapter(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Runs the task passed as the argument; neither type nor target is used.
     */
    @Override
    public final void invoke(Object obj) {
        ((work.Task) obj).run();
    }

    /**
     * The search bar is focusable in touch mode only while touch exploration is on.
     */
    @Override
    public final void onTouchExplorationStateChanged(boolean z) {
        SearchBar searchBar = (SearchBar) this.target;
        int i = SearchBar.DEF_STYLE_RES;
        searchBar.setFocusableInTouchMode(z);
    }

    /**
     * Reports the command as handled only when the bottom sheet could actually be expanded or
     * collapsed.
     */
    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        BottomSheetDragHandleView bottomSheetDragHandleView = (BottomSheetDragHandleView) this.target;
        int i = BottomSheetDragHandleView.DEF_STYLE_RES;
        return bottomSheetDragHandleView.expandOrCollapseBottomSheetIfPossible();
    }

    /**
     * When str is null or empty the dance task falls back to the activity's single image path; all
     * other arguments are identical in both calls.
     */
    @Override
    public final void onFinished(String str) {
        AiInspirationBannerVideoV2Activity aiInspirationBannerVideoV2Activity = (AiInspirationBannerVideoV2Activity) this.target;
        int i = AiInspirationBannerVideoV2Activity.NO_SAME_ID;
        aiInspirationBannerVideoV2Activity.getClass();
        if (TextUtils.isEmpty(str)) {
            aiInspirationBannerVideoV2Activity.zaltaRelViewModel.submitDanceTask(aiInspirationBannerVideoV2Activity.gamePlayDetail.styleId, 2, aiInspirationBannerVideoV2Activity.getUseEngineType(), aiInspirationBannerVideoV2Activity.singleImagePath, "", false);
        } else {
            aiInspirationBannerVideoV2Activity.zaltaRelViewModel.submitDanceTask(aiInspirationBannerVideoV2Activity.gamePlayDetail.styleId, 2, aiInspirationBannerVideoV2Activity.getUseEngineType(), str, "", false);
        }
    }

    /**
     * Needs a debug character video path in the user bean, and with none it shows a toast and
     * clears loading. Otherwise it takes the video's first frame and saves it as img_func_test.png
     * under the app's ai_person files folder, with FrameSaveCallback receiving the outcome.
     */
    @Override
    public final void onActivityResult(Object obj) {
        DallaVoMakeFragment dallaVoMakeFragment = (DallaVoMakeFragment) this.target;
        ActivityResult activityResult = (ActivityResult) obj;
        Intrinsics.checkNotNullParameter(dallaVoMakeFragment, "this$0");
        dallaVoMakeFragment.showLoading();
        String str = UserManage.getUserBean().dallaVoFuncTestCharVideoPath;
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(dallaVoMakeFragment.getFragmentActivity(), "请初始化口播视频调试", Toast.LENGTH_SHORT).show();
            dallaVoMakeFragment.hideLoading();
        } else {
            VideoProcessManage videoProcessManage = VideoProcessManage.getInstance();
            Bitmap videoFrame = videoProcessManage.getFirstFrame(str);
            String sb = androidx.core.content.TextAndListHelpers.newBuilder(com.tormetra.baselib.utils.FileUtils.getAppFilesDir(dallaVoMakeFragment.getFragmentActivity(), "ai_person")).append(File.separator).append("img_func_test.png").toString();
            Objects.toString(videoFrame);
            // Without a frame nothing is saved, but loading is still hidden below.
            if (videoFrame != null) {
                com.tormetra.baselib.utils.FileUtils.saveBitmapAsync(videoFrame, new app.callbacks.FrameSaveCallback(dallaVoMakeFragment, str), sb);
            }
            // Hidden right after the save is started, not when the asynchronous save finishes.
            dallaVoMakeFragment.hideLoading();
        }
    }

    /**
     * The uri and response headers are ignored, so the result depends only on the target Format.
     */
    @Override
    public final androidx.media3.extractor.Extractor[] createExtractors(Uri uri, Map map) {
        return createExtractors();
    }

    /**
     * Always returns a one-element array. A subtitle format the default parser factory supports is
     * parsed during extraction; any other format gets the default source, which only declares it.
     */
    public final androidx.media3.extractor.Extractor[] createExtractors() {
        androidx.media3.common.Format mediaItem = (androidx.media3.common.Format) this.target;
        androidx.media3.extractor.Extractor[] sourceArr = new androidx.media3.extractor.Extractor[1];
        androidx.media3.extractor.text.SubtitleParser.Factory route = new androidx.media3.extractor.text.DefaultSubtitleParserFactory();
        if (route.supportsFormat(mediaItem)) {
            sourceArr[0] = new androidx.media3.extractor.text.SubtitleExtractor(route.create(mediaItem), mediaItem);
        } else {
            sourceArr[0] = new media.DefaultSources.Source(mediaItem);
        }
        return sourceArr;
    }

    /**
     * Starts the history screen from whichever activity the lifecycle manager reports as current,
     * not from the target. It passes the target's task id and current storyboard entity as extras.
     */
    @Override
    public final void openHistory() {
        AiChangeBoardListActivityV2 aiChangeBoardListActivityV2 = (AiChangeBoardListActivityV2) this.target;
        String str = aiChangeBoardListActivityV2.taskId;
        AiStoryBoardEntity aiStoryBoardEntity = aiChangeBoardListActivityV2.currentEntity;
        Activity currentActivity = app.AppLifecycleManager.getCurrentActivity();
        Intent intent = new Intent(currentActivity, (Class<?>) AiChangeBoardHistoryActivity.class);
        intent.putExtra("KEY_TASK_ID", str);
        intent.putExtra("KEY_BUNDLE_DATA", aiStoryBoardEntity);
        currentActivity.startActivity(intent);
    }

    /**
     * Types 1 and 6 post a task carrying the listener onto the target's executor. Types 2, 4 and 5
     * and the default store it on the target. Type 3 passes it, with the capture listener and the
     * current time, to Futures.wrapNonCancellable. The returned string names the operation for
     * that branch.
     */
    @Override
    public final String complete(dispatch.ResultDispatcher.ResultListener resultListener) {
        switch (this.type) {
            case 1:
                binder.ViewBinder viewBinder = (binder.ViewBinder) this.target;
                viewBinder.executor.execute(new DispatchRunnable(viewBinder, 4, resultListener));
                return "clearCaptureRequestOptions";
            case 2:
                app.surface.DeferrableSurface deferrableSurface = (app.surface.DeferrableSurface) this.target;
                // Assigned while holding the surface's lock, so it does not race with other code
                // that synchronizes on that lock.
                synchronized (deferrableSurface.lock) {
                    deferrableSurface.closer = resultListener;
                }
                return "DeferrableSurface-close(" + deferrableSurface + ")";
            case 3:
                app.futures.CaptureListener captureListener = (app.futures.CaptureListener) this.target;
                futures.Futures.wrapNonCancellable(false, captureListener, resultListener, app.util.TimeFormatter.now());
                return "nonCancellationPropagating[" + captureListener + "]";
            case 4:
                ((app.tasks2.SurfaceConsumerHolder) this.target).completer = resultListener;
                return "SurfaceOutputImpl close future complete";
            case 5:
                release.ReleaseFuture releaseFuture = (release.ReleaseFuture) this.target;
                releaseFuture.completer = resultListener;
                return "ReadyToReleaseFuture " + releaseFuture;
            case 6:
                registry.ItemSet.ItemSetHolder itemSetHolder = (registry.ItemSet.ItemSetHolder) this.target;
                itemSetHolder.outer.executor.execute(new AnswerRunnable(itemSetHolder, 9, resultListener));
                return "fetchData";
            // Any type outside 1 to 6, including 0, stores the listener in an AtomicReference
            // target.
            default:
                ((AtomicReference) this.target).set(resultListener);
                return "Terminate InputBuffer";
        }
    }

    /**
     * Derives frame timing from the display: vsync duration is one second in nanoseconds divided
     * by the refresh rate, and release time is 80% of that. At 60 Hz, 1e9 / 60 gives 16666666 ns,
     * and (16666666 * 80) / 100 gives 13333332 ns.
     */
    public final void updateRefreshRate(Display display) {
        video.FrameReleaseHelper frameReleaseHelper = (video.FrameReleaseHelper) this.target;
        frameReleaseHelper.getClass();
        if (display != null) {
            double refreshRate = display.getRefreshRate();
            frameReleaseHelper.vsyncDurationNs = (long) (1.0E9d / refreshRate);
            frameReleaseHelper.releaseTimeNs = (frameReleaseHelper.vsyncDurationNs * 80) / 100;
        } else {
            // Without a display both values become Long.MIN_VALUE + 1, the value media3 uses as
            // C.TIME_UNSET.
            Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            frameReleaseHelper.vsyncDurationNs = -9223372036854775807L;
            frameReleaseHelper.releaseTimeNs = -9223372036854775807L;
        }
    }

    /**
     * Returns the boxed maximum fling velocity, scaled for screen density, in pixels per second.
     */
    @Override
    public final Object get() {
        return ((ViewConfiguration) this.target).getScaledMaximumFlingVelocity();
    }
}
