/*
 * Runs one deferred action on a stored target, picked by an integer index fixed in the
 * constructor, so a single Runnable class can be posted for many small jobs. run() switches on the
 * index, casts the target to the type that branch expects and performs one step. The steps include
 * closing sessions, notifying camera callbacks, starting or stopping audio and codec work,
 * enabling the app-locales service component, showing the soft keyboard, starting animations,
 * dismissing a loading popup, polling a task schedule and showing toasts. Branches share nothing
 * but the two final fields, and a target whose type does not match its index throws
 * ClassCastException when run() executes.
 */
package androidx.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.media.MediaCodec;
import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.os.BuildCompat;
import androidx.core.os.LocaleListCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.search.SearchView;
import com.tormetra.baselib.base.BaseBindVmActivity;
import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.pop.PopUpdateVipCopyright;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.widgets.QuateTorPicChatVoiceButton;
import com.tormetra.deepvideoAIgenerator.manage.WenxinScriptBoardCallback;
import com.tormetra.deepvideoAIgenerator.manage.MixVideoTaskManager;
import com.tormetra.deepvideoAIgenerator.pop.PopHistorySessionHint;
import com.tormetra.deepvideoAIgenerator.pop.PopHistorySessionHintDismissRunnable;
import com.tormetra.deepvideoAIgenerator.pop.PopSelectPersonHttpCallback;
import com.tormetra.deepvideoAIgenerator.ui.AiInspirationBannerVideoV2Activity;
import com.tormetra.deepvideoAIgenerator.ui.AiMixVideoScheduleActivity;
import com.tormetra.deepvideoAIgenerator.ui.AiPicDetailActivity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import razerdp.basepopup.BasePopupWindow;

import download.DownloadFileTask;

import app.wellevex.work.Logger;
import app.wellevex.work.SurfaceRequest;

import core.CameraProviderCallback;
import core.SessionManager;

import app.dispatch.AudioSourceController;
import audio.RecorderHolder;
import audio.RecordingErrors;

import dispatch.Dispatcher;

import encoder.CodecTimeout;
import component.PendingEvent;

import enums.IntArrays;

import kotlin.jvm.internal.Intrinsics;

import tasks.Tasks2Manager;

/** Runs one of several small tasks, chosen by the index passed to the constructor. */
public final class IndexedTaskRunnable implements Runnable {
    /**
     * Indices 0 to 28 each have a branch; any other value, negative or above 28, runs the default
     * branch, which expects an AiPicDetailActivity.
     */
    public final int index;
    /**
     * The object the chosen branch acts on; its runtime type must match the cast in that branch.
     */
    public final Object target;

