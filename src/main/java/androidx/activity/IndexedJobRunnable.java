/*
 * Runs one deferred action on a stored target, picked by an integer index fixed in the
 * constructor, so a single Runnable class can be posted for many unrelated jobs. The constructor
 * stores the index and target, and run() switches on the index, casts the target to the type that
 * branch expects and performs one step. The steps include refreshing or hiding views, stopping
 * capture and recording work, clearing recorder sessions, downloading a file over OkHttp and
 * showing a toast. Branches share nothing but the two final fields, and a target whose type does
 * not match its index throws ClassCastException when run() executes.
 */
package androidx.activity;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewKt;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.media3.ui.PlayerControlView;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.search.SearchView;
import com.tormetra.baselib.entities.FileDownParam;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.pop.PopUpdateVipCopyright;
import com.tormetra.baselib.ui.VideoPlayActivity;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.baselib.widgets.QuateTorVideoView;

import java.io.IOException;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.Set;

import okhttp3.Request;
import okhttp3.Response;

import util.Releaser;

import app.ai.dispatch.VideoCapture;
import video.RecordingHandle;
import app.ai.dispatch.RecordingRecord;
import app.ai.dispatch.VideoSource;

import download.DownloadFileTask;

import app.wellevex.work.Logger;

import app.tasks.CaptureController;
import core.ProgressHolder;
import app.tasks.UiTaskRunnable;

import audio.RecorderHolder;

import app.ai.callback.ReplaceOrderCallback;

import app.media.ItemSet;

import executors.TimeFormatter;

import functions.Action;

import futures.PendingFuture;

import app.AppLifecycleManager;

import app.ai.compare.PicRecognizeCallback;

import registry.Registry;
import registry.RegistryKey;

import kotlin.jvm.internal.Intrinsics;

import snapshot.SnapshotTask;

import tasks.StreamHandle;
import tasks.Tasks2Manager;
import tasks.Tasks2Registry;

import threads.ThreadChecker;

/** Runs one of several small tasks, chosen by the index passed to the constructor. */
public final class IndexedJobRunnable implements Runnable {
    /**
     * Values 1 to 3 and 5 to 28 have their own branches in run(); every other value, including 0
     * and 4, runs the default branch.
     */
    public final int index;
    /**
     * The object the chosen branch acts on; its runtime type must match the cast in that branch.
     */
    public final Object target;

