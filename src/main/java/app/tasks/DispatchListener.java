/*
 * Routes callbacks from many unrelated sources to a single target object fixed at construction.
 * The sources include camera future resolvers, media player listeners, permission results, popups,
 * tab bars, a file callback and an OkHttp event listener factory. Each callback method casts
 * target to the type it expects, so a kind and target pair that does not match the invoked method
 * fails with ClassCastException. Methods shared by several sources (invoke, attach,
 * onActivityResult, onSubmit) switch on kind to pick a branch. The two final fields are the only
 * state, and no method modifies them.
 */
package app.tasks;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.syrolin.SyroLinDbEntity;
import com.tormetra.baselib.pop.PopDeleteRemind;
import com.tormetra.baselib.pop.PopFeedbackWindow;
import com.tormetra.baselib.pop.PopFuncUsePerm;
import com.tormetra.baselib.pop.PopReminder;
import com.tormetra.baselib.ui.TakePhotoActivity;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.deepvideoAIgenerator.ui.AiInspirationPicToPicActivity;
import com.tormetra.deepvideoAIgenerator.ui.AiScriptAnswerActivity;
import com.tormetra.deepvideoAIgenerator.ui.AiViDuImgVideoActivity;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ChatFragment2;
import com.tormetra.deepvideoAIgenerator.ui.fragments.PermissionTipClickListener;
import com.tormetra.deepvideoAIgenerator.ui.fragments.SettingsClickListener;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorLikeStateLandWidget;
import com.tormetra.libaiperson.ui.DallaVoCorrectActivity;
import com.tormetra.libaipicenhance.ui.SyroLinPicDetailActivity;
import com.tormetra.libaippt.R;
import com.tormetra.libaippt.pop.PopPowerPointContent;
import com.tormetra.libaippt.ui.PowerPointImageDetailActivity;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

import org.greenrobot.greendao.AbstractDao;

import razerdp.basepopup.BasePopupWindow;

public final class DispatchListener implements futures.ResultDispatcher.Resolver, events.ListenerGroup.Consumer2, events.ListenerGroup.FlagsConsumer, codec.CodecSelector.ScoreProvider, OnApplyWindowInsetsListener, ActivityResultCallback, PopFuncUsePerm.PermissionListener, PopFeedbackWindow.OnFeedbackListener, com.tormetra.baselib.utils.FileUtils.FileCallback, PopDeleteRemind.OnConfirmListener, tabs.TabStrip.Listener, PowerPointImageDetailActivity.DownloadCallback, tabs.TabBar.OnTabSelectedListener, callbacks.MediaPlayerHolder.PlayerListener, EventListener.Factory {
    /**
     * Selects the branch in invoke, attach, onActivityResult and onSubmit; every other callback
     * ignores it and relies on target alone.
     */
    public final int kind;
    public final Object target;