    public IndexedTaskRunnable(int i, Object obj) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.index;
        Object obj = this.target;
        switch (i) {
            case 0:
                PostedStep.runStep((PostedStep) obj);
                return;
            case 1:
                Context context = (Context) obj;
                // appcompat 1.3.1 has none of 1.6's locale statics (delegate list, requested
                // locales, stored-locales record, sync flag) and never stores app locales, so
                // there are no stored locales to push to the framework: only the component is
                // enabled.
                if (Build.VERSION.SDK_INT >= 33) {
                    // Reached only on API 33 and above; below that, this branch does nothing.
                    ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // A value of 1 is COMPONENT_ENABLED_STATE_ENABLED, so the write is skipped
                    // when the component is already enabled. The default state 0 also differs from
                    // 1 and triggers the write. The last argument 1 is DONT_KILL_APP, so changing
                    // the component does not kill the app process.
                    if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                        context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                return;
            case 2:
                ((SessionManager.Session) obj).close();
                return;
            case 3:
                Set set = (LinkedHashSet) obj;
                // The target is cast to LinkedHashSet, so callbacks are handed back to their own
                // provider's notifyCallback in insertion order.
                for (CameraProviderCallback callback : (Set<CameraProviderCallback>) set) {
                    callback.getProvider().notifyCallback(callback);
                }
                return;
            case 4:
                ((SurfaceRequest) obj).surfaceReleaseFuture.cancel(true);
                return;
            case 5:
                ((Tasks2Manager.Callback) obj).onCancel();
                return;
            case 6:
                AudioSourceController audioSourceController = (AudioSourceController) obj;
                // Only a mapped state of 1 does work: the state is set with 1 and then
                // stopInternal() runs. A mapped 2 logs that stop is a no-op, and any other value
                // returns silently.
                int state = IntArrays.stateOf(audioSourceController.state);
                if (state != 1) {
                    if (state == 2) {
                        Logger.warn("AudioSource", "AudioSource is released. Calling stop() is a no-op.");
                        return;
                    }
                    return;
                }
                audioSourceController.setState(1);
                audioSourceController.stopInternal();
                return;
            case 7:
                RecorderHolder recorderHolder = (RecorderHolder) obj;
                // getClass() acts only as a null check on the holder before the codec is touched.
                recorderHolder.getClass();
                try {
                    // Declares the checked exception for the catch below.
                    if (false) {
                        throw (RecordingErrors.RecordingException) null;
                    }
                    // The codec is started on every run. getAndSet returns the previous value, so
                    // notifyStarted() fires only on the first change of started from false to
                    // true.
                    recorderHolder.codec.start();
                    if (!recorderHolder.started.getAndSet(true)) {
                        recorderHolder.notifyStarted();
                        return;
                    }
                    return;
                } catch (RecordingErrors.RecordingException e) {
                    // The checked exception is rethrown unchecked, so it leaves run() on whatever
                    // thread executes this runnable.
                    throw new RuntimeException(e);
                }
            case 8:
                CodecTimeout codecTimeout = (CodecTimeout) obj;
                // Acts only while the timeout is still pending. The buffer is dropped and the
                // codec released before pending is cleared, so a second run of the same timeout
                // does nothing.
                if (codecTimeout.pending) {
                    Logger.warn(codecTimeout.tag, "The data didn't reach the expected timestamp before timeout, stop the codec.");
                    codecTimeout.buffer = null;
                    codecTimeout.release();
                    codecTimeout.pending = false;
                    return;
                }
                return;
            case 9:
                ((PendingEvent) obj).check();
                return;
            case 10:
                ((ContentLoadingProgressBar) obj).show();
                return;
            case 11:
                ((androidx.emoji2.text.FontRequestConfigCopy.FontRequestMetadataLoader) obj).loadInternal();
                return;
            case 12:
                ((MediaCodec) obj).start();
                return;
            case 13:
                ((Dispatcher) obj).dispatchPending();
                return;
            case 14:
                ((View) obj).requestLayout();
                return;
            case 15:
                SearchView searchView = (SearchView) obj;
                // The focus accessibility event is sent only when the edit text actually took
                // focus.
                if (searchView.editText.requestFocus()) {
                    searchView.editText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
                View view = searchView.editText;
                // When useWindowInsetsController is set, the insets controller is tried first; an unset
                // flag or a null controller falls back to InputMethodManager.
                if (searchView.useWindowInsetsController) {
                    WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(view);
                    if (controller != null) {
                        controller.show(WindowInsetsCompat.Type.ime());
                        return;
                    }
                }
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                ContextCompat.getSystemService(view.getContext(), InputMethodManager.class).showSoftInput(view, 1);
                return;
            case 16:
                com.google.android.material.search.SearchViewAnimationHelper searchTransition = (com.google.android.material.search.SearchViewAnimationHelper) obj;
                // The fade set is built for the showing direction, and its listener is attached
                // before start(), so the listener is in place before any animator callback fires.
                AnimatorSet animatorSet = searchTransition.getFadeAnimatorSet(true);
                animatorSet.addListener(new com.google.android.material.search.ShowAnimationListener(searchTransition));
                animatorSet.start();
                return;
            case 17:
                com.google.android.material.textfield.DropdownMenuEndIcon dropdownDelegate = (com.google.android.material.textfield.DropdownMenuEndIcon) obj;
                // The popup state is read once, so the end-icon checked state and the dirty flag
                // are always set from the same value.
                boolean isPopupShowing = dropdownDelegate.autoCompleteTextView.isPopupShowing();
                dropdownDelegate.setEndIconChecked(isPopupShowing);
                dropdownDelegate.dropdownPopupDirty = isPopupShowing;
                return;
            case 18:
                BaseBindVmActivity baseBindVmActivity = (BaseBindVmActivity) obj;
                int i3 = BaseBindVmActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(baseBindVmActivity, "this$0");
                BasePopupWindow basePopupWindow = baseBindVmActivity.loadingView;
                // loadingView is a late-initialized property: if it was never set, an
                // UninitializedPropertyAccessException is thrown instead of a dismiss.
                if (basePopupWindow != null) {
                    basePopupWindow.dismiss();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                    throw null;
                }
            case 19:
                ((PopUpdateVipCopyright) (DownloadFileTask) obj).showUpgradePrice(0, null);
                return;
            case 20:
                Toast.makeText(((PopUpdateVipCopyright) obj).hostActivity, "请先登录", Toast.LENGTH_SHORT).show();
                return;
            case 21:
                Toast.makeText(((AppNavigator) obj).context, "正在尝试打开微信，请稍候...", Toast.LENGTH_SHORT).show();
                return;
            case 22:
                ((QuateTorPicChatVoiceButton) obj).recorder.stopRecordAudio();
                return;
            case 23:
                Toast.makeText(((WenxinScriptBoardCallback) obj).owner.dataView.getViewContext(), "当前时段使用人数较多，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            case 24:
                MixVideoTaskManager.pollSchedule((TaskEntity) obj);
                return;
            case 25:
                PopHistorySessionHint popHistorySessionHint = (PopHistorySessionHint) obj;
                int i4 = PopHistorySessionHint.DEFAULT_INDEX;
                // Bounces the hint 30 pixels down and back. Each cycle takes 1000 ms, repeat count
                // 2 adds two more cycles for about 3000 ms in all, and repeat mode 1 is
                // ValueAnimator.RESTART, so each cycle starts again from 0.
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(popHistorySessionHint.hintView, "translationY", new float[]{0.0f, 30.0f, 0.0f});
                ofFloat.setDuration(1000);
                ofFloat.setRepeatCount(2);
                ofFloat.setRepeatMode(1);
                ofFloat.setInterpolator(new AccelerateDecelerateInterpolator());
                ofFloat.start();
                // The dismiss runnable is posted 5000 ms after the animation starts, about 2000 ms
                // after the last bounce ends.
                popHistorySessionHint.hintView.postDelayed(new PopHistorySessionHintDismissRunnable(popHistorySessionHint), 5000);
                return;
            case 26:
                PopSelectPersonHttpCallback popSelectPersonHttpCallback = (PopSelectPersonHttpCallback) obj;
                // Hides the loading animation and brings the confirm button back.
                popSelectPersonHttpCallback.person.loadingAnim.setVisibility(View.GONE);
                popSelectPersonHttpCallback.person.confirmButton.setVisibility(View.VISIBLE);
                return;
            case 27:
                AiInspirationBannerVideoV2Activity aiInspirationBannerVideoV2Activity = (AiInspirationBannerVideoV2Activity) obj;
                int i5 = AiInspirationBannerVideoV2Activity.NO_SAME_ID;
                // getClass() acts only as a null check: a null activity throws before the toast.
                aiInspirationBannerVideoV2Activity.getClass();
                Toast.makeText(aiInspirationBannerVideoV2Activity, "任务检索失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            case 28:
                AiMixVideoScheduleActivity aiMixVideoScheduleActivity = (AiMixVideoScheduleActivity) obj;
                int i6 = AiMixVideoScheduleActivity.DEFAULT_INDEX;
                // Refreshes the time text, then rewinds the video and the clip list to their first
                // position.
                aiMixVideoScheduleActivity.updateTimeText();
                aiMixVideoScheduleActivity.videoView.seekTo(0);
                aiMixVideoScheduleActivity.clipView.recyclerView.scrollToPosition(0);
                return;
            default:
                AiPicDetailActivity aiPicDetailActivity = (AiPicDetailActivity) obj;
                int i7 = AiPicDetailActivity.INITIAL_INDEX;
                // The loading view is hidden in every case. The toast is shown only while the
                // activity is not finishing, so an activity that is already closing gets no toast.
                aiPicDetailActivity.hideLoading();
                if (!aiPicDetailActivity.isFinishing()) {
                    Toast.makeText(aiPicDetailActivity, "图片内容违规，不进行展示", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
        }
    }
}