    public IndexedJobRunnable(int i, Object obj) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.index;
        Object obj = this.target;
        // Only the recorder branch reads these two locals. finalizeFlag stays true only when the
        // recorder state ordinal is 2, and activeRef stays null unless an active recording is
        // created.
        boolean finalizeFlag = true;
        VideoCapture.ActiveRecordingRef activeRef = null;
        switch (i) {
            case 1:
                ((Toolbar) obj).invalidate();
                return;
            case 2:
                ((CaptureController) obj).stopCapture();
                return;
            case 3:
                Releaser.release(((ProgressHolder) obj).target);
                return;
            case 5:
                ((PendingFuture) obj).cancel(true);
                return;
            case 6:
                Runnable runnable = (Runnable) obj;
                // On Android, lower values mean higher priority. The thread keeps -16 after the
                // wrapped task returns, so it applies to whatever thread executes this runnable.
                android.os.Process.setThreadPriority(-16);
                runnable.run();
                return;
            case 7:
                ((SnapshotTask.Listener) obj).onError(new Exception("Failed to snapshot: OpenGLRenderer not ready."));
                return;
            case 8:
                Tasks2Manager tasks2Manager = (Tasks2Manager) obj;
                // getClass() acts only as a null check: a null manager throws NullPointerException
                // before anything is queued.
                tasks2Manager.getClass();
                // The manager's work is wrapped in a UiTaskRunnable with index 3 and handed to
                // TimeFormatter's executor, so this branch returns without running it inline.
                TimeFormatter.getExecutor().execute(new UiTaskRunnable(3, tasks2Manager));
                return;
            case 9:
                AbstractMap abstractMap = ((Tasks2Registry) obj).tasks;
                // A null task map means there is nothing to stop, so the branch simply returns.
                if (abstractMap != null) {
                    for (Tasks2Manager tasks2Manager2 : (Collection<Tasks2Manager>) abstractMap.values()) {
                        tasks2Manager2.getClass();
                        // For each manager the thread is checked, then stop() runs, then the
                        // cancelled flag is set, so the flag is only set once stop() has returned.
                        ThreadChecker.checkThread();
                        tasks2Manager2.stop();
                        tasks2Manager2.cancelled = true;
                    }
                    return;
                }
                return;
            case 10:
                VideoCapture recordingController = (VideoCapture) obj;
                RecordingRecord recordingRecord;
                int stopReason;
                // All reads and writes of the controller's recording state happen under its lock.
                // The finalize or stop calls run after the lock is released, using only the values
                // captured inside.
                synchronized (recordingController.lock) {
                    // Only ordinals 1 and 2 go on. Ordinal 1 clears finalizeFlag and ordinal 2
                    // keeps it true; any other ordinal leaves all three results empty, so nothing
                    // runs after the lock.
                    int ordinal = recordingController.state.ordinal();
                    check: {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                activeRef = null;
                                finalizeFlag = false;
                                recordingRecord = null;
                                stopReason = 0;
                                break check;
                            }
                        } else {
                            finalizeFlag = false;
                        }
                        // Work happens only when no pending recording is queued and the controller
                        // is not released. Otherwise both references stay null and the branch ends
                        // without a call.
                        if (recordingController.pendingRecordingRef == null && !recordingController.released) {
                            // Example: ordinal 2, no pending ref, source INACTIVE. The in-progress
                            // recording is detached and the pending state reset, with activeRef
                            // null and stopReason 4, so stopRecording(record, 4) runs after the
                            // lock.
                            if (recordingController.videoSourceState == VideoSource.State.INACTIVE) {
                                recordingRecord = (RecordingRecord) recordingController.recordingInProgress;
                                recordingController.recordingInProgress = null;
                                recordingController.resetPending();
                                stopReason = 4;
                            } else {
                                // With the source still active, an active-recording reference is
                                // built from the current state only if a video encoder exists; a
                                // null encoder leaves nothing to do.
                                if (recordingController.videoEncoder != null) {
                                    activeRef = recordingController.createActiveRecording(recordingController.state);
                                } else {
                                    activeRef = null;
                                }
                                recordingRecord = null;
                                stopReason = 0;
                            }
                        } else {
                            activeRef = null;
                            recordingRecord = null;
                            stopReason = 0;
                        }
                    }
                }
                // The two paths above never set both values, so at most one of these calls runs,
                // and with neither set the branch does nothing.
                if (activeRef != null) {
                    recordingController.finalizeRecording(activeRef, finalizeFlag);
                } else if (recordingRecord != null) {
                    recordingController.stopRecording(recordingRecord, stopReason);
                }
                return;
            case 11:
                ItemSet timeoutTask = (ItemSet) obj;
                Logger.debug("Recorder", "The source didn't become non-streaming before timeout. Waited 1000ms");
                // The set is aborted only when the registry holds an entry for RegistryKey;
                // otherwise the timeout is only logged.
                if (Registry.lookup(RegistryKey.class) != null) {
                    VideoCapture.abortSet(timeoutTask);
                    return;
                }
                return;
            case 12:
                ((RecordingHandle) obj).presenter.bind(null);
                return;
            case 13:
                RecorderHolder recorderHolder = (RecorderHolder) obj;
                // The started flag is cleared before the codec stops. The current session and the
                // session list are reset together under the holder's lock, so code holding that
                // lock sees both change as one step.
                recorderHolder.started.set(false);
                recorderHolder.codec.stop();
                synchronized (recorderHolder.lock) {
                    recorderHolder.currentSession = null;
                    recorderHolder.sessions.clear();
                }
                return;
            case 14:
                ((StreamHandle) obj).stop();
                return;
            case 15:
                ((Action) obj).invoke();
                return;
            case 16:
                ((ContentLoadingProgressBar) obj).hide();
                return;
            case 17:
                androidx.lifecycle.ProcessLifecycleOwner processLifecycle = (androidx.lifecycle.ProcessLifecycleOwner) obj;
                // A null target throws NullPointerException here, before any pause or stop is
                // dispatched.
                Intrinsics.checkNotNullParameter(processLifecycle, "this$0");
                // ON_PAUSE fires when no activity is resumed; ON_STOP when none is started and the
                // pause was sent. The counters and flags are package-private in lifecycle-process,
                // so the dispatch runs from its package.
                androidx.lifecycle.ProcessLifecycleDispatch.dispatchDelayedPause(processLifecycle);
                return;
            case 18:
                PlayerControlView playerControlView = (PlayerControlView) obj;
                playerControlView.show();
                return;
            case 19:
                ((CarouselLayoutManager) obj).refreshKeylineState();
                return;
            case 20:
                ((SearchView) obj).show();
                return;
            case 21:
                ((PopUpdateVipCopyright) (DownloadFileTask) obj).showUpgradePrice(0, null);
                return;
            case 22:
                ((PopUpdateVipCopyright) obj).loadingContainer.setVisibility(View.VISIBLE);
                return;
            case 23:
                ((VideoPlayActivity) obj).downloadFailedView.setVisibility(View.GONE);
                return;
            case 24:
                FileDownParam fileDownParam = (FileDownParam) obj;
                // This is a blocking GET on the calling thread, and Android rejects network calls
                // on the main thread, so this index must run on a background thread.
                // Try-with-resources closes the response on every exit.
                try (Response execute = DataService.getOkHttpClient().newCall(new Request.Builder().url(fileDownParam.getUrl()).get().build()).execute()) {
                    // isSuccessful covers 200 to 299; any other status becomes an IOException so
                    // it takes the same failure path as network errors.
                    if (!execute.isSuccessful()) {
                        throw new IOException("HTTP " + execute.code());
                    }
                    // The current activity is the context for the save, and the param's own write
                    // callback is passed along with the body stream.
                    FileUtils.saveDownloadStream(AppLifecycleManager.getCurrentActivity(), fileDownParam, execute.body().byteStream(), fileDownParam.getOnFileWriteCallback());
                    // The response is closed after the stream has been saved, and also on failure.
                    execute.close();
                    return;
                } catch (Exception e) {
                    e.getMessage();
                    e.printStackTrace();
                    // Every exception, whether from the status check, the call or the save, is
                    // printed and then reported to the param's callback. getMessage() may be null
                    // for some exceptions.
                    fileDownParam.getOnFileWriteCallback().onFailed(e.getMessage(), fileDownParam);
                    return;
                }
            case 25:
                ((AppNavigator) obj).submitAuditFeedback();
                return;
            case 26:
                ((ReplaceOrderCallback) obj).host.detailResult.setValue(null);
                return;
            case 27:
                QuateTorPointsView quateTorPointsView = (QuateTorPointsView) obj;
                // Clears the dots flag, shows the points container and hides the hint.
                quateTorPointsView.dotsVisible = false;
                quateTorPointsView.pointsContainer.setVisibility(View.VISIBLE);
                quateTorPointsView.hintView.setVisibility(View.GONE);
                return;
            case 28:
                QuateTorVideoView quateTorVideoView = (QuateTorVideoView) obj;
                int i3 = QuateTorVideoView.DEFAULT_POSITION;
                // A null target throws NullPointerException before the first-frame image is
                // hidden.
                Intrinsics.checkNotNullParameter(quateTorVideoView, "this$0");
                quateTorVideoView.getImgFirstFrame().setVisibility(View.GONE);
                return;
            default:
                // Uses the context of the callback's view. Toast.makeText needs a thread with a
                // Looper, so this branch has to run on such a thread, normally the main one.
                Toast.makeText(((PicRecognizeCallback) obj).view.getContext(), "识别失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
