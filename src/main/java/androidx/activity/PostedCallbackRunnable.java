/*
 * Performs one deferred step on a stored object, with the step chosen by index. The steps hide,
 * show or dismiss views, start animations, show toasts, retry a capture initialization, reset a
 * session, or call another object's run, perform or invoke method. Both fields are final and set
 * in the constructor, so an instance takes the same branch every time run() is called. Most
 * branches cast callback once and act only on that object and what it reaches. A few also read
 * static app state, such as the current user or the current activity.
 */
package androidx.activity;

import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Toast;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.media3.ui.PlayerControlView;

import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.pop.PopUpdateVipCopyright;
import com.tormetra.baselib.ui.VideoPlayActivity;
import com.tormetra.baselib.utils.TtsManager;
import com.tormetra.baselib.widgets.QuateTorControlVideoView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.manage.MixVideoTaskManager;
import com.tormetra.deepvideoAIgenerator.pop.AdjustPicDescribeCheckCallback;
import com.tormetra.deepvideoAIgenerator.pop.PopPaySubscribeVip;
import com.tormetra.deepvideoAIgenerator.pop.PopVoiceConfigure;
import com.tormetra.deepvideoAIgenerator.ui.AiPicDetailActivity;
import com.tormetra.deepvideoAIgenerator.ui.AiScriptAnswerActivity;
import com.tormetra.deepvideoAIgenerator.ui.AiViDuImgVideoActivity;
import com.tormetra.deepvideoAIgenerator.ui.MivoViaPlayActivity;
import com.tormetra.deepvideoAIgenerator.ui.MivoViaScheduleActivity;
import com.tormetra.deepvideoAIgenerator.ui.VideoSeekTask;

import razerdp.basepopup.BasePopupWindow;

import app.ai.dispatch.VideoCapture;

import app.wellevex.work.SurfaceRequest;

import actions.PendingAction;

import app.encode.CaptureSessionTracker;

import app.callback.ProtocolWebViewClient;

import app.ai.compare.PicInputAnimationListener;
import app.ai.compare.PicRecognizeCallback;

import deferred.DeferredAction;

import functions.Action;

import session.SessionHolder;
import kotlin.jvm.internal.Intrinsics;

/**
 * One Runnable for many callbacks. index picks the branch, and callback must be the type that
 * branch casts to, or the cast throws ClassCastException.
 */
public final class PostedCallbackRunnable implements Runnable {
    public final Object callback;

    public final int index;

    /**
     * Nothing is checked here. A callback of the wrong type for the index only fails when run()
     * casts it.
     */
    public PostedCallbackRunnable(int index, Object callback) {
        this.index = index;
        this.callback = callback;
    }