    public DispatchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void invoke(Object obj) {
        // Kind 2 pushes the snapshot's stored playback state to the listener; any other kind
        // treats obj as a Notifiable and only signals a change.
        switch (this.kind) {
            case 2:
                media.PlaybackSnapshot snapshot = (media.PlaybackSnapshot) this.target;
                androidx.media3.common.Player.Listener listener = (androidx.media3.common.Player.Listener) obj;
                listener.onPlaybackStateChanged(snapshot.state);
                return;
            default:
                ((playback.Notifiable) obj).notifyChanged();
                return;
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        View view = (View) this.target;
        // Left and right padding are forced to zero while top and bottom follow the system window
        // insets, and the insets are returned unchanged.
        view.setPadding(0, insets.getSystemWindowInsetTop(), 0, insets.getSystemWindowInsetBottom());
        return insets;
    }

    @Override
    public final void onFinished(String str) {
        DallaVoCorrectActivity activity = (DallaVoCorrectActivity) this.target;
        // The string is handed to the activity through runOnUiThread with branch code 11, so the
        // work runs on the UI thread whatever thread calls onFinished.
        activity.runOnUiThread(new com.tormetra.deepvideoAIgenerator.ui.fragments.SwitchDispatchRunnable(activity, 11, str));
    }

    @Override
    public final String attach(futures.ResultDispatcher.ResultListener resultListener) {
        switch (this.kind) {
            case 0:
                AppDirUtils appDirUtils = (AppDirUtils) this.target;
                try {
                    // If the executor refuses the task with RejectedExecutionException, the
                    // failure is reported through resultListener instead of being thrown to the
                    // caller.
                    appDirUtils.executor.execute(new androidx.appcompat.app.TypedRunnable(appDirUtils, 1, resultListener));
                } catch (RejectedExecutionException e) {
                    resultListener.setException(new RuntimeException("Unable to check if MeteringRepeating is attached. Camera executor shut down."));
                }
                // The outcome reaches the caller through resultListener; the returned string only
                // names the operation.
                return "isMeteringRepeatingAttached";
            default:
                camera.RepeatingRequestWaiter waiter = (camera.RepeatingRequestWaiter) this.target;
                // The listener is stored on the waiter and nothing in this method completes it;
                // the label embeds the waiter's toString.
                waiter.startListener = resultListener;
                return "WaitForRepeatingRequestStart[" + waiter + "]";
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        int i = this.kind;
        int grantedCount = 0;
        // Kind 7 and kind 10 take their own cases; any other kind takes the chat fragment branch,
        // even though default is written before case 10.
        switch (i) {
            case 7:
                TakePhotoActivity takePhotoActivity = (TakePhotoActivity) this.target;
                Boolean ok = (Boolean) obj;
                if (ok.booleanValue()) {
                    takePhotoActivity.startCamera();
                    return;
                } else {
                    Toast.makeText(takePhotoActivity, "需要相机权限才能拍照", Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                ChatFragment2 chatFragment2 = (ChatFragment2) this.target;
                Boolean ok2 = (Boolean) obj;
                BasePopupWindow basePopupWindow = chatFragment2.permissionTipPopup;
                // The permission tip popup is dismissed before the result is checked, so it closes
                // whether or not the permission was granted.
                if (basePopupWindow != null) {
                    basePopupWindow.dismiss();
                }
                if (ok2.booleanValue()) {
                    // Camera permission alone is not enough: devices without any camera feature
                    // get a toast and the photo screen is not opened.
                    if (!chatFragment2.fragmentActivity.getPackageManager().hasSystemFeature("android.hardware.camera.any")) {
                        Toast.makeText(chatFragment2.fragmentActivity, "该设备没有相机", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    androidx.fragment.app.FragmentActivity context = chatFragment2.fragmentActivity;
                    ChatFragment2 currentFragment = chatFragment2;
                    TakePhotoActivity.start(context, currentFragment);
                    return;
                }
                // On denial a reminder offers the settings and tip choices, and the denial is
                // recorded in preferences.
                Context reminderContext = chatFragment2.requireContext();
                PopReminder popReminder = new PopReminder(reminderContext);
                popReminder.showChoices("需要相机权限才能拍照", new SettingsClickListener(chatFragment2, popReminder, reminderContext), new PermissionTipClickListener(chatFragment2, popReminder));
                popReminder.showPopupWindow();
                ConfigPreferences.setStorePermissionRecordDenied();
                return;
            case 10:
                AiViDuImgVideoActivity aiViDuImgVideoActivity = (AiViDuImgVideoActivity) this.target;
                Map map = (Map) obj;
                Set keySet = map.keySet();
                // Below API 33 both legacy storage permissions must be granted; from API 33 on
                // only READ_MEDIA_IMAGES is checked.
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt < 33) {
                    Iterator it = keySet.iterator();
                    while (it.hasNext()) {
                        String str = (String) it.next();
                        Boolean bool = (Boolean) map.get(str);
                        if (str.equals("android.permission.READ_EXTERNAL_STORAGE") || str.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            if (bool != null && bool.booleanValue()) {
                                grantedCount++;
                            }
                        }
                    }
                    // Only the two storage keys are counted, so 2 means both were granted; for
                    // example, read granted but write denied gives 1 and records the denial.
                    if (grantedCount == 2) {
                        int pickType = aiViDuImgVideoActivity.pendingPickType;
                        // performClick replays the tap for the pending pick: 1 goes to
                        // controlPanel, 2 to topPanel, and any other value to bottomPanel.
                        if (pickType == 1) {
                            aiViDuImgVideoActivity.binding.controlPanel.performClick();
                            return;
                        } else if (pickType == 2) {
                            aiViDuImgVideoActivity.binding.topPanel.performClick();
                            return;
                        } else {
                            aiViDuImgVideoActivity.binding.bottomPanel.performClick();
                            return;
                        }
                    } else {
                        ConfigPreferences.setStorePermissionDenied();
                        return;
                    }
                } else {
                    Iterator it2 = keySet.iterator();
                    while (it2.hasNext()) {
                        String str2 = (String) it2.next();
                        // Other keys are skipped. If READ_MEDIA_IMAGES is absent from the map,
                        // nothing happens. If it was denied, the denial is recorded and the loop
                        // goes on to the remaining keys.
                        if (str2.equals("android.permission.READ_MEDIA_IMAGES")) {
                            Boolean bool2 = (Boolean) map.get(str2);
                            if (bool2 != null && bool2.booleanValue()) {
                                int pickType = aiViDuImgVideoActivity.pendingPickType;
                                if (pickType == 1) {
                                    aiViDuImgVideoActivity.binding.controlPanel.performClick();
                                    return;
                                } else if (pickType == 2) {
                                    aiViDuImgVideoActivity.binding.topPanel.performClick();
                                    return;
                                } else {
                                    aiViDuImgVideoActivity.binding.bottomPanel.performClick();
                                    return;
                                }
                            }
                            ConfigPreferences.setStorePermissionDenied();
                        }
                    }
                    return;
                }
        }
    }

    @Override
    public final void onConfirm() {
        SyroLinPicDetailActivity activity = (SyroLinPicDetailActivity) this.target;
        // Open the database session on first use
        if (com.tormetra.baselib.mgr.DaoHolder.session == null) {
            com.tormetra.baselib.mgr.DaoHolder.session = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(com.tormetra.baselib.mgr.AppContext.getInstance().context));
        }
        AbstractDao dao = com.tormetra.baselib.mgr.DaoHolder.session.syroLinDao;
        // The record is looked up by the activity's recordId and the loaded entity is passed to
        // delete.
        dao.delete((SyroLinDbEntity) dao.load(activity.recordId));
        Intent intent = new Intent();
        intent.putExtra("KEY_TOKEN", activity.token);
        com.tormetra.baselib.mgr.ResultManager manager = com.tormetra.baselib.mgr.ResultManager.getInstance();
        Objects.toString(manager.callback);
        results.IntentCallback callback = manager.callback;
        // The result callback is optional; the token intent is delivered only when one is
        // registered, and the activity finishes either way.
        if (callback != null) {
            callback.onResult(intent);
        }
        activity.finish();
    }

    @Override
    public final void accept(Object obj, androidx.media3.common.FlagSet flags) {
        androidx.media3.common.Player.Listener listener = (androidx.media3.common.Player.Listener) obj;
        // The raw flag set is wrapped in Player.Events and reported as coming from the target
        // player.
        listener.onEvents((androidx.media3.common.Player) this.target, new androidx.media3.common.Player.Events(flags));
    }

    @Override
    public final void onResult(boolean z) {
        PowerPointImageDetailActivity powerPointImageDetailActivity = (PowerPointImageDetailActivity) this.target;
        // False starts the download runnable on a new thread and logs the task URL; true only sets
        // downloadState to 1 and starts nothing.
        if (!z) {
            new Thread(powerPointImageDetailActivity.downloadRunnable).start();
            Log.e("wdc", "开始下载" + powerPointImageDetailActivity.taskEntity.url);
            return;
        }
        powerPointImageDetailActivity.downloadState = 1;
    }

    @Override
    public final void onConfirm3() {
        AiInspirationPicToPicActivity aiInspirationPicToPicActivity = (AiInspirationPicToPicActivity) this.target;
        aiInspirationPicToPicActivity.submitGeneration();
    }

    @Override
    public final void onTabSelected(ppt.PptTabType pptTabType) {
        PopPowerPointContent popPowerPointContent = (PopPowerPointContent) this.target;
        // Tabs are matched by tabName. Theme sets mode 1 and shows themeView, long text sets mode
        // 2, and outline sets mode 3; both of those hide themeView. An unmatched tab leaves mode,
        // title and hint as they were.
        if (pptTabType.tabName.equals(ppt.PptTabType.PPT_THEME.tabName)) {
            popPowerPointContent.pptMode = 1;
            popPowerPointContent.themeView.setVisibility(View.VISIBLE);
            popPowerPointContent.titleView.setText(popPowerPointContent.context.getString(R.string.make_ppt_by_theme));
            popPowerPointContent.inputView.setHint(popPowerPointContent.context.getString(R.string.string_et_hint_ppt_idea));
        } else if (pptTabType.tabName.equals(ppt.PptTabType.PPT_LONG_TEXT.tabName)) {
            popPowerPointContent.pptMode = 2;
            popPowerPointContent.themeView.setVisibility(View.GONE);
            popPowerPointContent.titleView.setText(popPowerPointContent.context.getString(R.string.make_ppt_by_long_text));
            popPowerPointContent.inputView.setHint(popPowerPointContent.context.getString(R.string.string_et_hint_ppt_long_text));
        } else if (pptTabType.tabName.equals(ppt.PptTabType.PPT_OUTLINE.tabName)) {
            popPowerPointContent.pptMode = 3;
            popPowerPointContent.themeView.setVisibility(View.GONE);
            popPowerPointContent.titleView.setText(popPowerPointContent.context.getString(R.string.make_ppt_by_outline));
            popPowerPointContent.inputView.setHint(popPowerPointContent.context.getString(R.string.string_et_hint_ppt_outline));
        }
        // The input is cleared on every selection, including an unmatched tab.
        popPowerPointContent.inputView.setText("");
    }

    @Override
    public final int getScore(Object obj) {
        androidx.media3.common.Format format = (androidx.media3.common.Format) this.target;
        codec.CodecInfo codecInfo = (codec.CodecInfo) obj;
        // Scores are 1 when the codec supports the format, 0 when it does not, and -1 when the
        // capability query throws.
        int i = -1;
        try {
            if (codecInfo.isFormatSupported(format)) {
                i = 1;
                return i;
            }
            i = 0;
            return i;
        } catch (codec.CodecSelector.QueryException e) {
            return i;
        }
    }

    @Override
    public final void onSubmit(String str, boolean z) {
        // Kind 9 stores the feedback text even when z is false. Only z true sets toolbarMode to 2
        // and swaps the buttons.
        switch (this.kind) {
            case 9:
                AiScriptAnswerActivity aiScriptAnswerActivity = (AiScriptAnswerActivity) this.target;
                aiScriptAnswerActivity.feedbackContent = str;
                if (z) {
                    aiScriptAnswerActivity.toolbarMode = 2;
                    // Feedback is reported to the server only when a task is loaded, but the like
                    // buttons are swapped regardless.
                    if (aiScriptAnswerActivity.task != null) {
                        aiScriptAnswerActivity.showLoading();
                        BasePresenter.reportVideoFeedback(str, "2", "2", aiScriptAnswerActivity.task.taskID);
                    }
                    aiScriptAnswerActivity.binding.likedButton.setImageDrawable(ContextCompat.getDrawable(aiScriptAnswerActivity, 2131755267));
                    aiScriptAnswerActivity.binding.likedButton.setVisibility(View.VISIBLE);
                    aiScriptAnswerActivity.binding.likeButton.setImageDrawable(ContextCompat.getDrawable(aiScriptAnswerActivity, 2131755295));
                    aiScriptAnswerActivity.binding.likeButton.setVisibility(View.GONE);
                }
                return;
            default:
                QuateTorLikeStateLandWidget widget = (QuateTorLikeStateLandWidget) this.target;
                // The widget branch ignores feedback when z is false; when z is true it reports
                // the feedback for targetId and sets like state 2.
                if (z) {
                    String taskId = widget.targetId;
                    BasePresenter.reportVideoFeedback(str, "2", "2", taskId);
                    widget.setLikeState(2, widget.targetId);
                }
                return;
        }
    }

    @Override
    public final EventListener create(Call call) {
        // The Call argument is ignored, so every call shares the same target listener.
        return (EventListener) this.target;
    }
}