    @Override
    public final void run() {
        MenuItemImpl collapseActionView = null;
        switch (index) {
            case 0:
                ((ComponentActivity) callback).invalidateOptionsMenu();
                return;
            case 1:
                // Toolbar.collapseActionView() collapses the presenter's expanded item, if any.
                ((Toolbar) callback).collapseActionView();
                return;
            case 2:
                PendingAction.execute((PendingAction) callback);
                return;
            case 3:
                ((androidx.camera.core.DeferredOperation) callback).run();
                return;
            case 4:
                // pending is cleared before advance() is called, so advance() runs with no pending
                // entry set.
                CaptureSessionTracker tracker = (CaptureSessionTracker) callback;
                tracker.pending = null;
                tracker.advance();
                return;
            case 5:
                ((DeferredAction) callback).perform();
                return;
            case 6:
                VideoCapture videoCapture = (VideoCapture) callback;
                SurfaceRequest request = videoCapture.surfaceRequest;
                // Retries initialization with the stored request and config. Without a stored
                // request it throws AssertionError instead of returning.
                if (request != null) {
                    videoCapture.initialize(request, videoCapture.config);
                    return;
                } else {
                    throw new AssertionError("surface request is required to retry initialization.");
                }
            case 7:
                SessionHolder holder = (SessionHolder) callback;
                // The flag is turned off and the resource released first, outside the lock. Only
                // the current entry and the queue are cleared together under holder.lock, so code
                // synchronizing on that lock sees both reset at once.
                holder.active.set(false);
                holder.resource.release();
                synchronized (holder.lock) {
                    holder.current = null;
                    holder.queue.clear();
                }
                return;
            case 8:
                ((ContentLoadingProgressBar) callback).hide();
                return;
            case 9:
                ((PlayerControlView) callback).hide();
                return;
            case 10:
                com.google.android.material.search.SearchViewAnimationHelper helper = (com.google.android.material.search.SearchViewAnimationHelper) callback;
                View view = helper.animatedView;
                // Shifting the view down by its own height first makes the translate animation
                // begin below its resting place. A view with height 0 gets no shift.
                view.setTranslationY(view.getHeight());
                AnimatorSet animatorSet = helper.getTranslateAnimatorSet(true);
                animatorSet.addListener(new com.google.android.material.search.ShowAnimationListener(helper));
                animatorSet.start();
                return;
            case 11:
                ((com.google.android.material.timepicker.DeferredTimePickerStep) callback).run();
                return;
            case 12:
                Action function = (Action) callback;
                // The Kotlin null check throws before invoke() if function is null.
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke();
                return;
            case 13:
                ((PopUpdateVipCopyright) callback).loadingContainer.setVisibility(View.GONE);
                return;
            case 14:
                ProtocolWebViewClient webViewClient = (ProtocolWebViewClient) callback;
                webViewClient.activity.loadingView.dismiss();
                return;
            case 15:
                VideoPlayActivity video = (VideoPlayActivity) callback;
                video.shareButton.setVisibility(View.GONE);
                video.saveButton.setVisibility(View.GONE);
                return;
            case 16:
                TtsManager ttsManager = (TtsManager) callback;
                // Splitting starts at index 0 of the stored text, so the whole text is chunked
                // from the beginning.
                ttsManager.splitIntoChunks(0, ttsManager.text);
                return;
            case 17:
                QuateTorControlVideoView controlView = (QuateTorControlVideoView) callback;
                Intrinsics.checkNotNullParameter(controlView, "this$0");
                // Once the user has played a video, both the first frame and the play icon are
                // hidden. Otherwise only the play icon is shown, and the first frame is left as it
                // is.
                if (UserManage.getUserBean().hadIsVideoPlay) {
                    controlView.getViewBinding().imgFirstFrame.setVisibility(View.GONE);
                    controlView.getViewBinding().imgPlay.setVisibility(View.GONE);
                    return;
                }
                controlView.getViewBinding().imgPlay.setVisibility(View.VISIBLE);
                return;
            case 18:
                QuateTorPrinterEditText editText = (QuateTorPrinterEditText) callback;
                // The buffered text replaces the whole visible text before the callback runs, and
                // the callback is skipped when none is set.
                editText.setText(editText.buffer.toString());
                QuateTorPrinterEditText.PrintCallback listener = editText.getOnPrintCallback();
                if (listener != null) {
                    listener.onComplete();
                }
                return;
            case 19:
                PicRecognizeCallback picCallback = (PicRecognizeCallback) callback;
                // Fades from fully opaque to fully transparent over 300 ms.
                // PicInputAnimationListener receives picCallback.
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(300L);
                alphaAnimation.setAnimationListener(new PicInputAnimationListener(picCallback));
                picCallback.view.contentView.startAnimation(alphaAnimation);
                return;
            case 20:
                MixVideoTaskManager.pollSchedule((TaskEntity) callback);
                return;
            case 21:
                ((AdjustPicDescribeCheckCallback) callback).host.dismiss();
                return;
            case 22:
                BasePopupWindow basePopupWindow = ((PopPaySubscribeVip) callback).loadingView;
                // With no loading popup, nothing happens.
                if (basePopupWindow != null) {
                    basePopupWindow.dismiss();
                    return;
                }
                return;
            case 23:
                PopVoiceConfigure configure = (PopVoiceConfigure) callback;
                // smoothScrollToPosition animates until the adapter's selectedPosition is on
                // screen.
                configure.voiceRecycler.smoothScrollToPosition(configure.voiceAdapter.selectedPosition);
                return;
            case 24:
                // This branch ignores callback and shows the toast on whatever activity
                // AppContextHolder reports as current.
                Toast.makeText(app.AppContextHolder.getCurrentActivity(), "记录已删除", Toast.LENGTH_SHORT).show();
                return;
            case 25:
                AiPicDetailActivity activity = (AiPicDetailActivity) callback;
                int initialIndex = AiPicDetailActivity.INITIAL_INDEX;
                // Loading is hidden in every case, but the toast and the view pager setup run only
                // while the activity isn't finishing.
                activity.hideLoading();
                if (!activity.isFinishing()) {
                    Toast.makeText(activity, "图片生成成功", Toast.LENGTH_SHORT).show();
                    activity.setupViewPager();
                    return;
                }
                return;
            // The overlay is hidden first, then the scroll area moves to the stored scrollPosition
            // on the vertical axis only.
            case 26:
                ((AiScriptAnswerActivity) callback).binding.overlayLayout.setVisibility(View.GONE);
                ((AiScriptAnswerActivity) callback).binding.scrollArea.smoothScrollTo(0, ((AiScriptAnswerActivity) callback).scrollPosition);
                return;
            case 27:
                AiViDuImgVideoActivity activity2 = (AiViDuImgVideoActivity) callback;
                int defaultIndex = AiViDuImgVideoActivity.DEFAULT_INDEX;
                // Shows a toast on the callback activity and changes no other state.
                Toast.makeText(activity2, "任务检索失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            case 28:
                ((MivoViaPlayActivity) callback).downloadFailedView.setVisibility(View.VISIBLE);
                ((MivoViaPlayActivity) callback).downloadFailedView.setOnDownloadRetryClickListener((MivoViaPlayActivity) callback);
                return;
            default:
                // Every index other than 0 to 28 lands here, so callback must then be an
                // MivoViaScheduleActivity.
                MivoViaScheduleActivity scheduleActivity = (MivoViaScheduleActivity) callback;
                // Nothing happens unless the video view is VISIBLE. In that case the first frame
                // is shown before the seek task runs, directly on this thread.
                if (scheduleActivity.videoView.getVisibility() == View.VISIBLE) {
                    scheduleActivity.videoView.getImgFirstFrame().setVisibility(View.VISIBLE);
                    // VideoSeekTask seeks to the stored progress, then pauses and refreshes the time.
                    new VideoSeekTask(scheduleActivity, scheduleActivity.videoProgress).run();
                    return;
                }
                return;
        }
    }
}
